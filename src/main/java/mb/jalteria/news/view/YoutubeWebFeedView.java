/*
 * Shows a channel's video feed as a native list, filled by a loader that works through a web view.
 * On first start, cached items are read from the database off the main thread and shown at once,
 * and then the loader fetches fresh items. Loader callbacks either replace the list (on refresh)
 * or append to it (on load more), and each refresh result is written back to the database as the
 * cached first page. Like-type broadcasts and profile-icon callbacks patch items in place and save
 * the change when the item is in that cached page. If parsing fails, the view switches to web
 * mode, and most list logic then steps aside.
 */
package mb.jalteria.news.view;

import app.analytics.AnalyticsReporter;
import tracker.ChannelTracker;
import config.AppConfig;
import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.zalsavia.ZalsaViaStore;
import app.thread.BackgroundTasks;
import scheduler.MainScheduler;
import app.threading.Schedulers;
import app.util.NetworkUtils;
import abtest.AbTestFlags;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.R;
import mb.jalteria.news.RefreshReason;
import mb.jalteria.news.YTMSearchActivity;
import mb.jalteria.news.login.YoutubeAccountActivity;
import mb.jalteria.news.login.YoutubeLoginActivity;
import mb.jalteria.news.webconverter.WebFeedLoader;

import youtubelist.YoutubeListLoader;

/**
 * Acts as the loader's callback, profile-icon listener and search-header listener, so each loader
 * result or header click lands in one of the overrides below.
 */
