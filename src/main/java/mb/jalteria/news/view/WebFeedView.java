/*
 * Shows a channel's feed in one of two ways: as a native RecyclerView list with pull-to-refresh, a
 * loading view and an empty view, or, once enableWebMode runs, as an InfoFlowWebView that loads
 * the channel's label as its URL. Most lifecycle methods check webModeEnabled together with
 * infoFlowWebView != null and drive only one of the two paths. The fields refreshReason,
 * shouldRefresh and autoRefresh link loadFeed, onRefresh, onLoadMoreRequested and onPullRefresh,
 * and the pull listener gets the final decision. The cached login flag is compared with
 * isLoggedIn() on resume and reset so the feed can reload when it changes. Views are built in the
 * constructor, but setChannel must run before reset, getUrl or prepareItems, because each of them
 * dereferences the channel.
 */
package mb.jalteria.news.view;

import app.analytics.AnalyticsConfig;
import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.util.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import refresh.RefreshControl;

import com.chad.library.adapter.base.BaseQuickAdapter;

import core.registry.ListenerBroadcaster;

import web.SafeWebViewClient;

import java.util.HashMap;
import java.util.List;

import mb.jalteria.news.FeedView;
import mb.jalteria.news.ZalsaViaAdapter;
import mb.jalteria.news.R;
import mb.jalteria.news.RefreshReason;
import mb.jalteria.news.YoutubeWebFeedViewInVideoTab;
import mb.jalteria.news.YtbSubscribeWebFeedViewInVideoTab;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.detail.YtbRecommendDetailActivity;
import mb.jalteria.news.infoflow.InfoFlowWebView;
import mb.jalteria.news.infoflow.NewInfoFlowLayout;
import mb.jalteria.news.viewholder.ViewHolderFactory;
import mb.jalteria.news.webconverter.YTMWebView;
import mb.jalteria.ui.view.VerticalSwipeRefreshLayout;
import mb.jalteria.ui.widget.EasyRefreshLayout;

import webclient.InfoFlowWebViewClient;

import app.network.NetworkStateListener;

import config.AppConfig;

