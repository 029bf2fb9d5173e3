/*
 * Shows a channel's header and a paged list of its videos inside the host activity. The host
 * creates it with newInstance and hands over the web view, subscriber, channel id and source
 * through the contract setters before committing it. onCreateView then builds the list, header and
 * placeholder views and starts the first load. Loads go through a lazily created
 * YoutubeListPresenter, whose callbacks arrive in onLoaded, onError and onFinished, and the
 * loading field blocks overlapping requests until one of them answers. The header calls back
 * through reportPersonalOp and isLoading, and the host forwards subscription results and script
 * readiness through updateSubscribeState and onDetailReady.
 */
package mb.jalteria.news.detail;

import app.util.MainThread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import abtest.AbTestFlags;
import app.analytics.AnalyticsReporter;
import config.AppConfig;
import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.view.InfoFlowLoadingView;
import mb.jalteria.news.view.NFLinearLayoutManager;
import mb.jalteria.news.view.ZalsaViaEmptyView;
import mb.jalteria.news.view.NewsLoadMoreView;
import mb.jalteria.news.view.NewsRecyclerView;
import mb.jalteria.news.webconverter.WebFeedLoader;
import mb.jalteria.news.webconverter.YTMWebView;
import youtube.subscribe.ChannelInfo;
import youtube.subscribe.YoutubeSubscriber;
import ui.YoutubeListPresenter;

