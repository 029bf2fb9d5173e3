/*
 * Video detail screen that lists recommended videos under a header with channel info and a
 * subscribe button, plus a search bar shown only in portrait. The host passes in the channel id,
 * source, web view and subscribe callback through the contract setters, and initViews copies them
 * into the header, so they must be set before it runs. loadData drives a DataLoader created on
 * first use; its callbacks either fill the adapter or show a retry view after a delay, and
 * isLoading blocks overlapping loads until one of those callbacks clears it. When playback ends
 * the first recommendation opens next, and onDestroy cancels pending work and unhooks listeners.
 */
package mb.jalteria.news.detail;

import app.util.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mb.jalteria.news.R;
import mb.jalteria.news.YTMSearchActivity;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.login.YoutubeAccountActivity;
import mb.jalteria.news.login.YoutubeLoginActivity;
import mb.jalteria.news.view.InfoFlowLoadingView;
import mb.jalteria.news.view.ZalsaViaEmptyView;
import mb.jalteria.news.view.NewsRecyclerView;
import mb.jalteria.news.view.YtbSearchHeadView;
import mb.jalteria.news.webconverter.YTMWebView;

import config.AppConfig;
import loader.DataLoader;

import youtube.subscribe.ChannelInfo;
import youtube.subscribe.YoutubeSubscriber;

public class YtbVideoDetailFragment extends AppYoutubeVideoDetailFragment implements DetailFragmentContract, BaseQuickAdapter.OnItemClickListener, ZalsaViaEmptyView.RefreshListener, AppYoutubeVideoDetailFragment.OnEndActionListener, YoutubeDetailHeaderView.OnAvatarClickListener, YtbSearchHeadView.OnYtbSearchListener {

    protected YoutubeDetailRcmdListAdapter rcmdAdapter;
    protected boolean isLoading;
    protected NewsRecyclerView relatedRecycler;