public class WebFeedView extends NestedLinearLayout implements FeedView,
        ZalsaViaAdapter.ItemActionListener,
        ZalsaViaAdapter.ItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ZalsaViaEmptyView.RefreshListener,
        InfoFlowLoadingView.LayoutChangedListener,
        EasyRefreshLayout.RefreshListener,
        InfoFlowWebView.InfoFlowHost,
        NetworkStateListener {

    /**
     * Picks a subclass from the type string, and any value not listed gives the base WebFeedView.
     * A null type throws, because a switch on a String calls hashCode on it.
     */
    public static class WebFeedFactory {
        public static WebFeedView create(String type, Context context) {
            WebFeedView feedView;
            switch (type) {
                case "youtube-web":
                    feedView = new YoutubeWebFeedView(context);
                    break;
                case "youtube-subscribed":
                    feedView = new YtbSubscribeWebFeedView(context);
                    break;
                case "video-youtube-web":
                    feedView = new YoutubeWebFeedViewInVideoTab(context);
                    break;
                case "video-youtube-subscribed":
                    feedView = new YtbSubscribeWebFeedViewInVideoTab(context);
                    break;
                default:
                    feedView = new WebFeedView(context);
                    break;
            }
            return feedView;
        }
    }

    protected ZalsaViaAdapter newsAdapter;
    protected RefreshControl refreshLayout;
    protected NewsRecyclerView recyclerView;
    protected Channel channel;
    protected WebView webView;
    protected FeedView.OnRefreshListener feedListener;
    protected boolean webModeEnabled;
    protected InfoFlowWebView infoFlowWebView;
    protected BaseEmptyView emptyView;
    protected Context context;
    protected NFLinearLayoutManager layoutManager;
    /**
     * Tells the pull listener whether to refresh. loadFeed sets it from isForce and onPullRefresh
     * then recomputes it.
     */
    protected boolean shouldRefresh = true;
    /**
     * Set by loadFeed, onRefresh and onLoadMoreRequested. When loadFeed has started the pull
     * itself, onPullRefresh reads this value to decide shouldRefresh.
     */
    protected RefreshReason refreshReason = RefreshReason.MANUAL_REFRESH;
    /**
     * Set by setPullEnabled. It is passed to item selection callbacks, and a user pull asks for a
     * refresh only while it is false.
     */
    protected boolean loadingState = false;
    /**
     * true means the next onPullRefresh comes from the user. loadFeed clears it so that the pull
     * it starts uses refreshReason, and onPullRefresh sets it back to true.
     */
    private boolean autoRefresh = true;
    private NewInfoFlowLayout infoFlowLayout;
    /**
     * The last login state seen. checkLoginStatus compares it with isLoggedIn() to detect a
     * change.
     */
    private boolean loggedIn;
    private ContentItem lastClickedItem;
    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;
    private FeedView.OnItemClickListener itemClickListener;
    private InfoFlowLoadingView loadingView;
    private FeedView.OnPullListener pullListener;
    /**
     * Filled by prepareItems and keyed by each ZalsaViaItem's play URL, so an item with the same
     * URL replaces the earlier one.
     */
    protected HashMap<String, ZalsaViaItem> itemsById = new HashMap<>();
    protected boolean pendingFlag;

    /**
     * Called once, from the one-time layout listener in showInfoFlowWeb, after the web container's
     * first layout pass.
     */
    private void onLayoutReady() {
    }

    public WebFeedView(Context context) {
        this(context, null);
    }

    /**
     * Each client is created only once and then reused. The page client is built around
     * infoFlowWebView, so this must run after that field is set, and it passes page-finished
     * events on to onPageLoaded.
     */
    private void initWebClients() {
        if (webViewClient == null) {
            webViewClient = new InfoFlowWebViewClient(infoFlowWebView) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    WebFeedView.this.onPageLoaded(view, url);
                }
            };
        }
        if (chromeClient == null) {
            chromeClient = new WebChromeClient();
        }
    }

    /**
     * The base feed always reports logged out, so checkLoginStatus sees a change only if this is
     * overridden.
     */
    protected boolean isLoggedIn() {
        return false;
    }

    private void applyEmptyView() {
        newsAdapter.setEmptyView(emptyView);
    }

    /**
     * Creates the web view only on the first call, and later calls return at once, so a new
     * channel does not load a new URL here. It needs a channel for getUrl. It also empties
     * fl_root, which removes the YTMWebView the constructor put there.
     */
    private void showInfoFlowWeb() {
        if (infoFlowWebView != null) {
            return;
        }
        infoFlowWebView = new InfoFlowWebView(context, this);
        infoFlowWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWebClients();
        infoFlowWebView.loadUrl(webViewClient, chromeClient, getUrl());
        infoFlowWebView.setSelectedInfoFlowTab(true);
        FrameLayout infoFlowViewContainer = findViewById(R.id.fl_root);
        infoFlowViewContainer.removeAllViews();
        infoFlowViewContainer.addView(infoFlowWebView);
        ViewTreeObserver vto = infoFlowViewContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Taking the listener off before anything else makes this a one-time callback.
                // Without it, onLayoutReady would run on every layout pass.
                infoFlowViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    private int getDataCount() {
        if (newsAdapter == null) {
            return 0;
        }
        List<ContentItem> data = newsAdapter.getData();
        return data.size();
    }

    /**
     * Since both values are booleans, flipping loggedIn makes it equal isLoggedIn() again. The
     * reload with LOGIN_STATUS_CHANGED is one of the two reasons that refresh the page in web
     * mode.
     */
    private void checkLoginStatus() {
        boolean isLoggedIn = isLoggedIn();
        if (loggedIn != isLoggedIn) {
            loggedIn = !loggedIn;
            loadFeed(RefreshReason.LOGIN_STATUS_CHANGED, false);
            onLoginStatusChanged();
        }
    }

    protected void onLoginStatusChanged() {
    }

    /**
     * Only the swipe layout gets a refresh listener here. Other RefreshControl types are left as
     * they are.
     */
    protected void setupRefreshListener() {
        if (refreshLayout instanceof VerticalSwipeRefreshLayout) {
            ((VerticalSwipeRefreshLayout) refreshLayout).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    WebFeedView.this.onPullRefresh();
                }
            });
        }
    }

    public boolean isListEmpty() {
        return newsAdapter == null || newsAdapter.getData().isEmpty();
    }

    /**
     * The checked flag limits the selection work to an item's first click. The selected flag makes
     * onExpandChanged run only once. The adapter row adds the header count, so item 3 under one
     * header notifies row 4. The listener and lastClickedItem are updated on every click,
     * including repeat clicks.
     */
    public void handleItemClick(ContentItem lastClicked, ContentItem clicked, int i, int pos) {
        if (!clicked.checked) {
            if (lastClicked != clicked) {
                lastClicked.onSelectionChanged(pos, loadingState);
            }
            if (!clicked.selected) {
                clicked.onExpandChanged(pos, loadingState);
                clicked.selected = true;
            }
            clicked.onSelectionChanged(i, loadingState);
            clicked.checked = true;
            newsAdapter.notifyItemChanged(i + newsAdapter.getHeaderLayoutCount());
        }
        itemClickListener.addTabListener(clicked);
        lastClickedItem = clicked;
    }

    /**
     * Runs after each page finishes loading, so later login checks compare against the state seen
     * at load time.
     */
    protected void onPageLoaded(WebView view, String url) {
        loggedIn = isLoggedIn();
    }

    @Override
    public void reload() {
    }

    public void scheduleDataUpdate() {
        // Each call posts its own delayed reload, 500 ms later. Calls are not merged, so three
        // calls run reload three times.
        postDelayed(this::reload, 500);
    }

    @Override
    public void stop() {
    }

    @Override
    public void setRecordTime(long saveTime) {
    }

    protected void enableWebMode() {
        webModeEnabled = true;
        showInfoFlowWeb();
    }

    @Override
    public boolean isLoading() {
        // Returns true only when the web view exists and could step back in its history. When the
        // history is already at its first page, the web view is paused and false is returned.
        boolean isLoading = infoFlowWebView != null;
        if (isLoading) {
            //判断webview是否可以返回
            isLoading = infoFlowWebView.goBackIfPossible();
            if ((!isLoading)) {
                // WebView栈已经回到顶部,需要调用onPause
                infoFlowWebView.onPause();
            }
        }
        return isLoading;
    }

    @Override
    public void onNightModeChanged(boolean isLoading) {
        // In web mode only the web view is themed. Otherwise the native views are themed, and
        // those are created in initRecyclerView, which the constructor runs before calling this.
        if (webModeEnabled && infoFlowWebView != null) {
            infoFlowWebView.setNightMode(isLoading);
        } else {
            emptyView.applyNightBackground(isLoading);
            loadingView.applyTheme(isLoading);
            newsAdapter.setNightMode(isLoading);
            refreshLayout.setNightMode(isLoading);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onRefresh() {
        refreshReason = RefreshReason.TRY_AGAIN;
    }

    @Override
    public int getChangedScrollHeight() {
        return infoFlowLayout == null ? 0 : infoFlowLayout.getScrollHeight();
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    public ZalsaViaItem getClickedItem() {
        if (lastClickedItem instanceof ZalsaViaItem) {
            return (ZalsaViaItem) lastClickedItem;
        }
        return null;
    }

    protected int getLayoutResId() {
        return R.layout.layout_web_feed;
    }

    public String getTitle() {
        return channel != null ? channel.channelName : "";
    }

    protected String getUrl() {
        return getChannel().label;
    }

    /**
     * Selecting the tab makes the loading view the empty view at once. Deselecting it puts the
     * real empty view back 1300 ms later through the main-thread handler.
     */
    @Override
    public void setActive(boolean isSelected) {
        if (isSelected) {
            newsAdapter.setEmptyView(loadingView);
        } else {
            MainThread.getHandler().postDelayed(this::applyEmptyView, 1300);
        }
    }

    /**
     * Needs the adapter that the constructor creates. In web mode it builds the web view if there
     * is none yet, but an existing page keeps its URL.
     */
    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
        newsAdapter.setChannel(channel);
        if (webModeEnabled) {
            showInfoFlowWeb();
        }
    }

    @Override
    public void loadFeed(RefreshReason reason, boolean isForce) {
        // In web mode only a refresh-button click or a login change reloads the page, and other
        // reasons do nothing. Otherwise the list scrolls to the top and refreshing starts. For the
        // swipe layout, onPullRefresh is called directly, and because autoRefresh is false it
        // works out shouldRefresh again from the reason and replaces isForce.
        if (webModeEnabled && infoFlowWebView != null) {
            if (reason.equals(RefreshReason.CLICK_REFRESH_BUTTON) || reason.equals(RefreshReason.LOGIN_STATUS_CHANGED)) {
                infoFlowWebView.refresh();
            }
        } else {
            refreshReason = reason;
            shouldRefresh = isForce;
            autoRefresh = false;
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefreshing();
            if (refreshLayout instanceof VerticalSwipeRefreshLayout) {
                onPullRefresh();
            }
        }
    }

    @Override
    public void setPullEnabled(boolean pullEnable) {
        // A single flag drives both the loading view and the empty view, and onPullRefresh and the
        // item selection callbacks also read it.
        loadingState = pullEnable;
        loadingView.setLoading(pullEnable);
        emptyView.setLoading(pullEnable);
    }

    @Override
    public void release() {
        // Leaving the tab pauses the web page, or hides the list in native mode.
        if (webModeEnabled && infoFlowWebView != null) {
            infoFlowWebView.setSelectedInfoFlowTab(false);
            infoFlowWebView.onPause();
        } else {
            newsAdapter.setVisibleState(false);
        }
    }

    @Override
    public void reset() {
        if (webModeEnabled && infoFlowWebView != null) {
            infoFlowWebView.setSelectedInfoFlowTab(true);
            infoFlowWebView.onResume();
        }
        checkLoginStatus();
        AnalyticsConfig.setPlaceholder(channel.channelId);
        scheduleDataUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The network listener is registered here and removed in onDetachedFromWindow, so it is
        // only registered while the view is attached.
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newsAdapter != null) {
            newsAdapter.onConfigurationChanged(newConfig);
        }
        scheduleDataUpdate();
    }

    public WebFeedView(Context c, AttributeSet attrs) {
        super(c, attrs);
        // The layout must be inflated first, because every later findViewById relies on it. The
        // YTMWebView is added at index 0 so it sits under the other children of fl_root.
        inflate(c, getLayoutResId(), this);
        context = c;
        webView = new YTMWebView(context);
        webView.setWebViewClient(new SafeWebViewClient());
        FrameLayout flWebRoot = findViewById(R.id.fl_root);
        flWebRoot.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initRecyclerView();
        onNightModeChanged(AppConfig.getInstance().isNightMode());
        loggedIn = isLoggedIn();
    }

    @Override
    public void onDestroy() {
        // Clears the recycled-view pool that initRecyclerView gave the list. Adapter callbacks and
        // the list's listeners are taken off before the web views are torn down.
        DETACH_LISTENER.clear();
        if (newsAdapter != null) {
            newsAdapter.getData().clear();
            newsAdapter.setActionListener(null);
            newsAdapter.setChildClickListener(null);
        }
        if (layoutManager != null) {
            layoutManager.setAdapter(null);
        }
        if (recyclerView != null) {
            recyclerView.setItemViewCacheSize(0);
            recyclerView.clearOnScrollListeners();
            recyclerView.removeOnChildAttachStateChangeListener(newsAdapter);
        }
        if (emptyView != null) {
            emptyView.setOnRefreshListener(null);
        }
        if (refreshLayout instanceof EasyRefreshLayout) {
            ((EasyRefreshLayout) refreshLayout).release();
        }
        if (infoFlowWebView != null) {
            infoFlowWebView.destroy();
            infoFlowWebView = null;
        }
        // The web view is taken off its parent before destroy, and the field is set to null, so a
        // second onDestroy skips this block.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup wvParent = (ViewGroup) (webView.getParent());
                wvParent.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only an avatar tap, with an Activity context and a ZalsaViaItem, opens the detail
        // screen. The intent carries the item model, the channel label as the base URL, playback
        // turned off and the channel's id and tag.
        if (view.getId() == R.id.youtube_avatar) {
            ContentItem item = newsAdapter.getItem(position);
            if (context instanceof Activity) {
                if (item instanceof ZalsaViaItem) {
                    ZalsaViaItem newsItem = (ZalsaViaItem) item;
                    String linkUrl = newsItem.getChannelLink();
                    if (TextUtils.isEmpty(linkUrl)) {
                        // TODO: 为空或者错误该如何处理
                    }
                    MediaDetailModel model = MediaDetailModel.fromSource(newsItem);
                    String baseUrl = channel.label;
                    Activity activity = (Activity) context;

                    Intent intent = new Intent(activity, YtbRecommendDetailActivity.class);
                    intent.putExtra("media_key", model);
                    intent.putExtra("base_url", baseUrl);
                    intent.putExtra("play_video", false);
                    intent.putExtra("link_url", linkUrl);
                    intent.putExtra("avatar_url", newsItem.getSourceIcon());
                    intent.putExtra("channel_id", channel.channelId);
                    intent.putExtra("from_source", "listpage");
                    intent.putExtra("search_logo", channel.tag);

                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Only records the reason. initRecyclerView turns load-more off, so the adapter may never
        // call this.
        refreshReason = RefreshReason.LOAD_MORE;
    }

    @Override
    public void onPause() {
        if (webModeEnabled && infoFlowWebView != null) {
            infoFlowWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webModeEnabled && infoFlowWebView != null) {
            infoFlowWebView.onResume();
        }
        checkLoginStatus();
    }

    public void onPullRefresh() {
        // A user pull asks for a refresh only when loadingState is false. A pull started by
        // loadFeed asks for one only for a tab click, so loadFeed(CLICK_TAB, false) sends true and
        // loadFeed(LOGIN_STATUS_CHANGED, true) sends false. Either way autoRefresh ends up true
        // again.
        if (autoRefresh) {
            refreshReason = RefreshReason.MANUAL_REFRESH;
            shouldRefresh = !loadingState;
        } else {
            autoRefresh = true;
            shouldRefresh = refreshReason == RefreshReason.CLICK_CURRENT_TAB || refreshReason == RefreshReason.CLICK_TAB;
        }
        if (pullListener != null) {
            pullListener.onPull(shouldRefresh);
        }
    }

    @Override
    public void setNewInfoFlowLayout(NewInfoFlowLayout newInfoFlowLayout) {
        infoFlowLayout = newInfoFlowLayout;
    }

    @Override
    public void onSpecialItemClick() {
    }

    @Override
    public void setOnItemClickListener(FeedView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setPullListener(FeedView.OnPullListener listener) {
        this.pullListener = listener;
    }

    @Override
    public void onItemClicked(BaseQuickAdapter adapter, View view, int pos, int position) {
        // pos is checked against the data list, so positions outside it are ignored. The same item
        // is passed as both last and clicked, so handleItemClick skips the branch for the previous
        // item.
        if (isListEmpty() || pos < 0 || pos >= getDataCount()) {
            return;
        }
        if (itemClickListener != null) {
            ContentItem clicked = newsAdapter.getItem(pos);
            ContentItem lastClicked = clicked;
            handleItemClick(lastClicked, clicked, pos, position);
        }
    }

    /**
     * Changes the list in place and returns it. Every item gets the channel key as subtitle, the
     * channel id as iconUrl and its own index as type, so the third item gets type 2. channel must
     * be set.
     */
    protected List<ContentItem> prepareItems(List<ContentItem> items) {
        int lastPos = items.size();
        for (int i = 0; i < lastPos; i++) {
            ContentItem item = items.get(i);
            String key = ContentItem.buildKey(channel);
            item.subtitle = key;
            item.iconUrl = channel.channelId;
            item.setType(i);
            if (item instanceof ZalsaViaItem) {
                itemsById.put(((ZalsaViaItem) item).getPlayUrl(), (ZalsaViaItem) item);
            }
        }
        return items;
    }

    protected BaseEmptyView createEmptyView() {
        return new ZalsaViaEmptyView(context);
    }

    protected void initRecyclerView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutManager = new NFLinearLayoutManager(context);
        // The list uses a preset pool (DETACH_LISTENER) that ViewHolderFactory sets up for
        // prefetch, and holders are recycled when the list is detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.RecycledViewPool pool = DETACH_LISTENER;
        ViewHolderFactory.setupPrefetch(pool);
        recyclerView.setRecycledViewPool(pool);
        newsAdapter = new ZalsaViaAdapter(context, null, false);
        // Removing any range of items calls reload.
        newsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                WebFeedView.this.reload();
            }
        });
        layoutManager.setAdapter(newsAdapter);
        newsAdapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(newsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, every visible holder goes to recycleHolder and reload
                // runs. If the list is not empty, reaching the bottom makes it scrollable and
                // being at the top makes it not scrollable. Positions in between keep their
                // earlier setting.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
                        RecyclerView.ViewHolder vh = WebFeedView.this.recyclerView.findViewHolderForLayoutPosition(pos);
                        newsAdapter.recycleHolder(vh);
                    }
                    reload();
                    if (newsAdapter.getData().isEmpty()) {
                        return;
                    }
                    if (WebFeedView.this.recyclerView.isScrolledToBottom()) {
                        WebFeedView.this.recyclerView.setScrollable(true);
                    } else if (WebFeedView.this.recyclerView.isScrolledToTop()) {
                        WebFeedView.this.recyclerView.setScrollable(false);
                    }
                }
            }
        });
        // Load-more is turned off even though a listener is registered below, so
        // onLoadMoreRequested is only reached if it is turned on elsewhere.
        newsAdapter.setPreLoadNumber(1);
        newsAdapter.setEnableLoadMore(false);
        newsAdapter.setActionListener(this);
        newsAdapter.setChildClickListener(this);
        newsAdapter.setOnLoadMoreListener(this, recyclerView);
        emptyView = createEmptyView();
        emptyView.setLayoutChangedListener(this);
        loadingView = new InfoFlowLoadingView(context);
        loadingView.setLayoutChangedListener(this);
        emptyView.setOnRefreshListener(this);
        // The loading view is the first empty view, and setActive later switches between it and
        // emptyView.
        newsAdapter.setEmptyView(loadingView);
        setupRefreshListener();
    }
}