public class YtbAuthorVideosFragment extends Fragment implements
        DetailFragmentContract, YoutubeListPresenter.InfoListener, WebFeedLoader.Callback2,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        ZalsaViaEmptyView.RefreshListener,
        YtbAuthorVideosHeaderView.OnPersonalOpListener {

    private String authorId;
    private String baseUrl;
    protected NewsRecyclerView recyclerView;
    protected YoutubeDetailRcmdListAdapter adapter;
    protected ZalsaViaEmptyView emptyView;
    private InfoFlowLoadingView loadingView;
    private NewsLoadMoreView loadMoreView;
    private View rootView;
    private YoutubeListPresenter feedLoader;
    private NFLinearLayoutManager layoutManager;
    protected YtbAuthorVideosHeaderView headerView;
    private String pageSource;
    private String channelId;
    /**
     * Set by loadVideos and cleared by onLoaded, onLoadFail and onFinished; while true, every
     * further loadVideos call, including load-more and refresh, returns without doing anything.
     */
    protected boolean loading;
    private YTMWebView webView;
    private YoutubeSubscriber subscribeController;
    private ChannelInfo channelInfo;
    /**
     * Swaps the adapter's placeholder from the loading view to the refreshable empty view;
     * setLoadingState(false) posts it with a delay and onDestroy cancels it.
     */
    private Runnable showEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            setEmptyView(emptyView);
        }
    };

    private void initViews() {
        Context context = rootView.getContext();
        recyclerView = (NewsRecyclerView) rootView.findViewById(R.id.rcv_related);
        layoutManager = new NFLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new YoutubeDetailRcmdListAdapter(context);
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(this);
        layoutManager.setAdapter(adapter);

        headerView = new YtbAuthorVideosHeaderView(getActivity());
        // headerView is non-null only from here on, so this call is what fills the header from the
        // channel given to newInstance; any earlier onInfoChanged call returns at its null check.
        onInfoChanged(channelInfo);
        headerView.bindWebController(subscribeController, webView);
        headerView.setOnPersonalOpListener(this);
        adapter.addHeaderView(headerView);

        emptyView = new ZalsaViaEmptyView(context);
        emptyView.setOnRefreshListener(this);
        loadingView = new InfoFlowLoadingView(context);
        setLoadingState(true);
    }

    /**
     * channelInfo must be non-null, because setChannelInfo reads its link as the author id used
     * for every load.
     */
    public static YtbAuthorVideosFragment newInstance(ChannelInfo channelInfo, String baseUrl) {
        YtbAuthorVideosFragment fragment = new YtbAuthorVideosFragment();
        fragment.setChannelInfo(channelInfo);
        fragment.setBaseUrl(baseUrl);
        return fragment;
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }

    private void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        this.authorId = channelInfo.getLink();
    }

    /**
     * true shows the loading view at once; false schedules showEmptyRunnable 1300 ms later and
     * removes any earlier pending post first, so repeated failures end in one swap.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            setEmptyView(loadingView);
        } else {
            MainThread.getHandler().removeCallbacks(showEmptyRunnable);
            MainThread.getHandler().postDelayed(showEmptyRunnable, 1300);
        }
    }

    @Override
    public void onInfoChanged(ChannelInfo channelInfo) {
        if (headerView == null) {
            return;
        }

        headerView.bindChannelInfo(channelInfo);
    }

    @Override
    public void onDetailReady() {
        if (headerView == null) {
            return;
        }
        headerView.performPendingClick();
    }

    /**
     * Clears loading before the activity check so that a later load can still start, then enables
     * the header's subscribe controls, schedules the empty view, stops its refresh spinner and
     * marks the load-more footer as failed.
     */
    protected void onLoadFail() {
        loading = false;
        if (isActivityGone()) {
            return;
        }
        headerView.setSubscribeEnable(true);
        setLoadingState(false);
        emptyView.stopRefreshing();
        adapter.loadMoreFail();
    }

    @Override
    public void onLoaded(List<ContentItem> items) {
        loading = false;
        // A null or empty page is handled like a failed load, so the loading states are cleared.
        if (isActivityGone()) {
            return;
        }
        if (items == null || items.isEmpty()) {
            onLoadFail();
            return;
        }

        // the subscriber is bound to the web view once per first-page load
        if (!webBound && subscribeController != null) {
            subscribeController.load(webView);
            webBound = true;
        }
        // Only ZalsaViaItem entries are kept, so a page may add fewer rows than it received, or
        // none.
        List<MediaDetailModel> videoItems = new ArrayList<>();
        for (ContentItem item : items) {
            if (item instanceof ZalsaViaItem) {
                MediaDetailModel detailModel = MediaDetailModel.copyFrom((ZalsaViaItem) item);
                detailModel.setPool("youtube_copy");
                videoItems.add(detailModel);
            }
        }

        // When rcmdCount() reports no rows yet, this is the first page, and
        // disableLoadMoreIfNotFullPage turns load-more off if the new rows do not fill the screen;
        // later pages only append. setSubscribeEnable(true) has effect only the first time.
        adapter.loadMoreComplete();
        headerView.setSubscribeEnable(true);
        if (adapter.rcmdCount() == 0) {
            adapter.addData(videoItems);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addData(videoItems);
        }
        emptyView.stopRefreshing();
    }

    /**
     * Reports the presenter's state, not the loading field; the header asks this to decide whether
     * to defer a subscribe click. feedLoader exists from the first loadVideos call until
     * onDestroy.
     */
    @Override
    public boolean isLoading() {
        return feedLoader.isLoading();
    }

    @Override
    public void reportPersonalOp(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("op", action);
        map.put("page", pageSource);
        map.put("channel", channelId);
        String eventId = Channel.isYoutubeChannel(channelId) ? "video_blogger_personalpage_op" : "blogger_personalpage_op";
        AnalyticsReporter.reportEventWithParams(eventId, map);
    }

    /**
     * Reset to false by each full reload in loadVideos, so the first non-empty page after a reload
     * binds the subscriber again.
     */
    boolean webBound = false;

    @Override
    public void onRefresh() {
        loadVideos(false);
    }

    @Override
    public void onSearchRefresh() {
        if (AbTestFlags.isLoggedIn()) {
            loadVideos(false);
        }
    }

    @Override
    public void setInfoFlowCallback(YoutubeSubscriber controller) {
        this.subscribeController = controller;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onFinished() {
        loading = false;
        adapter.loadMoreEnd();
    }

    @Override
    public void setWebView(YTMWebView webView) {
        this.webView = webView;
    }

    /**
     * The host maps its subscriber callbacks to these codes: 0 marks subscribed, 1 unsubscribed, 2
     * flips the shown state, and any other value only hides the spinner. For example, status 2
     * while the header shows subscribed sets it to unsubscribed.
     */
    @Override
    public void updateSubscribeState(int status) {
        if (headerView == null) {
            return;
        }

        headerView.setProgressBarShow(false);
        if (status == 0) {
            headerView.setSubscribed(true);
        } else if (status == 1) {
            headerView.setSubscribed(false);
        } else if (status == 2) {
            headerView.setSubscribed(!headerView.isSubscribed());
        }
    }


    @Override
    public void onError(ResponseThrowable throwable) {
        onLoadFail();
    }

    @Override
    public void setFromSource(String from) {
        this.pageSource = from;
    }

    /**
     * loadMoreView is created before initViews because applyTheme below themes it, and the
     * load-more settings need the adapter that initViews creates. A preload number of 1 asks for
     * the next page when the list is one item from its end.
     */
    protected void setupPage() {
        loadMoreView = new NewsLoadMoreView(getActivity());
        initViews();

        adapter.setLoadMoreView(loadMoreView);
        adapter.setPreLoadNumber(1);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

        applyTheme();
        loadVideos(false);
        reportPersonalOp("show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ytb_author_videos, null);
        setupPage();
        return rootView;
    }

    /**
     * Cancels the pending empty-view swap so that it does not run after the fragment is gone, then
     * drops the host's web view and subscriber and detaches presenter, listeners, adapter and
     * header. Each step is null-checked because onCreateView may never have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThread.getHandler().removeCallbacks(showEmptyRunnable);
        webView = null;
        subscribeController = null;
        if (feedLoader != null) {
            feedLoader.destroy();
            feedLoader = null;
        }

        if (emptyView != null) {
            emptyView.setOnRefreshListener(null);
        }

        if (adapter != null) {
            adapter.getData().clear();
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        if (headerView != null) {
            headerView.release();
        }

        if (layoutManager != null) {
            layoutManager.setAdapter(null);
        }
    }

    /**
     * The click is reported before the null check, so it counts even when the position has no
     * item. Opening the video makes the host replace this fragment, which only happens when the
     * host is YtbRecommendDetailActivity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        reportPersonalOp("click_video");
        MediaDetailModel item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        if (getActivity() instanceof YtbRecommendDetailActivity) {
            ((YtbRecommendDetailActivity) getActivity()).openVideoDetail(item, "youtube_provider");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadVideos(true);
    }

    /**
     * Single entry for full reloads and next pages. The presenter is built on first use with the
     * web view current at that moment and is registered under both listener types, with the casts
     * picking the matching setListener overload. A full reload resets webBound and empties the
     * list before requesting the first page, so old rows never mix with new ones.
     */
    protected void loadVideos(boolean loadMore) {
        if (loading || getActivity() == null) {
            return;
        }

        loading = true;
        if (feedLoader == null) {
            feedLoader = new YoutubeListPresenter(webView);
            feedLoader.setListener((YoutubeListPresenter.InfoListener) this);
            feedLoader.setListener((WebFeedLoader.Callback2) this);
        }

        if (loadMore) {
            feedLoader.loadMore(authorId, baseUrl);
        } else {
            webBound = false;
            adapter.setNewData(null);
            feedLoader.loadData(authorId, baseUrl, true);
        }
    }

    public void applyTheme() {
        if (isRemoving() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        boolean nightMode = AppConfig.getInstance().isNightMode();
        int bgColor = getResources().getColor(nightMode ? R.color.news_flow_background_night : R.color.news_flow_background);
        rootView.setBackgroundColor(bgColor);
        recyclerView.setBackgroundColor(bgColor);

        loadMoreView.setNightMode(nightMode);
        adapter.setNightMode(nightMode);
        loadingView.applyTheme(nightMode);
        emptyView.applyNightBackground(nightMode);
        headerView.applyTheme(nightMode);
    }

    /**
     * True when there is no host activity, or it is finishing or destroyed; the load callbacks use
     * it to skip view updates once the user has left.
     */
    protected boolean isActivityGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