public class YoutubeWebFeedView extends WebFeedView
        implements WebFeedLoader.Callback2, YoutubeListLoader.ProfileIconListener,
        YtbSearchHeadView.OnYtbSearchListener {
    private static final String TAG = "YTMWebFeedView";
    protected YtbSearchHeadView searchHeadView;
    /**
     * Set before a fresh first-page load and cleared after any result or error; it decides whether
     * results replace or append.
     */
    protected boolean refreshing;
    protected View dividerView;
    private float density;
    private YoutubeListLoader feedLoader;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Size of the first page, from the cache or the last refresh. Positions below it are the rows
     * stored in the database, so only those positions get saved updates.
     */
    private int pageCount;
    /**
     * Set when a load was skipped or failed in a way that should be retried. The cache bind and
     * load-more paths check it to start a full load.
     */
    private boolean needsReload;
    /**
     * Becomes true after the first successful load and is reported as has_succeeded in
     * refresh-failure analytics.
     */
    private boolean juhePaused;
    /**
     * Registered while the view is attached to a window. It applies like-type changes sent from
     * elsewhere in the app to the matching list item.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("browser.action.newsfeed.update".equals(action)) {
                Bundle b = intent.getBundleExtra("browser.extra.newsfeed.result.bundle");
                String url = b.getString("browser.extra.newsfeed.result.bundle_url");
                // A missing like type defaults to -1, which updateLikeType treats as no change.
                int likeType = b.getInt("browser.extra.newsfeed.result.bundle_liketype",
                        -1);
                updateLikeType(url, likeType);
            }
        }
    };

    public YoutubeWebFeedView(Context context) {
        this(context, null);
    }

    public YoutubeWebFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Runs on the computation scheduler from stop(). A null query result becomes an empty list, so
     * bindFeedData can always call isEmpty.
     */
    private void loadFeedList(ObservableEmitter<List<ContentItem>> emitter)
            throws Exception {
        List<ContentItem> feedList = ZalsaViaItem.queryByChannel(getContext(), channel);
        emitter.onNext(feedList == null ? new ArrayList<ContentItem>() : feedList);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread. With no cache it starts a fresh load. Otherwise it shows the cached
     * items first and then refreshes, passing the cached play URLs to the loader.
     */
    private void bindFeedData(List<ContentItem> feedList)
            throws Exception {
        if (feedList.isEmpty()) {
            feedLoader.loadInitial(getUrl(), getInstructionKey());
        } else {
            Set<String> urlSet = new HashSet<>();
            for (ContentItem item : feedList) {
                if (item instanceof ZalsaViaItem) {
                    urlSet.add(((ZalsaViaItem) item).getPlayUrl());
                }
            }
            prepareItems(feedList);
            pageCount = feedList.size();
            Log.d(TAG, "bind page count " + pageCount);
            newsAdapter.setNewData(feedList);
            // A loadFeed call made before the loader existed left needsReload set, so that
            // deferred full load runs now instead of the URL-based update.
            if (needsReload) {
                Log.d(TAG, "bind data super");
                super.loadFeed(RefreshReason.DIRECT_ENTRY_INFO_FLOW, false);
            } else {
                Log.d(TAG, "bind data just");
                feedLoader.loadFromUrl(getUrl(), getInstructionKey(),
                        urlSet);
            }
            needsReload = false;
        }
    }

    private void onLoadError(Throwable e)
            throws Exception {
        setActive(false);
    }

    /**
     * Matches the stored row by channel key and by the item's summary in the url column, the same
     * key the like-type update uses.
     */
    private void saveSourceIcon(ZalsaViaItem item) {
        String where = "channel" + " = ? " + " AND "
                + "url" + " = ? ";
        where = "( " + where + ")";
        String[] whereArgs = new String[]{
                ContentItem.buildKey(channel), item.summary
        };
        ContentValues contentValues = new ContentValues();
        contentValues.put("sourceIcon", item.getSourceIcon());
        ZalsaViaStore.updateZalsaVia(getContext(), contentValues, where, whereArgs);
    }

    /**
     * Replaces the channel's cached rows with the new first page. Like types are copied from old
     * rows to new ones with the same summary first, so a refresh does not lose them.
     */
    private void persistFeedData(List<ContentItem> list) {
        Context context = AppContext.getContext();
        List<ContentItem> oldData = ZalsaViaItem
                .queryByChannel(context, channel);
        if (oldData != null && !oldData.isEmpty()) {
            Map<String, Integer> likeTypes = new HashMap<>();
            for (ContentItem data : oldData) {
                if (data instanceof ZalsaViaItem) {
                    likeTypes.put(data.summary, ((ZalsaViaItem) data).getLikeType());
                }
            }
            // For example, if an old row with summary U had like type 1, a new item with summary U
            // gets 1 before the old rows are deleted.
            for (ContentItem data : list) {
                if (likeTypes.containsKey(data.summary)
                        && data instanceof ZalsaViaItem) {
                    ((ZalsaViaItem) data).setLikeType(likeTypes.get(data.summary));
                }
            }
            String where = "channel" + " =? ";
            where = "( " + where + ")";
            String[] whereArgs = new String[]{
                    ContentItem.buildKey(channel)
            };
            ZalsaViaStore.deleteZalsaVia(context, where, whereArgs);
            ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(channel,
                    list, false));
        } else {
            ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(channel,
                    list, false));
        }
    }

    private void saveLikeType(String url, int likeType) {
        String where = "channel" + " = ? " + " AND "
                + "url" + " = ? ";
        where = "( " + where + ")";
        String[] whereArgs = new String[]{
                ContentItem.buildKey(channel), url
        };
        ContentValues contentValues = new ContentValues();
        contentValues.put("like_type", likeType);
        ZalsaViaStore.updateZalsaVia(getContext(), contentValues, where, whereArgs);
    }

    private void showNoNetworkToast() {
        if (refreshReason != RefreshReason.DIRECT_ENTRY_INFO_FLOW) {
            ToastUtils.makeText(getContext(), R.string.no_network,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the list so the background write sees its contents as of this call. Null or empty
     * lists are never written, which keeps the existing cache.
     */
    private void persistFeedAsync(List<ContentItem> list) {
        if (list != null && !list.isEmpty()) {
            final List<ContentItem> copyList = new ArrayList<>(list);
            BackgroundTasks.postDb(() -> persistFeedData(copyList));
        }
    }

    /**
     * Finds the first list item whose summary equals the URL and sets its like type. If no item
     * matches, position ends at the list size.
     */
    private void updateLikeType(String url, int likeType) {
        if (TextUtils.isEmpty(url) || likeType == -1) {
            return;
        }
        List<ContentItem> dataList = newsAdapter.getData();
        int position = 0;
        for (; position < dataList.size(); position++) {
            ContentItem data = dataList.get(position);
            if (data instanceof ZalsaViaItem && TextUtils.equals(data.summary, url)) {
                ((ZalsaViaItem) data).setLikeType(likeType);
                break;
            }
        }
        // Only the cached first page is saved. For example, with pageCount 20 a match at position
        // 25 changes only memory, and one at 3 is also written to the database.
        if (position < pageCount) {
            BackgroundTasks.postDb(() -> saveLikeType(url, likeType));
        }
    }

    @Override
    protected boolean isLoggedIn() {
        return AbTestFlags.isLoggedIn();
    }

    @Override
    protected void onLoginStatusChanged() {
        super.onLoginStatusChanged();
        if (searchHeadView != null) {
            searchHeadView.refreshAvatar();
        }
    }

    public void resetSearchHead() {
        searchHeadView.show();
    }

    /**
     * A new loader bound to this view's web view, reporting both list results and profile icons
     * back here.
     */
    protected YoutubeListLoader createFeedLoader() {
        YoutubeListLoader loader = new YoutubeListLoader(webView);
        loader.setListener(this);
        loader.setProfileIconListener(this);
        return loader;
    }

    @Override
    public void onProfileIconLoaded(String url, String summary) {
        // itemsById is keyed by summary. The adapter position is looked up so only that row
        // redraws, and the icon is saved only when the row is in the cached page.
        if (itemsById.containsKey(summary)) {
            ZalsaViaItem item = itemsById.get(summary);
            if (item != null) {
                item.setSourceIcon(url);
                Log.d(TAG, "src " + url + " " + item.coverUrl);
                int position = newsAdapter.getData().indexOf(item);
                if (position >= 0) {
                    newsAdapter.notifyItemChanged(position);
                    if (position < pageCount) {
                        BackgroundTasks.postDb(() -> saveSourceIcon(item));
                    }
                }
            }
        }
    }

    /**
     * In refresh mode it replaces the data, resets pageCount and caches the page. Otherwise it
     * appends and ends the load-more spinner. In both cases it schedules reload after 200 ms and
     * reports channel load and exposure.
     */
    @Override
    public void onLoaded(List<ContentItem> list) {
        juhePaused = true;
        prepareItems(list);
        needsReload = false;
        if (refreshing) {
            pageCount = list.size();
            Log.d(TAG, "page count " + pageCount);
            newsAdapter.setNewData(list);
            if (feedListener != null) {
                feedListener.onRefresh();
            }
            refreshLayout.stopRefreshing();
            persistFeedAsync(list);
        } else {
            newsAdapter.addData(list);
            newsAdapter.loadMoreComplete();
            refreshLayout.stopRefreshing();
        }
        refreshing = false;
        postDelayed(this::reload, 200);
        ChannelTracker.reportChannelLoaded(channel.channelName,
                channel.channelUrl);
        ChannelTracker.reportChannelExposure(channel.channelName,
                channel.channelUrl);
    }

    @Override
    public void onNightModeChanged(boolean loading) {
        super.onNightModeChanged(loading);
        // The search header and divider are themed only when the native list is showing.
        if (!webModeEnabled || infoFlowWebView == null) {
            searchHeadView.applyTheme(loading);
            int resId = loading ? R.drawable.web_feed_divider_night : R.drawable.web_feed_divider;
            dividerView.setBackgroundResource(resId);
        }
    }

    public void hideSearchHead() {
        searchHeadView.hide();
    }

    @Override
    public void onSearchClick() {
        openSearchActivity("youtube_list");
    }

    /**
     * refreshing is set before loadInitial so the result replaces the list instead of being
     * appended.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshing = true;
        if (feedLoader != null) {
            feedLoader.loadInitial(getUrl(), getInstructionKey());
        }
    }

    /**
     * Needs an Activity context to start the search screen; otherwise it does nothing. The
     * channel's label and tag are sent as the URL and logo extras.
     */
    protected void openSearchActivity(String pageType) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent i = new Intent(getContext(), YTMSearchActivity.class);
        i.putExtra("channel_id", channel.channelId);
        i.putExtra("channel_url", channel.label);
        i.putExtra("channel_logo", channel.tag);
        i.putExtra("enter_page", pageType);
        context.startActivity(i);
    }

    protected String getInstructionKey() {
        return getChannel().label;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ytb_web_feed;
    }

    /**
     * For example, a label of L yields "L/?persist_app=1&app=m", and loadInitial, loadMore and
     * loadFromUrl all use this URL.
     */
    @Override
    protected String getUrl() {
        return getChannel().label + "/?persist_app=1&app=m";
    }

    @Override
    public void setChannel(Channel channel) {
        super.setChannel(channel);
        searchHeadView.setLogo(this.channel.tag);
    }

    /**
     * The login flag from the header picks between the sign-in screen, which is also tracked, and
     * the account screen.
     */
    @Override
    public void onAvatarClick(boolean login) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!login) {
            YoutubeLoginActivity.trackSignin("click", "youtube_top_bar", channel.channelId);
            YoutubeLoginActivity.start(activity, "youtube_top_bar", channel.channelId);
        } else {
            YoutubeAccountActivity.start(activity, "youtube_top_bar", channel.channelId);
        }
    }

    @Override
    public void onSpecialItemClick() {

    }

    @Override
    public void onFinished() {
        newsAdapter.loadMoreEnd();
    }

    /**
     * In web mode the base class handles loading. Before stop() has created the loader, an empty
     * list defers the load by setting needsReload, unless the reason is BACK_TO_FRONT_DESK. A load
     * already running makes the call a no-op.
     */
    @Override
    public void loadFeed(RefreshReason reason, boolean forceRefresh) {
        if (webModeEnabled) {
            super.loadFeed(reason, forceRefresh);
            return;
        }
        if (feedLoader == null && newsAdapter != null && newsAdapter.getData().isEmpty()
                && RefreshReason.BACK_TO_FRONT_DESK != reason) {
            needsReload = true;
            return;
        }
        if (feedLoader != null && feedLoader.isLoading()) {
            return;
        }
        super.loadFeed(reason, forceRefresh);
    }

    @Override
    public void setPullEnabled(boolean pullEnabled) {
        super.setPullEnabled(pullEnabled);
        if (!webModeEnabled || infoFlowWebView == null) {
            dividerView.setVisibility(pullEnabled ? VISIBLE : GONE);
        }
    }

    /**
     * Ends any refresh or load-more state, then acts on the error code. Network errors and
     * timeouts mark a retry, a parse error switches to web mode, and an empty result sets the
     * refresh reason. Every error is then reported, with the event name chosen by whether the
     * channel is a video channel.
     */
    @Override
    public void onError(ResponseThrowable errorInfo) {
        setActive(false);
        newsAdapter.notifyDataSetChanged();
        if (refreshing) {
            if (emptyView instanceof ZalsaViaEmptyView) {
                ((ZalsaViaEmptyView) emptyView).stopRefreshing();
            }
            // A failed refresh calls reload, while a failed load-more only marks the adapter's
            // footer as failed.
            reload();
        } else if (newsAdapter != null) {
            newsAdapter.loadMoreFail();
        }
        refreshLayout.stopRefreshing();
        refreshing = false;
        switch (errorInfo.code) {
            case NO_NETWORK_ERROR:
                needsReload = false;
                showNoNetworkToast();
                break;
            case PARSE_ERROR:
                needsReload = false;
                enableWebMode();
                KvPrefs.setReportNewsFeedType("youtube_copy");
                break;
            case NETWORK_ERROR:
            case SOCKET_TIMEOUT:
                // needsReload here lets the next load-more request retry a full load once the
                // network is back.
                needsReload = true;
                showNoNetworkToast();
                break;
            case EMPTY_ERROR:
                needsReload = false;
                refreshReason = RefreshReason.EMPTY_CONTENT;
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("refresh_fail_type", errorInfo.errorMessage);
        params.put("refresh_fail_channel",
                AppContext.getChannelSuffix() + "_" + channel.channelId);
        params.put("has_succeeded", juhePaused ? "1" : "0");
        AnalyticsReporter.reportEventWithParams(
                Channel.isYoutubeChannel(channel.channelId) ? "video_refresh_fail"
                        : "refresh_fail", params);
    }

    /**
     * Registration here and unregistration on detach keep the receiver active only while the view
     * is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("browser.action.newsfeed.update");
        LocalBroadcastManager.getInstance(AppContext.getContext())
                .registerReceiver(updateReceiver, filter);
    }

    /**
     * Clearing the disposables drops a pending cache bind. Nulling the loader means a later stop()
     * builds a new one and reads the cache again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (feedLoader != null) {
            feedLoader.destroy();
            feedLoader = null;
        }
        if (searchHeadView != null) {
            searchHeadView.clearListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(AppContext.getContext())
                .unregisterReceiver(updateReceiver);
    }

    /**
     * A pending retry goes first when the network is up. Otherwise a busy loader fails the request
     * so the footer can be tapped again, and an idle one loads the next page in append mode.
     */
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        if (needsReload && NetworkUtils.isNetworkConnected(getContext())) {
            if (newsAdapter != null) {
                newsAdapter.loadMoreComplete();
            }
            loadFeed(RefreshReason.ERROR_FORCE, false);
        } else if (feedLoader != null) {
            if (feedLoader.isLoading()) {
                Log.d(TAG, "load more return");
                if (newsAdapter != null) {
                    newsAdapter.loadMoreFail();
                }
            } else {
                refreshing = false;
                feedLoader.loadMore(getUrl(), getInstructionKey());
            }
        }
    }

    /**
     * If the loader is busy, the pull spinner is stopped at once and no second first-page load
     * starts.
     */
    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        refreshing = true;
        if (feedLoader != null) {
            if (feedLoader.isLoading()) {
                Log.d(TAG, "refresh return");
                refreshLayout.stopRefreshing();
            } else {
                feedLoader.loadInitial(getUrl(), getInstructionKey());
            }
        }
    }

    /**
     * Only the first call does the setup: it creates the loader and reads the cache
     * asynchronously, and the result goes to bindFeedData on the main thread. Later calls only run
     * setActive(false).
     */
    @Override
    public void stop() {
        if (webModeEnabled) {
            return;
        }
        if (feedLoader == null) {
            feedLoader = createFeedLoader();
            // Set so the loader's first result replaces the cached items instead of being appended
            // after them.
            refreshing = true;
            disposables.add(Observable
                    .create(this::loadFeedList)
                    .subscribeOn(Schedulers.computationScheduler())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(tags -> bindFeedData(tags),
                            e -> onLoadError(e)));
        } else {
            Log.d(TAG, "loader exist");
            setActive(false);
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener
                () {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (feedLoader != null) {
                    // Scroll offset in dp; a zero offset is passed on as 1
                    int diff = dy / density == 0.0F ? 1 : (int) (dy / density);
                    // dy is in pixels. For example, dy 45 at density 3 gives 15, and dy 0 gives 1.
                    feedLoader.scrollBy(diff);
                }
            }
        });
        // The header and divider are looked up here, so setChannel, the theme and the pull-enable
        // overrides can only use them after this runs.
        searchHeadView = findViewById(R.id.ytb_search_view);
        searchHeadView.setOnYtbSearchListener(this);
        dividerView = findViewById(R.id.divider);
    }
}