    private DataLoader dataLoader;
    /**
     * Posted by updateEmptyState; it replaces the adapter's empty view, swapping the loading
     * indicator for the retry view.
     */
    private Runnable showEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            showEmptyView(emptyView);
        }
    };

    private void showEmptyView(View view) {
        rcmdAdapter.setEmptyView(view);
    }

    private void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    private void updateSearchHeadVisibility(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            searchHeadView.setVisibility(View.VISIBLE);
        } else {
            searchHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the loading indicator at once; false shows the retry view after 1300 ms. Removing
     * the pending runnable first means repeated failures restart that delay instead of queueing
     * several swaps.
     */
    private void updateEmptyState(boolean loading) {
        if (loading) {
            showEmptyView(loadingView);
        } else {
            MainThread.getHandler().removeCallbacks(showEmptyRunnable);
            MainThread.getHandler().postDelayed(showEmptyRunnable, 1300);
        }
    }

    private String fromSource;

    /**
     * Builds the list, header, empty view and loading view. It reads channelLogo, fromSource,
     * channelId, webView and infoFlowCallback once, so later changes to those fields never reach
     * the header.
     */
    private void initViews2() {
        Context context = rootView.getContext();
        relatedRecycler = findView(R.id.rcv_related);
        relatedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        relatedRecycler.setHasFixedSize(true);
        searchHeadView = findView(R.id.ytb_search_view);
        searchHeadView.setLogo(channelLogo);
        searchHeadView.setOnYtbSearchListener(this);
        updateSearchHeadVisibility(getResources().getConfiguration());
        rcmdAdapter = new YoutubeDetailRcmdListAdapter(context);
        // Keeps the header visible while the empty or loading view is shown, so channel info stays
        // on screen before any recommendation arrives.
        rcmdAdapter.setHeaderAndEmpty(true);
        rcmdAdapter.bindToRecyclerView(relatedRecycler);
        rcmdAdapter.disableLoadMoreIfNotFullPage();
        rcmdAdapter.setOnItemClickListener(this);
        headerView = new YoutubeDetailHeaderView(getActivity());
        headerView.bindMedia(mediaModel);
        headerView.setOnAvatarClickListener(this);
        headerView.setSubscribeCallback(infoFlowCallback, webView);
        headerView.setFromSource(fromSource);
        headerView.setEnterWay(enterDetailWay);
        headerView.setChannelId(channelId);
        rcmdAdapter.addHeaderView(headerView);
        emptyView = new ZalsaViaEmptyView(context);
        emptyView.setOnRefreshListener(this);
        loadingView = new InfoFlowLoadingView(context);
        // The loading indicator serves as the empty view until the first load completes.
        updateEmptyState(true);
    }

    /**
     * Copies the arguments straight into fields before the fragment is attached, so they are ready
     * when initViews runs.
     */
    public static YtbVideoDetailFragment newInstance(MediaDetailModel mediaModel, String channelUrl, String channelLogo, String enterDetailWay) {
        YtbVideoDetailFragment fragment = new YtbVideoDetailFragment();
        fragment.setMediaModel(mediaModel);
        fragment.setChannelUrl(channelUrl);
        fragment.setChannelLogo(channelLogo);
        fragment.setEnterDetailWay(enterDetailWay);
        return fragment;
    }

    protected boolean isActivityGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * This runs only with a non-empty list, so data.get(0) exists. Each item gets the current
     * video's URL and the pool tag, the first item becomes the related model, and isLoading is
     * released for the next load.
     */
    private void onRecommendLoaded(List<MediaDetailModel> data) {
        if (isActivityGone()) return;
        isLoading = false;
        for (MediaDetailModel model : data) {
            model.setVideoUrl(mediaModel.getVideoUrl());
            model.setPool("youtube_copy");
        }
        rcmdAdapter.setNewData(data);
        setRelatedMediaModel(data.get(0));
        emptyView.stopRefreshing();
    }

    /**
     * Opening only works inside YtbRecommendDetailActivity; for any other host, or for a null
     * item, clicks and auto-advance do nothing.
     */
    private void openRecommendDetail(MediaDetailModel model) {
        if (model == null) return;
        if (getActivity() instanceof YtbRecommendDetailActivity) {
            ((YtbRecommendDetailActivity) getActivity()).openVideoDetail(model, "youtube_detail");
        }
    }

    private String channelUrl;
    private String channelId;
    private void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * Returns early while the fragment is leaving or its activity is finishing. Otherwise it
     * repaints the root, list, header, adapter, loading, empty and search views from the current
     * night-mode setting, so all of them must already exist.
     */
    public void applyNightMode() {
        if (isRemoving() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        boolean isNightMode = AppConfig.getInstance().isNightMode();
        int color = getResources().getColor(isNightMode ? R.color.news_flow_background_night : R.color.news_flow_background);
        rootView.setBackgroundColor(color);
        relatedRecycler.setBackgroundColor(color);
        headerView.applyTheme(isNightMode);
        rcmdAdapter.setNightMode(isNightMode);
        loadingView.applyTheme(isNightMode);
        emptyView.applyNightBackground(isNightMode);
        searchHeadView.applyTheme(isNightMode);
    }

    @Override
    public void onAvatarClick(ChannelInfo channelInfo) {
        if (channelInfo == null) return;
        if (getActivity() instanceof YtbRecommendDetailActivity) {
            ((YtbRecommendDetailActivity) getActivity()).openAuthorPage(channelInfo);
        }
    }

    @Override
    public void onEndAction(int actionType) {
        // Auto-advance at the end of playback runs only for a resumed fragment with a live
        // activity and opens the top recommendation. With an empty list, getItem(0) returns null
        // and nothing opens.
        if (isActivityGone()) return;
        if (!isResumed()) return;
        openRecommendDetail(rcmdAdapter.getItem(0));
    }

    @Override
    public void onSearchClick() {
        Intent intent = new Intent(getActivity(), YTMSearchActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_url", channelUrl);
        intent.putExtra("channel_logo", channelLogo);
        intent.putExtra("enter_page", "youtube_detail");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Reloads the recommendations, which does nothing while a load is in flight, and refreshes the
     * search bar avatar.
     */
    @Override
    public void onSearchRefresh() {
        loadData();
        if (searchHeadView != null) {
            searchHeadView.refreshAvatar();
        }
    }

    protected YoutubeDetailHeaderView headerView;
    protected ZalsaViaEmptyView emptyView;
    private InfoFlowLoadingView loadingView;
    private YtbSearchHeadView searchHeadView;

    @Override
    public void setInfoFlowCallback(YoutubeSubscriber subscribeCallback) {
        this.infoFlowCallback = subscribeCallback;
    }

    @Override
    protected boolean shouldAutoPlay() {
        // Autoplay happens only while the fragment is resumed and is neither being removed nor
        // detached.
        return isResumed() && !isRemoving() && !isDetached();
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onAvatarClick(boolean isSignIn) {
        // Signed-in users go to the account page; everyone else gets a tracked sign-in click and
        // the login screen. Both are tagged with the top-bar source and the current channel id.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isSignIn) {
            // has sign in
            YoutubeAccountActivity.start(activity, "youtube_top_bar", channelId);
        } else {
            // not login yet...
            YoutubeLoginActivity.trackSignin("click", "youtube_top_bar", channelId);
            YoutubeLoginActivity.start(activity, "youtube_top_bar", channelId);
        }
    }

    @Override
    public void setWebView(YTMWebView webview) {
        this.webView = webview;
    }

    @Override
    public void updateSubscribeState(int state) {
        // 0 marks the header subscribed, 1 unsubscribed, and 2 flips the current state. Any other
        // value, or a call made before the header exists, is ignored. Example: state 2 on a
        // subscribed header leaves it unsubscribed.
        if (headerView == null) {
            return;
        }
        if (state == 0) {
            headerView.setSubscribed(true);
        } else if (state == 1) {
            headerView.setSubscribed(false);
        } else if (state == 2) {
            headerView.setSubscribed(!headerView.isSubscribed());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_youtube_detail_in_flow;
    }

    @Override
    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public void onDetailReady() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The user-visible hint is forced on while the fragment is attached and cleared again in
        // onDetach.
        setUserVisibleHint(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSearchHeadVisibility(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending empty-view swap so it cannot run against the torn-down adapter, then
        // releases the loader and unhooks listeners and views. Each step is null-checked because
        // initViews may never have run.
        MainThread.getHandler().removeCallbacks(showEmptyRunnable);
        webView = null;
        infoFlowCallback = null;
        if (dataLoader != null) {
            dataLoader.release();
        }
        if (emptyView != null) {
            emptyView.setOnRefreshListener(null);
        }
        if (rcmdAdapter != null) {
            rcmdAdapter.getData().clear();
        }
        if (relatedRecycler != null) {
            relatedRecycler.setAdapter(null);
        }
        if (headerView != null) {
            headerView.release();
        }
        if (searchHeadView != null) {
            searchHeadView.clearListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setUserVisibleHint(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at this position is opened and then reported together with the entry way.
        MediaDetailModel model = rcmdAdapter.getItem(position);
        openRecommendDetail(rcmdAdapter.getItem(position));
        AppBaseDetailFragment.reportDetailClick("video_mode", rcmdAdapter.getItem(position), enterDetailWay);
    }

    protected void loadData() {
        // Skips when there is no media, a load is already running, or there is no activity.
        // isLoading stays true until onRecommendLoaded or onLoadFailed clears it.
        if (mediaModel == null || isLoading || getActivity() == null) return;
        isLoading = true;
        // The loader is created once and keeps channelUrl and webView as they were at the first
        // load; later calls reuse it.
        if (dataLoader == null) {
            dataLoader = new DataLoader(getActivity(), channelUrl, webView);
            dataLoader.setCallback(new DataLoader.Callback() {
                @Override
                public void onLoaded(List<MediaDetailModel> data) {
                    // On every onLoaded callback the subscribe hook gets the web view before the
                    // data is checked; a null or empty list is then handled as a failure.
                    if (infoFlowCallback != null) {
                        infoFlowCallback.load(webView);
                    }
                    if (data == null || data.isEmpty()) {
                        onLoadFailed();
                    } else {
                        onRecommendLoaded(data);
                    }
                }

                @Override
                public void onLoadError(boolean isDetail) {
                    onLoadFailed();
                }

                @Override
                public void onChannelInfo(ChannelInfo channelInfo) {
                    if (headerView == null) return;
                    headerView.bindChannel(channelInfo);
                }

                @Override
                public void onFinished() {

                }
            });
        }
        // Each load queries with the current media's subtitle.
        dataLoader.load(mediaModel.getSubtitle());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Searches the root layout first, then bigImageLayout.
        View v = super.findView(id);
        if (v != null) {
            return (T) v;
        }
        v = bigImageLayout.findViewById(id);
        return (T) v;
    }

    protected YTMWebView webView;
    private YoutubeSubscriber infoFlowCallback;
    // youtube channel logo, passed on to YTMSearchActivity
    private String channelLogo;
    protected View bigImageLayout;

    @Override
    protected void initViews() {
        // Order matters: initViews2 creates the widgets that applyNightMode repaints, and loadData
        // needs the adapter and empty views that its callbacks update.
        super.initViews();
        initViews2();
        bigImageLayout = findView(R.id.img_big_layout);
        applyNightMode();
        loadData();
        // Registers onEndAction for auto-advance at the end of playback.
        setEndCallback(this);
    }

    /**
     * Releases isLoading, schedules the retry view after the delay, and stops the retry view's
     * refresh indicator.
     */
    protected void onLoadFailed() {
        if (isActivityGone()) return;
        isLoading = false;
        updateEmptyState(false);
        emptyView.stopRefreshing();
    }
}
