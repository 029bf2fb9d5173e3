/*
 * Hosts either a video detail page or a channel page in one container, switching between them
 * through openVideoDetail and openAuthorPage. It owns a YTMWebView placed behind the content and a
 * YoutubeSubscriber attached to it, and hands both to each new page before committing it.
 * Subscriber callbacks go to the current page: subscribe and unsubscribe results as state codes 0
 * and 1, a status of 2 as a toggle, and script readiness as onDetailReady. onCreate reads the
 * intent, and onResume asks the page to refresh after a login change.
 */
package mb.jalteria.news.detail;

import app.util.SystemBarUtils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import abtest.AbTestFlags;
import app.context2.AppContext;
import app.compat.BaseDelegateActivity;
import config.AppConfig;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.webconverter.YTMWebView;
import popup.PopupManager;
import youtube.subscribe.ChannelInfo;
import youtube.subscribe.YoutubeSubscriber;

public class YtbRecommendDetailActivity extends BaseDelegateActivity implements YoutubeSubscriber.SubscribeCallback {
    /**
     * Replaced on every showFragment call; each implementation shown here must also be an
     * android.app.Fragment, because it is cast to one when committed.
     */
    private DetailFragmentContract contentFragment;
    private YTMWebView webView;
    private YoutubeSubscriber subscribeController;

    /**
     * Read once when the activity is constructed; a later change of the setting is not picked up
     * here.
     */
    private boolean nightMode = AppConfig.getInstance().isNightMode();
    private MediaDetailModel mediaDetail;
    private ChannelInfo channelInfo;
    private String source;
    private String baseUrl;
    private boolean playVideo;
    private View statusBar;
    private String channelId;
    private String searchLogo;
    /**
     * Login state as last seen; onResume compares it to the current value to detect a change made
     * while this activity was in the background.
     */
    private boolean loggedIn;

    /**
     * A null enterWay is used for channel pages. The web view, subscriber, channel id and source
     * are set on the new page before the transaction, as the page reads them when it builds its
     * views. An existing page in the container is replaced rather than stacked, and
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     */
    private void showFragment(String enterWay) {
        statusBar.setVisibility(View.VISIBLE);
        statusBar.setBackgroundColor(getResources().getColor(nightMode ? R.color.black : R.color.white));
        if (playVideo) {
            contentFragment = YtbVideoDetailFragment.newInstance(mediaDetail, baseUrl, searchLogo, enterWay);
            // A video page in landscape hides the status bar, as onConfigurationChanged also does.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                statusBar.setVisibility(View.GONE);
            }
        } else {
            contentFragment = YtbAuthorVideosFragment.newInstance(channelInfo, baseUrl);
        }

        SystemBarUtils.updateWindowFlags(this, !nightMode);

        webView.setVisibility(View.VISIBLE);
        contentFragment.setWebView(webView);
        contentFragment.setInfoFlowCallback(subscribeController);
        contentFragment.setChannelId(channelId);
        contentFragment.setFromSource(source);


        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            finish();
            return;
        }

        int container = R.id.fl_ytb_container;
        if (manager.findFragmentById(container) != null) {
            manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).replace(
                    container, (Fragment) contentFragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).add(
                    container, (Fragment) contentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Creates the web view only once; adding it at index 0 places it beneath the other children of
     * layout_root.
     */
    private void initWebView() {
        if (webView == null) {
            webView = new YTMWebView(this);
            RelativeLayout root = (RelativeLayout) findViewById(R.id.layout_root);
            root.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSubscribed() {
        // Each subscriber callback returns early once the activity is finishing or destroyed,
        // because contentFragment is null after onDestroy.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        contentFragment.updateSubscribeState(0);
        ToastUtils.makeText(AppContext.getContext(), R.string.ytb_added_subscription,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The web view must exist before the subscriber attaches to it and before showFragment passes
     * it to the page.
     */
    protected void initContent(String enterWay) {
        setContentView(R.layout.activity_ytb_recommend_detail);
        initWebView();
        statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = SystemBarUtils.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        subscribeController = new YoutubeSubscriber();
        subscribeController.setCallback(this);
        subscribeController.attach(baseUrl, webView);
        showFragment(enterWay);
    }

    public void openVideoDetail(MediaDetailModel model, String enterWay) {
        playVideo = true;
        mediaDetail = model;
        source = "detailpage";
        showFragment(enterWay);
    }

    public void openAuthorPage(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        playVideo = false;
        source = "detailpage";
        showFragment(null);
    }

    @Override
    public void onScriptReady() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        contentFragment.onDetailReady();
    }

    @Override
    public void onUnsubscribed() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        contentFragment.updateSubscribeState(1);
        ToastUtils.makeText(AppContext.getContext(), R.string.ytb_deleted_subscription,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        statusBar.setVisibility(View.VISIBLE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && contentFragment instanceof YtbVideoDetailFragment) {
            statusBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state keeps the framework from recreating an old page;
        // initContent always builds a fresh one.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);

        mediaDetail = getIntent().getParcelableExtra("media_key");
        playVideo = getIntent().getBooleanExtra("play_video", false);
        baseUrl = getIntent().getStringExtra("base_url");
        // A video page needs media_key and a channel page needs link_url; without them the
        // activity closes before any view is set up.
        if (playVideo && mediaDetail == null) {
            finish();
            return;
        }
        loggedIn = AbTestFlags.isLoggedIn();
        if (!playVideo) {
            String url = getIntent().getStringExtra("link_url");
            String avatarUrl = getIntent().getStringExtra("avatar_url");
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }

            channelInfo = new ChannelInfo();
            channelInfo.setLink(url);
            channelInfo.setIcon(avatarUrl);
        }

        source = getIntent().getStringExtra("from_source");
        if (TextUtils.equals(source, "from_push")) {
            setResult(RESULT_OK);
        }

        channelId = getIntent().getStringExtra("channel_id");
        searchLogo = getIntent().getStringExtra("search_logo");
        initContent(getIntent().getStringExtra("enter_way"));
    }

    /**
     * Clears the page first, then detaches, blanks and destroys the web view; the subscriber is
     * released only after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        contentFragment = null;
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();

        if (subscribeController != null) {
            subscribeController.release();
            subscribeController = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loggedIn is flipped to match before the refresh, so the same change triggers only one
        // refresh; the page decides what to reload.
        if (loggedIn != AbTestFlags.isLoggedIn() && contentFragment != null) {
            loggedIn = !loggedIn;
            contentFragment.onSearchRefresh();
        }
    }

    @Override
    public void onStatus(int status) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only status 2 is forwarded, as a toggle; other values are ignored.
        if (status == 2) {
            contentFragment.updateSubscribeState(2);
        }
    }

    @Override
    public void onLoginRequired() {
        SubscribeDialog subscribeDialog = new SubscribeDialog(this);
        subscribeDialog.setChannelId(channelId);
        PopupManager.show(subscribeDialog);
    }
}
