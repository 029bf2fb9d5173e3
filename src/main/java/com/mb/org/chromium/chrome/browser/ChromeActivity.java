/*
 * Builds and runs the browser's main window: the native home view, the tabbed web content, the top
 * and bottom toolbars, download tips and a full-screen holder for web video. Setup happens in
 * stages driven by the InitActivity callbacks. onInitContent inflates the main layout and its
 * stubs, waitForFirstDraw creates the screen-mode and toolbar-slide helpers and registers
 * listeners, and onAfterInit builds the home view, the bars and the download receiver. Tab events
 * reach the activity through the TabListObserver created in attachTabModelSelector, which updates
 * the home view, the bottom bar, the screen mode and the first-run prompts for each tab.
 * showCustomView and hideCustomView share the fullscreen holder, the saved orientation and the
 * saved system UI flags. onDestroy unregisters what the earlier stages registered.
 */
package com.mb.org.chromium.chrome.browser;

import account.SignInCallback;

import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsReporter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.app.assist.AssistContent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;

import adblock.AdblockPromptDialog;

import app.bookmark.sync.BookmarkSyncManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.browser.AnimationOverlay;
import app.browser.DefaultBrowserHelper;
import app.browser.FullscreenUrlChecker;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.homepage.HomeView;
import com.mb.org.chromium.chrome.browser.init.InitActivity;
import com.mb.org.chromium.chrome.browser.setting.defaultbrowser.DefaultBrowserSettingActivity;
import com.mb.org.chromium.chrome.browser.setting.defaultbrowser.MiuiChooserCancelCoverActivity;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.BottomBarLayout;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarControlContainer;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarManager;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarPhone;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarSlideAnimator;
import com.mb.org.chromium.chrome.browser.toolbar.WebBottomBar;

import config.AppState;

import app.download.util.FileTypeUtils;

import app.signin2.GoogleSignInPresenter;

import app.util4.IntentExtras;
import helper.ShareHelper;

import app.history.sync.HistorySyncManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listeners.FullScreenVideoHandler;
import listeners.IncognitoProvider;
import listeners.MultiWindowListener;
import app.network.NetworkStateListener;
import app.nightmode.NightModeObserver;

import mb.jalteria.common.util.ConfigUtils;
import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.HomeBottomBar;
import mb.jalteria.homepage.HomeContainer;
import mb.jalteria.homepage.HomeContainerFactory;
import mb.jalteria.homepage.WebViewCallback;
import mb.jalteria.privatefolder.PrivateFolderActivity;
import mb.jalteria.ui.loadprogressbar.FlexibleProgressBar;
import mb.jalteria.ui.loadprogressbar.SimulateFastLoadController;

import app.menu.BrowserMenuController;

import app.download2.DownloadItem;

import permission.PermissionHelper;
import permission.PermissionHost;

import permissions.PermissionsManager;

import app.privacy2.PrivateFolderHelper;

import app.reflect.ReflectionHelper;

import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

import app.score.ScoreDialog;

import screen.ScreenModeManager;

import security.LocationHelper;
import security.WebViewHandler;

import stats.AppStatsUtils;

import app.tabs.nav.EmptyTabModel;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabCreatorManager;
import app.tabs.nav.TabListObserver;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabModel;
import config.AppConfig;

import app.pridanor.OffsetListener;

import app.translate.TranslateTips;

import app.ui.ViewUtils;

import app.util.AppContext;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.MainThread;
import app.util.SystemBarUtils;
import app.util.ToastHelper;

import app.webview.MiWebViewApi;

/**
 * Activity that shows the native home page and the tabbed, webview based web pages,
 * together with the toolbars, the bottom bar and the full screen custom view.
 */
public abstract class ChromeActivity extends InitActivity implements TabCreatorManager,
        AccessibilityManager.AccessibilityStateChangeListener, OffsetListener, NetworkStateListener,
        PermissionHost, BrowserTab, IncognitoProvider, FullScreenVideoHandler, NightModeObserver {
    /**
     * One shared match-parent parameter object, passed to every addView here that must fill its
     * parent: the video view, the touch-watching view and the holder itself.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private static final Rect sBoundsInWindow = new Rect();
    /******************************** View & Manager ********************************/
    private int savedOrientation;
    /**
     * Decor view's fitsSystemWindows value captured by setFullscreenUi(true) and put back by
     * setFullscreenUi(false).
     */
    private boolean savedFitsSystemWindows;
    /**
     * Holder attached to the decor view while a custom view is showing; null at all other times.
     */
    private FrameLayout fullscreenHolder;
    /**
     * Callback received by showCustomView; hideCustomView calls its onCustomViewHidden after
     * removing the view.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Created on the first trySilentSignIn call and reused afterwards.
     */
    private GoogleSignInPresenter signInHelper;
    private View downloadTipView;
    /**
     * Posted 3000 ms after a download starts. It either shrinks the tip into the bottom bar's
     * download button or slides it off the bottom.
     */
    private Runnable hideDownloadTipRunnable;
    /**
     * Created at the end of onAfterInit. Only the download tip animation in
     * startDownloadMenuAnimation uses it.
     */
    private AnimationOverlay animationHelper;
    /**
     * Controller for the screen mode of the tool-bars.
     */
    protected ScreenModeManager toolbarController;

    /******************************** Tab Model ********************************/
    private SwipeController tabModelSelector;
    /**
     * Replaced on every attachTabModelSelector call and detached in onDestroy.
     */
    private TabListObserver tabModelSelectorObserver;
    /**
     * Regular and incognito tab creators, set by setTabModelStates. getTabCreator chooses between
     * them.
     */
    private TabCreator defaultTabModelState;
    private TabCreator incognitoTabModelState;

    /**
     * The Intent creator and consumer.
     */
    protected UrlIntentHandler intentDispatcher;

    /**
     * Created in setupToolbars. onBackPressed offers it the back press after the home view and
     * before the geolocation prompt.
     */
    protected BrowserMenuController fullscreenManager;

    /**
     * Set once the idle handler has been queued, so onInitComplete is reached through
     * scheduleIdleInit at most once per activity.
     */
    private boolean idleInitScheduled;

    /**
     * Kept so that onDestroy can remove the same listener instance it added in waitForFirstDraw.
     */
    private AccessibilityManager.TouchExplorationStateChangeListener touchExplorationListener;
    /**
     * Created in onInitReady and released in onDestroy. It is null outside that span, so
     * getPermissionHelper returns null then.
     */
    private PermissionsManager permissionsManager;
    // Cleared while a call to {@link #showCustomView()} is being processed.  This is used to
    // prevent reentrant calls to that method, which can potentially occur due to some site JS.
    boolean customViewAllowed = true;
    /**
     * Created in setupToolbars and set to null in onDestroy, which is why callers check it before
     * use.
     */
    private ToolbarManager toolbarManager;
    /**
     * Created in waitForFirstDraw. It slides the toolbars when a web view asks, through
     * onWebViewToolbarUpdate.
     */
    private ToolbarSlideAnimator toolbarCoordinator;
    // Whether the hardware acceleration flag has been added and the window manager still
    // has to be refreshed once the window is attached.
    private boolean needsWindowFlagRestore;
    /**
     * Registered with LocalBroadcastManager in registerDownloadReceiver and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * The current custom view being shown, if any. Null if none.
     */
    private View customView;

    /**
     * -1 means no value is saved. setFullscreenUi keeps the first value it saves, so a second
     * fullscreen(true) call cannot replace the original flags with the fullscreen ones.
     */
    private int savedSystemUiVisibility = -1;
    /* the last state of device orientation */
    private int lastOrientation;
    /**
     * Inflated from its stub in onInitContent only when the subclass supplies a layout id other
     * than -1. It is hidden whenever the home view is shown without its home tab selected.
     */
    private ToolbarControlContainer controlContainer;
    /**
     * The parent view of the tab content.
     */
    protected ViewGroup tabContentContainer;
    /**
     * The status bar holder.
     */
    private View statusBarBack;
    /**
     * Created in waitForFirstDraw. It is a different object from the helper that
     * getPermissionHelper returns, which comes from permissionsManager.
     */
    private PermissionHelper permissionsHelper;
    private LocationHelper locationHelper;
    /**
     * The geolocation permissions prompt, created lazily.
     */
    private GeolocationPermissionsPrompt geolocationPrompt;
    /**
     * Scrim view created on the first showStatusBarScrim call and reused afterwards.
     */
    private View overlayView;
    /**
     * The native home page view.
     */
    protected HomeView homeView;

    /** The bottom bar layout. */
    private BottomBarLayout bottomBarLayout;
    /**
     * Ad card inflated from its stub at the end of setupToolbars and handed to
     * bottomBarCoordinator.
     */
    private CardView bannerCardView;
    /**
     * Null until setupToolbars runs; the download-tip position helpers return null while it is
     * null.
     */
    private WebBottomBar webBottomBar;
    private HomeBottomBar homeBottomBar;
    /**
     * Switches between the web bottom bar and the home bottom bar according to whether the tab is
     * a native one.
     */
    private BrowserBannerController bottomBarCoordinator;
    /**
     * Inflated from its stub on the first getQuickInputView call.
     */
    private QuickInputView quickInputView;
    /**
     * Created in waitForFirstDraw. onPause and onResume call it without a null check, so those
     * must not run before that stage.
     */
    private ShareHelper shareHelper;
    /**
     * Views obscuring all tabs. Views are added via {@link #addViewObscuringAllTabs(View)} and
     * removed via {@link #removeViewObscuringAllTabs(View)}.
     */
    private List<View> obscuringViews = new ArrayList<>();
    /**
     * Installed into Common in waitForFirstDraw and removed by destroyCommonDelegate. Each answer
     * comes from the current tab or tab selector, falling back to false or an empty string when
     * none exists.
     */
    private Common.CommonDelegate commonDelegate = new Common.CommonDelegate() {
        @Override
        public String composeSearchUrl(String keyword) {
            // The URL comes from the search engine currently chosen in BrowserPreferences.
            return BrowserPreferences.getInstance().getSearchEngine().buildSearchUrl(keyword);
        }

        @Override
        public boolean getIncognitoMode() {
            // Reports false until a tab selector has been attached.
            return null != tabModelSelector ? tabModelSelector.isIncognito() : false;
        }

        @Override
        public String getTitle() {
            return null != getCurrentTab() ? getCurrentTab().getTitle() : "";
        }

        @Override
        public String getUrl() {
            return null != getCurrentTab() ? getCurrentTab().getUrl() : "";
        }

        @Override
        public boolean isTabletMode() {
            return false;
        }
    };


    /**
     * Converts the download button position from bar-local to window-content coordinates. It adds
     * the web bar's offset inside bottomBarLayout and then the layout's own offset. For example, a
     * button at (40, 10) in a bar at (0, 0) inside a layout at y 1800 gives (40, 1810). Returns
     * null before setupToolbars runs or when the bar reports no position.
     */
    private float[] calculateDownloadMenuPosition() {
        if (webBottomBar == null) {
            return null;
        }

        float[] position = webBottomBar.getDownloadMenuPosition();
        if (position != null) {
            position[0] += webBottomBar.getX() + bottomBarLayout.getX();
            position[1] += webBottomBar.getY() + bottomBarLayout.getY();
        }

        return position;
    }

    /**
     * Returns false when no target position or size is known, so the caller falls back to the
     * slide-down animation.
     */
    private boolean startDownloadMenuAnimation() {
        float[] startPosition = calculateDownloadMenuPosition();
        int[] originalSize = getDownloadMenuSizeOnScreen();

        if (startPosition == null || originalSize == null) {
            return false;
        }

        float x = downloadTipView.getX();
        float y = downloadTipView.getY();

        // Moves the tip so its centre lands on the button's centre. The size difference is halved
        // with integer division. For example, target x 40, tip x 500, button width 60 and tip
        // width 100 give dx = 40 - 500 + (-40 / 2) = -480.
        float dx = startPosition[0] - x + (originalSize[0] - downloadTipView.getWidth()) / 2;
        float dy = startPosition[1] - y + (originalSize[1] - downloadTipView.getHeight()) / 2;

        TranslateAnimation tran = new TranslateAnimation(0, dx, 0, dy);
        // Shrinks the tip to 10% about its own centre while it travels. The set's true argument
        // makes both animations share the accelerate interpolator set below.
        ScaleAnimation scale = new ScaleAnimation(1,
                0.1f,
                1,
                0.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(scale);
        animation.addAnimation(tran);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        ViewGroup.LayoutParams lp = downloadTipView.getLayoutParams();
        // The listener shows the tip when the animation starts. When it ends, the listener hides
        // the tip and resets its scale, so the next slide-in starts at full size.
        animationHelper.animateInto(this, downloadTipView, lp, animation,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        downloadTipView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        downloadTipView.setVisibility(View.GONE);
                        downloadTipView.setScaleX(1);
                        downloadTipView.setScaleY(1);
                    }
                });

        return true;
    }

    /**
     * Returns null before setupToolbars has created the web bottom bar.
     */
    private int[] getDownloadMenuSizeOnScreen() {
        if (webBottomBar == null) {
            return null;
        }

        return webBottomBar.getDownloadMenuSize();
    }

    /**
     * Looks up a method named getThemeResId on the runtime class by reflection and calls it on
     * this activity. Any exception, including one from unboxing a missing result, is printed and
     * leaves the result at 0. onInitContent then treats 0 as "not MainTheme".
     */
    private int getThemeResourceId() {
        int resId = 0;

        try {
            Method m0 = ReflectionHelper.getMethod(getClass(), "getThemeResId");
            if (m0 != null) {
                m0.setAccessible(true);
            }
            resId = (Integer) ReflectionHelper.invoke(m0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }

    public static int getDefaultThemeResId() {
        return R.style.MainTheme;
    }

    /**
     * On the "--restart--" action it finishes this activity, starts ChromeTabbedActivity in a new
     * task from the application context, and then kills its own process. Any other action returns
     * false, so onNewIntentReceived goes on to its normal handling.
     */
    private boolean handleRestartIntent(Intent intent) {
        if ("--restart--".equals(intent.getAction())) {
            finish();
            Intent i = new Intent(getApplicationContext(), ChromeTabbedActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(i);
            Logger.infoAlways("Browser", "browser restart");
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }

        return false;
    }

    /**
     * Requires the layout to contain download_tip. slideDistance is the tip's bottom margin plus
     * its size, so sliding by it moves the tip fully below its resting place. For example, a 16 px
     * margin and a 48 px size give 64 px.
     */
    private void registerDownloadReceiver() {
        Resources r = getResources();
        final int dimen1 = r.getDimensionPixelSize(R.dimen.download_tip_view_bottom_margin);
        final int dimen2 = r.getDimensionPixelSize(R.dimen.download_tip_view_size);
        final int slideDistance = dimen1 + dimen2;
        downloadTipView = findViewById(R.id.download_tip);
        downloadTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileTypeUtils.openSearchActivity(ChromeActivity.this);

                // The pending 3000 ms hide is cancelled so it cannot animate the tip while the
                // search screen opens; the tip is simply hidden 500 ms later instead.
                handler.removeCallbacks(hideDownloadTipRunnable);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadTipView.setVisibility(View.GONE);
                    }
                }, 500);
            }
        });

        hideDownloadTipRunnable = new Runnable() {
            @Override
            public void run() {
                boolean portrait = getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                // The animation into the download button is tried only in portrait and when
                // isCustomLayout is false; short-circuiting skips the attempt otherwise. If the
                // attempt is skipped or fails, the tip slides down by slideDistance over 500 ms
                // and is then set to GONE.
                if (!(portrait && !isCustomLayout()) || !startDownloadMenuAnimation()) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(downloadTipView, "translationY",
                            0, slideDistance);
                    anim.setDuration(500);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            downloadTipView.setVisibility(View.GONE);
                        }
                    });
                    anim.start();
                }
            }
        };

        // Download receiver definition
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The download engine reports a new download as status 8 and a finished one as 3,
                // with its file as "localuri".
                int status = intent.getIntExtra("download_status", -1);
                // Each start resets the 3000 ms hide timer, so a burst of downloads keeps the tip
                // up until 3 s after the last one. The tip slides in from slideDistance to 0.
                if ("action_download_start".equals(action) || status == 8) {
                    handler.removeCallbacks(hideDownloadTipRunnable);

                    handler.postDelayed(hideDownloadTipRunnable, 3000);
                    downloadTipView.setVisibility(View.VISIBLE);

                    ObjectAnimator anim = ObjectAnimator.ofFloat(downloadTipView,
                            "translationY",
                            slideDistance,
                            0);
                    anim.setDuration(500);
                    anim.start();
                } else if ("action_download_finish".equals(action) || status == 3) {
                    // The file path is taken from "localuri" when present, otherwise from the
                    // other extra. showDownloadCompletedTip uses that path to choose between the
                    // private and the normal message.
                    showDownloadCompletedTip(intent.hasExtra("localuri") ? intent.getStringExtra("localuri")
                            : intent.getStringExtra("browser.download.extra_file_path"));
                }
            }
        };
        // The status action is also received; for it, the download_status extra decides between
        // the start branch and the finish branch above.
        IntentFilter filter = new IntentFilter("action_download_start");
        filter.addAction("action_download_finish");
        filter.addAction("com.android.browser.download.status");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    /**
     * Create HomeContainer, inflate it to HomeView.
     */
    private void initHomeView() {
        // The WebViewCallback connects the home container's web view events to WebViewHandler and
        // to the current tab. container.onCreate receives the saved state only after homeView
        // wraps the container.
        HomeContainer container = HomeContainerFactory.createHomeContainer(this, new WebViewCallback() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean dialog,
                                          boolean userGesture, Message resultMsg) {
                return WebViewHandler.handleCreateWindow(
                        ChromeActivity.this, getCurrentTab(), view, userGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(final WebView window) {
                WebViewHandler.handleCloseWindow(window);
            }

            @Override
            public void onRequestFocus(final WebView view) {
                WebViewHandler.handleRequestFocus(view);
            }

            @Override
            public void onLoadUrl(String url) {
                loadUrlWithHeaders(url, null);
            }

            // While home is visible, the top control container is shown and the window flags are
            // updated with false. With home hidden, the flags are updated with true and the status
            // bar backing is made transparent, except in night read mode, which keeps the false
            // update. The content background turns black only when home is hidden and night read
            // mode is on; otherwise it is white.
            @Override
            public void onHomeVisibilityChanged(final boolean visible) {
                ChromeActivity.this.controlContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible || BrowserPreferences.getInstance().isNightReadMode()) {
                    SystemBarUtils.updateWindowFlags(ChromeActivity.this, false);
                } else {
                    SystemBarUtils.updateWindowFlags(ChromeActivity.this, true);
                    ChromeActivity.this.statusBarBack.setBackgroundColor(Color.TRANSPARENT);
                }
                if (!visible && BrowserPreferences.getInstance().isNightReadMode()) {
                    ChromeActivity.this.tabContentContainer.setBackgroundColor(Color.BLACK);
                } else {
                    ChromeActivity.this.tabContentContainer.setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void loadUrlWithHeaders(final String url, Map<String, String> headers) {
                Logger.debug("ChromeActivity", "MiuiHomeActivity.loadUrlFromMiuiHome()" + url);
                if (null == url) {
                    return;
                }

                Tab tab = getCurrentTab();
                if (tab == null || url.isEmpty()) {
                    return;
                }

                AnalyticsConfig.debugEnabled = true;
                DownloadItem item = new DownloadItem(url);
                item.setHeaders(headers);

                item.setTransitionType(33554437);
                tab.setOpenerUrl("quicklink");
                tab.loadNavigation(item);
            }
        });
        homeView = new HomeView(this, container);
        container.onCreate(getSavedState());
    }

    /**
     * Update the height of Status Bar according to its presence.
     * Height of {@link R.id#toolbar} and {@link R.id#status_bar_back} are updated at same time.
     */
    private void adjustStatusBarHeight() {
        int statusBarHeight = SystemBarUtils.getStatusBarHeight(AppContext.getContext());

        // workaround: set status bar padding and height
        ToolbarPhone toolbarView = findViewById(R.id.toolbar);
        if (toolbarView != null) {
            SystemBarUtils.applyStatusBarPadding(toolbarView);
            toolbarView.getLayoutParams().height =
                    toolbarView.getToolbarHeightWithoutShadow() + statusBarHeight;
        }

        View statusBar = findViewById(R.id.status_bar_back);
        statusBar.getLayoutParams().height = statusBarHeight;
    }


    /**
     * Posted to the main thread because the click comes from the toast. Private downloads open
     * PrivateFolderActivity; all others open the downloads screen.
     */
    private void onDownloadTipClicked(boolean isPrivate, View v) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = isPrivate ? new Intent(ChromeActivity.this, PrivateFolderActivity.class)
                        : IntentExtras.createDownloadsIntent(ChromeActivity.this);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds two views over the video: a full-size transparent view that watches configuration
     * changes and touches, and an orientation button. The button requests sensor portrait when the
     * screen is at least as wide as it is tall, and sensor landscape otherwise. A square screen
     * therefore counts as landscape.
     */
    private void addOrientationSwitchButton(final FrameLayout holder) {
        Resources r = getResources();
        final int portraitMarginRight =
                (int) r.getDimension(R.dimen.video_switch_orientation_view_portrait_margin_right);
        final int portraitMarginBottom =
                (int) r.getDimension(R.dimen.video_switch_orientation_view_portrait_margin_bottom);
        final int landscapeMarginRight =
                (int) r.getDimension(R.dimen.video_switch_orientation_view_landscape_margin_right);

        final ImageButton button = new ImageButton(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int screenHeight = DensityUtils.getScreenHeight(ChromeActivity.this);
                int screenWidth = DensityUtils.getScreenWidth(ChromeActivity.this);
                if (screenWidth >= screenHeight) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        });

        final Runnable onOrientationChanged = new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
                int screenHeight = DensityUtils.getScreenHeight(ChromeActivity.this);
                int screenWidth = DensityUtils.getScreenWidth(ChromeActivity.this);
                // In landscape the button shows the portrait icon at the bottom right with both
                // margins. In portrait it shows the landscape icon centred vertically on the right
                // edge with only a right margin.
                if (screenWidth >= screenHeight) {
                    button.setBackgroundResource(R.drawable.switch_orientation_bg_portrait);
                    button.setImageResource(R.drawable.switch_orientation_portrait);
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    lp.setMargins(0, 0, portraitMarginRight, portraitMarginBottom);
                } else {
                    button.setBackgroundResource(R.drawable.switch_orientation_bg_landscape);
                    button.setImageResource(R.drawable.switch_orientation_landscape);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.setMargins(0, 0, landscapeMarginRight, 0);
                }
                button.setLayoutParams(lp);
            }
        };

        final Runnable showButton = new Runnable() {
            @Override
            public void run() {
                // Returns early when the button is already visible, so the fade-in does not replay
                // on a visible button.
                if (button.getVisibility() == View.VISIBLE) return;
                button.startAnimation(AnimationUtils.loadAnimation(ChromeActivity.this,
                        android.R.anim.fade_in));
                button.setVisibility(View.VISIBLE);
            }
        };

        final Runnable hideButton = new Runnable() {
            @Override
            public void run() {
                // Returns early when the button is not visible, so the fade-out does not replay.
                if (button.getVisibility() != View.VISIBLE) return;
                button.startAnimation(AnimationUtils.loadAnimation(ChromeActivity.this,
                        android.R.anim.fade_out));
                button.setVisibility(View.INVISIBLE);
            }
        };

        // Seeded with the current orientation so the view below reacts only to a real orientation
        // change, not to other configuration changes.
        lastOrientation = getResources().getConfiguration().orientation;
        View v = new View(ChromeActivity.this) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                if (lastOrientation != newConfig.orientation) {
                    lastOrientation = newConfig.orientation;
                    onOrientationChanged.run();
                }
            }
        };

        holder.addView(v, FULL_SCREEN_PARAMS);

        // Each touch down toggles the button. When the button appears, any pending hide is removed
        // and a new one is posted 3000 ms later. Returning false leaves the touch to the views
        // below, such as the video view added earlier.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (button.getVisibility() == View.VISIBLE) {
                        hideButton.run();
                    } else {
                        showButton.run();
                        getWindow().getDecorView().removeCallbacks(hideButton);
                        getWindow().getDecorView().postDelayed(hideButton, 3000);
                    }
                }

                return false;
            }
        });

        holder.addView(button, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Places the button for the current orientation before it is first drawn.
        onOrientationChanged.run();

        // The button starts visible and hides itself after 3000 ms unless a touch shows it again.
        getWindow().getDecorView().postDelayed(hideButton, 3000);
    }

    /**
     * Acquire a lock for showing custom views to prevent reentrant calls to
     * {@link #showCustomView(View, int, WebChromeClient.CustomViewCallback)}.
     *
     * @return True if lock acquired.
     */
    private boolean tryAcquireCustomViewLock() {
        if (!customViewAllowed) return false;

        customViewAllowed = false;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                customViewAllowed = true;
            }
        }, 2000);

        return true;
    }

    private void setMiuiHomeVisible(boolean visible) {
        if (visible) {
            homeView.getMiuiHome().show();
            statusBarBack.setBackgroundColor(Color.TRANSPARENT);
        } else {
            homeView.getMiuiHome().hide();
        }
    }

    /**
     * Runs only for native tabs, and only when shouldShowHomeForTab and the settings-fallback
     * check both return false. It then picks at most one prompt type, in priority order: 3 (first
     * open), 1 (five-star), 2 (back from a blank tab opened from home), then 4 (download guide).
     * The chosen window name is recorded with setUserId. The full-place flag is cleared only when
     * type 1 was actually shown. Afterwards the download tip is hidden and debugEnabled is reset.
     * The top container stays visible for web tabs, or for native tabs whose home tab is selected.
     */
    private void updateToolbarForTab(Tab tab) {
        if (tab.isNativeUi()) {
            // If need, show rating dialog
            boolean needsToShowFullScoreDialog = ScoreDialog.isFullPlaceClicked();
            int type = 0;
            String windown = "";
            if (!shouldShowHomeForTab(tab) && !DefaultBrowserHelper.needsSettingsFallback(this)) {
                if (KvPrefs.isFirstOpenForDefaultBrowser() && !AppStatsUtils.hasShown(3)) {
                    KvPrefs.setFirstOpenForDefaultBrowser(false);
                    type = 3;
                    tab.setOpenerUrl("");
                    windown = "window_first";
                } else if (needsToShowFullScoreDialog && !AppStatsUtils.hasShown(1)) {
                    type = 1;
                    windown = "window_5star";
                } else if (AnalyticsConfig.debugEnabled
                        && !TextUtils.isEmpty(tab.getOpenerUrl())
                        && tab.isBlank()
                        && !AppStatsUtils.hasShown(2)) {
                    windown = "window_back";
                    type = 2;
                } else if (KvPrefs.isShowDefaultBrowserGuideForDownload()
                        && !AppStatsUtils.hasShown(4)) {
                    type = 4;
                    windown = "download_click";
                }
                if (type > 0) {
                    AnalyticsConfig.setUserId(windown);
                }
                boolean shown = AppStatsUtils.tryShowPrompt(this, type);
                if (type == 1 && shown) {
                    ScoreDialog.setFullPlaceClicked(false);
                }
            }


            handler.removeCallbacks(hideDownloadTipRunnable);
            downloadTipView.setVisibility(View.GONE);
            reportVoiceSearchImpression();
            AnalyticsConfig.debugEnabled = false;
        }

        controlContainer.setVisibility(!tab.isNativeUi()
                || homeView.getMiuiHome().isHomeTabSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The tab may be null; only the home-hidden check and the rating check apply then.
     */
    private boolean shouldShowHomeForTab(Tab tab) {
        // Returns false when home is hidden, when a non-blank tab cannot go back, or when the
        // rating prompt is not due.
        if (homeView.getMiuiHome().isHidden()) {
            return false;
        }

        if (null != tab && !tab.isBlank() && !tab.canGoBack()) {
            return false;
        }

        if (!shouldShowRatingPrompt()) {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when daysSinceBoot is 1, the saved score is not 5, and more than
     * 2592000000 ms have passed since the last show. A last-show time of 0 always passes the time
     * check.
     */
    private boolean shouldShowRatingPrompt() {
        long lastTime = 0;
        if (BrowserPreferences.daysSinceBoot != 1) {
            return false;
        }
        if (ScoreDialog.getSavedScore() == 5) {
            return false;
        }
        lastTime = ScoreDialog.getLastShowTime();
        if (System.currentTimeMillis() - lastTime > 2592000000L) {
            return true;
        }
        return false;
    }

    /**
     * Called on every tab state change and page load. The first call posts a 1000 ms delayed task,
     * but later calls can post more tasks until one of them runs. The flag check inside run lets
     * only the first one queue the idle handler. The handler returns false, so it runs once, when
     * the looper is next idle.
     */
    private final void scheduleIdleInit() {
        if (idleInitScheduled) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (idleInitScheduled || isDestroyed2()) {
                    return;
                }
                idleInitScheduled = true;
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        onInitComplete();
                        return false;
                    }
                });
            }
        }, 1000);
    }

    /**
     * Collects the distinct language parts of all enabled keyboard subtypes; "en_US" and "en_GB"
     * both add only "en". It then compares the current subtype's language with the default
     * locale's language, case-insensitively.
     */
    private void checkKeyboardLocale() {
        InputMethodManager im = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imList = im.getEnabledInputMethodList();

        List<String> enabledLocales = new ArrayList<String>();
        for (InputMethodInfo imi : imList) {
            List<InputMethodSubtype> submethods =
                    im.getEnabledInputMethodSubtypeList(imi, true);
            for (InputMethodSubtype subtype : submethods) {
                if (subtype.getMode().equals("keyboard")) {
                    // language tag is like this one: "en_US", we should truncate the underline and
                    // country part and only take the language part into account.
                    String language = subtype.getLocale().split("_")[0];
                    if (!enabledLocales.contains(language)) {
                        enabledLocales.add(language);
                    }
                }
            }
        }

        InputMethodSubtype currentSubtype = im.getCurrentInputMethodSubtype();
        Locale currentLocale = Locale.getDefault();
        if (currentSubtype != null && currentSubtype.getLocale() != null &&
                currentLocale != null) {
            // language tag is like this one: "en_US", we should truncate the underline and
            // country part and only take the language part into account.
            String currentKeyboardLanguage = currentSubtype.getLocale().split("_")[0];
            String systemLanguage = currentLocale.getLanguage();

            systemLanguage.equalsIgnoreCase(currentKeyboardLanguage);
        }
    }

    /**
     * This method is called to report impression of voice search
     */
    private void reportVoiceSearchImpression() {
        AnalyticsReporter.reportEvent("imp_voice_search");
    }

    /**
     * Built only to enrich the AppCompat theme exception in onInitContent. An exception while
     * collecting is printed and leaves whatever text was appended before it.
     */
    private String getThemeDebugInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("themeResId: " + getThemeResourceId());
            sb.append(" | AppCompatTheme: " + obtainStyledAttributes(
                    androidx.appcompat.R.styleable.AppCompatTheme).toString());
            sb.append(" | windowActionBarAttrIdx: "
                    + androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar);
            sb.append(" | Configuration: " + getResources().getConfiguration().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Must run before setContentView, which is why onInitContent calls it first. Setting
     * needsWindowFlagRestore makes onAttachedToWindow refresh the window manager once.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(0x01000000);
        needsWindowFlagRestore = true;
    }

    /**
     * Turned on by showCustomView and off by hideCustomView.
     */
    private void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * A finish broadcast can arrive while the activity is finishing or destroyed, so the tip is
     * skipped then. The toast is anchored in the content root, and its click opens either the
     * private folder or the downloads screen.
     */
    private void showDownloadCompletedTip(final String extraPath) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FrameLayout root = (FrameLayout) getWindow()
                .getDecorView()
                .findViewById(android.R.id.content);

        boolean isPrivate = PrivateFolderHelper.isInFolder(extraPath);
        int resId = isPrivate ? R.string.download_completed_private_tips :
                R.string.download_completed_tips;

        ToastHelper.showToast(root, Html.fromHtml(getString(resId)),
                b -> onDownloadTipClicked(isPrivate, b));
    }

    /**
     * The presenter is created once and reused. A silent sign-in is attempted only when the last
     * sign-in type is 1 and no account token is stored. In every other case the callback is never
     * invoked.
     */
    public void trySilentSignIn(SignInCallback callback) {
        if (null == signInHelper) {
            signInHelper = new GoogleSignInPresenter(this, null);
        }
        final int type = BrowserPreferences.getInstance().getLastSignInType();
        if (type == 1
                && null == AccountUtils.getAccountToken(this)) {
            signInHelper.trySilentSignIn(callback);
        }
    }

    @Override
    public PermissionHelper getPermissionHelper() {
        PermissionsManager manager = permissionsManager;
        return manager != null ? manager.getHandler() : null;
    }

    /**
     * XOR makes this toggle only when the requested mode differs from the current one. When
     * toggleIncognitoMode's broadcast returns here, the modes already match, so nothing toggles a
     * second time.
     */
    public void onPrivacyModeChanged(boolean isPrivacy) {
        if (isPrivacy ^ tabModelSelector.isIncognito()) {
            toggleIncognitoMode();
        }
    }

    /**
     * The order matters. setupToolbars reads the home view's bottom bar, so initHomeView must come
     * first. animationHelper is needed only once a download tip is animated.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        initHomeView();
        setupToolbars();
        registerDownloadReceiver();
        animationHelper = new AnimationOverlay();
    }

    /**
     * Requires an attached tab selector, since getTabModelSelector is dereferenced without a
     * check.
     */
    public TabCreator getCurrentTabCreator() {
        return getTabCreator(getTabModelSelector().isIncognito());
    }

    /**
     * Falls back to the superclass view when no control container was inflated, which happens when
     * the layout id is -1.
     */
    @Override
    protected View getContentView() {
        // Prefer the control_container view as the content view.
        View result = findViewById(R.id.control_container);

        if (null == result) {
            result = super.getContentView();
        }

        return result;
    }

    /**
     * Returns the {@link TabModel} that is currently either visible or selected.
     */
    public TabModel getCurrentTabModel() {
        SwipeController controller = getTabModelSelector();
        if (controller == null) {
            return EmptyTabModel.getInstance();
        }

        return controller.getCurrentModel();
    }

    /**
     * Inflated once into tabContentContainer without attaching it, and handed the container for
     * its own use. Requires tabContentContainer, which is set in waitForFirstDraw.
     */
    public GeolocationPermissionsPrompt getGeolocationPrompt() {
        if (geolocationPrompt == null) {
            geolocationPrompt = (GeolocationPermissionsPrompt) LayoutInflater
                    .from(this).inflate(R.layout.geolocation_permissions_prompt,
                            tabContentContainer, false);
            geolocationPrompt.setContainer(tabContentContainer);
        }

        return geolocationPrompt;
    }

    @Override
    protected void onInitComplete() {
        super.onInitComplete();
        checkKeyboardLocale();
    }

    public HomeView getHomeView() {
        return homeView;
    }

    public PermissionHelper getPermissionsHelper() {
        return permissionsHelper;
    }

    /**
     * The screen-mode manager must exist before ToolbarSlideAnimator, which takes it. Night mode
     * is applied right away from the stored preference, so the system bars match before any change
     * is broadcast. The listeners and services registered here are removed again in onDestroy.
     */
    @SuppressLint("NewApi")
    @Override
    public void waitForFirstDraw() {
        super.waitForFirstDraw();

        Common.setCommonDelegate(commonDelegate);

        AccessibilityManager manager = (AccessibilityManager) getBaseContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        manager.addAccessibilityStateChangeListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            touchExplorationListener =
                    new AccessibilityManager.TouchExplorationStateChangeListener() {
                        @Override
                        public void onTouchExplorationStateChanged(boolean enabled) {
                            updateAccessibilityState();
                        }
                    };
            manager.addTouchExplorationStateChangeListener(touchExplorationListener);
        }

        toolbarController = new ScreenModeManager(this);
        toolbarCoordinator = new ToolbarSlideAnimator(this, toolbarController);

        tabContentContainer = (ViewGroup) findViewById(R.id.tab_content_container);

        statusBarBack = findViewById(R.id.status_bar_back);
        toolbarCoordinator.setBackgroundView(statusBarBack);

        permissionsHelper = new PermissionHelper(this);
        locationHelper = new LocationHelper(this);
        shareHelper = new ShareHelper(this);
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        ListenerBroadcaster.addListener(NightModeObserver.class, this);
        onNightModeChanged(BrowserPreferences.getInstance().isNightReadMode());
        BrowserPreferences.getInstance().recordBootTime();

        BookmarkSyncManager.getInstance().triggerFullSync();
        BookmarkSyncManager.getInstance().registerObserver();

        HistorySyncManager.getInstance().syncAll();
        HistorySyncManager.getInstance().registerObserver();

        ServiceRegistry.register(IncognitoProvider.class, this);
        ServiceRegistry.register(FullScreenVideoHandler.class, this);
    }

    @Override
    public void onRotationChanged(int rotation) {
        if (toolbarManager != null) {
            toolbarManager.onRotationChanged();
        }
    }

    /**
     * Returns null when the layout has no quick-input stub. After the first inflation the stub is
     * gone, but the cached view is returned instead.
     */
    public QuickInputView getQuickInputView() {
        if (null == quickInputView) {
            ViewStub quickViewStub = findViewById(R.id.quick_input_view_stub);
            if (null != quickViewStub) {
                View quickInputRootView = quickViewStub.inflate();
                quickInputView =
                        quickInputRootView.findViewById(R.id.quick_input_view);
            }
        }

        return quickInputView;
    }

    public ScreenModeManager getToolbarController() {
        return toolbarController;
    }

    public ViewGroup getTabContentContainer() {
        return tabContentContainer;
    }

    /**
     * Resumes stats tracking, shows the current tab, attempts a silent sign-in, and starts the
     * toolbar manager once setupToolbars has created it.
     */
    @Override
    public void onPreInit() {
        super.onPreInit();

        AppStatsUtils.onResumed(this);
        onResumeInternal();

        Tab tab = getCurrentTab();
        if (null != tab) {
            tab.showFromUser();
        }

        trySilentSignIn(new SignInCallback() {
            @Override
            public void onSignInFailed() {
                Logger.info("Sign_In", "in resume\uff0cfail to silent sign in......");
            }

            @Override
            public void onSignInSucceeded() {
                Logger.info("Sign_In", "in resume\uff0csucceed to silent sign in......");
            }
        });

        if (null != getToolbarManager()) {
            getToolbarManager().onStart();
        }
    }

    /**
     * Initializes the major components of the activity. The sequence of events upon creation is:
     * 1. Theme is set.
     * 2. Toolbar layout inflation & initialization (does not require native library).
     */
    @Override
    protected final void onInitContent() {
        // Layout ids are read before the theme is forced. The theme is replaced by MainTheme
        // whenever the reflected id differs, including the 0 returned on failure. An
        // AppCompat-theme IllegalStateException is rethrown with theme details appended; any other
        // such exception is rethrown unchanged.
        setupWindowFlags();

        onPreCreate();

        int controlContainerLayoutId = getControlContainerLayoutId();
        int contentViewLayout = getTabContentLayoutId();

        int themeId = getThemeResourceId();

        if (themeId != R.style.MainTheme) {
            setTheme(R.style.MainTheme);
        }

        try {
            setContentView(R.layout.main);
        } catch (IllegalStateException ex) {
            if (ex.getMessage().contains("use a Theme.AppCompat theme")) {
                String themeInfo = getThemeDebugInfo();
                throw new IllegalStateException(ex.getMessage() + " | " + themeInfo);
            } else {
                throw ex;
            }
        }

        // Both stubs are inflated only when a control-container layout is given. With -1, neither
        // the toolbar nor the tab content container is inflated here.
        if (controlContainerLayoutId != -1) {
            ViewStub stub = (ViewStub) findViewById(R.id.control_container_stub);
            stub.setLayoutResource(controlContainerLayoutId);
            controlContainer = (ToolbarControlContainer) stub.inflate();

            stub = (ViewStub) findViewById(R.id.tab_content_container_stub);
            stub.setLayoutResource(contentViewLayout);
            stub.inflate();
        }

        // Runs after the stubs are inflated, because it looks up the toolbar inside the control
        // container.
        adjustStatusBarHeight();
    }

    public SwipeController getTabModelSelector() {
        return tabModelSelector;
    }

    /**
     * Attaches the tab model selector and observes its tabs.
     *
     * @param tabModelSelector The {@link SwipeController} that holds the tabs.
     */
    protected void attachTabModelSelector(SwipeController tabModelSelector) {
        // The previous observer is detached before a new one is created, so one selector does not
        // notify two observers.
        this.tabModelSelector = tabModelSelector;

        if (null != tabModelSelectorObserver) {
            tabModelSelectorObserver.detachObservers();
        }

        tabModelSelectorObserver = new TabListObserver(tabModelSelector) {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab.isNativeUi()) {
                    setMiuiHomeVisible(false);
                }
            }

            @Override
            public void onTabStateChanged(Tab tab, boolean isLoading) {
                scheduleIdleInit();
            }

            @Override
            public void onTabSwitched(Tab newTab) {
                super.onTabSwitched(newTab);

                // Stores whether the last tab was native. When FullscreenUrlChecker returns mode 3
                // for the URL, that mode overrides the tab's own display state.
                KvPrefs.setHomeTabInLast(newTab.isNativeUi());
                updateToolbarForTab(newTab);
                if (FullscreenUrlChecker.getInstance().getFullscreenMode(newTab.getUrl()) == 3) {
                    toolbarController.updateScreenMode(3,
                            newTab.getCurrentView(), newTab);
                } else {
                    toolbarController.updateScreenMode(newTab.getDisplayState(),
                            newTab.getCurrentView(), newTab);
                }

                setMiuiHomeVisible(newTab.isNativeUi());
                // The web or home bottom bar follows the tab kind. This needs bottomBarCoordinator
                // from setupToolbars.
                bottomBarCoordinator.switchBottomBar(ChromeActivity.this.getActivity(), newTab.isNativeUi());
            }

            @Override
            public void onUrlChanged(Tab tab, String url) {
                // Only mode 3 is forced on a URL change; other URLs leave the current screen mode
                // unchanged.
                if (FullscreenUrlChecker.getInstance().getFullscreenMode(url) == 3) {
                    toolbarController.updateScreenMode(3,
                            null, tab);
                }
            }

            @Override
            public void onDownloadStarted(Tab tab, DownloadItem item, int downloadId) {
                // Starting a download closes any open geolocation prompt.
                dismissGeolocationPrompt();
            }

            @Override
            public void onPageLoaded(Tab tab) {
                scheduleIdleInit();
            }

            // Works like onTabSwitched, but always uses the tab's own display state and only ever
            // shows the home view, never hides it.
            @Override
            public void onTabRefreshed(Tab tab) {
                KvPrefs.setHomeTabInLast(tab.isNativeUi());
                updateToolbarForTab(tab);

                toolbarController.updateScreenMode(tab.getDisplayState(),
                        tab.getCurrentView(), tab);

                if (tab.isNativeUi()) {
                    setMiuiHomeVisible(true);
                }

                bottomBarCoordinator.switchBottomBar(ChromeActivity.this.getActivity(), tab.isNativeUi());
            }
        };
    }

    @Override
    public void onInitLayout() {
        super.onInitLayout();
        // The first tab was shown before the tab observers were attached (they attach when the
        // tab state is initialized, during this step), so the bars are brought in line with it.
        Tab tab = getCurrentTab();
        if (tab != null && tabModelSelectorObserver != null) {
            tabModelSelectorObserver.onTabSwitched(tab);
        }
    }

    /**
     * Requires setupToolbars to have run; otherwise getToolbarManager returns null.
     */
    public ToolbarPhone getToolbarPhone() {
        return (ToolbarPhone) getToolbarManager().getToolbarLayout();
    }

    /**
     * Get {@link ToolbarManager} instance.
     */
    protected ToolbarManager getToolbarManager() {
        return toolbarManager;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    /**
     * intentDispatcher is created only here, and onNewIntentReceived uses it without a null check.
     */
    @Override
    public void onLoadingFinished() {
        super.onLoadingFinished();
        intentDispatcher = new UrlIntentHandler(createIntentHandlerDelegate(), getPackageName());
    }

    /**
     * Returning true tells onBackPressed that the back press was used to close the prompt.
     */
    public boolean dismissGeolocationPrompt() {
        if (null != geolocationPrompt && geolocationPrompt.isShowing()) {
            geolocationPrompt.hidePrompt();
            return true;
        }

        return false;
    }

    @Override
    public void onSplashHidden() {
        super.onSplashHidden();
    }

    /**
     * When the lock is held, the callback is told the view is hidden on a later frame. When a
     * custom view is already showing, it is told at once. Otherwise the view goes into a black
     * holder on the decor view, with the orientation button on top. The tab's view becomes
     * INVISIBLE, the requested orientation is applied and the screen is kept on.
     */
    @Override
    public void showCustomView(
            View view, int requestedOrientation, final WebChromeClient.CustomViewCallback callback) {
        if (!tryAcquireCustomViewLock()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCustomViewHidden();
                }
            });
            return;
        }

        if (isCustomViewShowing()) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved before setRequestedOrientation replaces it; hideCustomView restores it.
        savedOrientation = getRequestedOrientation();

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, FULL_SCREEN_PARAMS);
        addOrientationSwitchButton(fullscreenHolder);
        decor.addView(fullscreenHolder, FULL_SCREEN_PARAMS);
        customView = view;

        setFullscreenUi(true);

        Tab currentTab = getCurrentTab();
        ((View) currentTab.getCurrentView()).setVisibility(View.INVISIBLE);
        customViewCallback = callback;

        setRequestedOrientation(requestedOrientation);

        setKeepScreenOn(true);
    }

    /**
     * permissionsManager is created here from the saved state. handleActivityResult and
     * onSaveInstanceState use it without a null check.
     */
    @Override
    public void onInitReady() {
        super.onInitReady();

        getWindow().setBackgroundDrawable(createWindowBackground());
        permissionsManager = new ChromeActivityWrapper(this);
        permissionsManager.init(getSavedState());

        AppState.getInstance().configure();
    }

    /**
     * The superclass gets the result first; only an unhandled result reaches permissionsManager.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        return permissionsManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires homeView from initHomeView, and the screen-mode manager, statusBarBack and
     * ToolbarSlideAnimator from waitForFirstDraw. The bottom-bar stub takes the layout id from
     * getBottomBarLayoutId, which subclasses override. The ad card is inflated last and handed to
     * the banner controller.
     */
    protected void setupToolbars() {
        ToolbarControlContainer controlContainer =
                (ToolbarControlContainer) findViewById(R.id.control_container);
        ViewStub bottomBarStub = (ViewStub) findViewById(R.id.bottomBar_stub);
        bottomBarStub.setLayoutResource(getBottomBarLayoutId());
        bottomBarStub.inflate();
        bottomBarLayout = (BottomBarLayout) findViewById(R.id.bottom_bar);
        webBottomBar = bottomBarLayout.getWebBottomBar();
        homeBottomBar = homeView.getMiuiHome().getBottomBar();
        bottomBarCoordinator = new BrowserBannerController(bottomBarLayout, webBottomBar, homeBottomBar);
        bottomBarLayout.setHomeBottomBar(homeBottomBar);
        // The home bottom bar is shown first whenever the home view is not hidden.
        bottomBarCoordinator.switchBottomBar(this, !homeView.getMiuiHome().isHidden());
        FlexibleProgressBar progressBar =
                (FlexibleProgressBar) findViewById(R.id.full_screen_progress_bar);
        // The progress bar is given the status bar backing view as its container.
        progressBar.setControlContainer((ViewGroup) findViewById(R.id.status_bar_back));
        progressBar.setController(new SimulateFastLoadController());

        fullscreenManager = new BrowserMenuController(this);
        toolbarManager = new ToolbarManager(this, bottomBarLayout, controlContainer,
                fullscreenManager, progressBar, null);
        toolbarManager.onConfigurationChanged(getResources().getConfiguration());
        toolbarController.setViews(controlContainer, webBottomBar, statusBarBack);
        toolbarCoordinator.setViews(controlContainer, webBottomBar, progressBar);

        ViewStub adsStub = (ViewStub) findViewById(R.id.ad_banner_stub);
        adsStub.setLayoutResource(R.layout.item_native_ad_card);
        adsStub.inflate();
        bannerCardView = (CardView) findViewById(R.id.adRootLayout);
        bannerCardView.setRadius(0);
        bottomBarCoordinator.setBannerView(bannerCardView);
    }

    /**
     * Adds a view to the views obscuring all tabs. NOTE This method should be paired
     * with {@link #removeViewObscuringAllTabs(View)}.
     *
     * @param view The view to add.
     */
    public void addViewObscuringAllTabs(View view) {
        obscuringViews.add(view);
    }

    /**
     * @return Whether or not the currently selected model is incognito.
     */
    @Override
    public boolean isIncognito() {
        // Requires an attached tab selector.
        return tabModelSelector.isIncognito();
    }

    /** Resumed and on screen. */
    public boolean isInForeground() {
        // True in the RESUMED state and in any state above it.
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed2();
    }

    /**
     * Switches between the regular and the incognito tab model (menu, quick input row); the new
     * mode is broadcast to the NightModeObserver listeners.
     */
    public void toggleIncognitoMode() {
        // Flips the selected model. A model without tabs gets a new tab page. The broadcast then
        // comes back into this activity through onIncognitoModeChanged, where the XOR check in
        // onPrivacyModeChanged sees the modes agree and stops.
        SwipeController selector = getTabModelSelector();
        if (selector == null) {
            return;
        }
        boolean incognito = !selector.isIncognito();
        selector.setIncognitoSelected(incognito);
        // A model without tabs opens on the home page.
        if (selector.getModel(incognito).getCount() == 0) {
            getTabCreator(incognito).createNewTabPage();
        }
        ListenerBroadcaster.createBroadcaster(NightModeObserver.class).onIncognitoModeChanged(incognito);
    }

    @Override
    public void toggleIncognito() {
        toggleIncognitoMode();
    }

    @Override
    public void onIncognitoModeChanged(boolean incognito) {
        onPrivacyModeChanged(incognito);
    }

    /** Offers ad blocking after AdCheckHelper found ads on the page. */
    public void showAdBlockPrompt() {
        // Skipped while finishing or destroyed, since a dialog cannot be shown on such an
        // activity.
        if (isFinishingOrDestroyed()) {
            return;
        }
        new AdblockPromptDialog(this, "ad_detected").show();
    }

    /** The helper that asks this activity's runtime permissions. */
    public PermissionHelper getWindowAndroid() {
        return getPermissionHelper();
    }

    /**
     * customView is set by showCustomView and cleared by hideCustomView.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Only on API 26 and later. The navigation bar turns black at night and white otherwise. Dark
     * status-bar icons are requested only when night mode is off.
     */
    @Override
    public void onNightModeChanged(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(enabled ? Color.BLACK : Color.WHITE);
            ViewUtils.setLightStatusBar(getWindow(), !enabled);
        }
    }

    /**
     * @return Whether the toolbars are visible; {@code true} if there is no toolbar controller yet.
     */
    public boolean isToolbarVisible() {
        // Before waitForFirstDraw creates the controller, the toolbars count as visible.
        return null != toolbarController ? toolbarController.isReady() : true;
    }

    protected void destroyCommonDelegate() {
        Common.destroyDelegate(commonDelegate);
    }

    /** Tears down the views a subclass built over the tabs; called from onDestroy. */
    protected void onDestroyView() {
    }

    /** Starts the toolbar once it is set up with the tab model. */
    protected void initializeToolbar() {
        if (toolbarManager != null) {
            toolbarManager.onStart();
        }
    }

    /** Logs a start-up phase and the time since the process started. */
    protected void markPhase(int phase) {
        // Logs the phase with the milliseconds since process start; for example, phase 2 logged
        // 350 ms after start reads "startup phase 2 at 350 ms".
        Logger.debug("ChromeActivity", "startup phase " + phase + " at "
                + (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()) + " ms");
    }

    /**
     * Detaches the scrim but keeps the view, so showStatusBarScrim can reuse it.
     */
    public void removeStatusBarScrim() {
        if (null == overlayView) {
            return;
        }
        if (null != overlayView && null != overlayView.getParent()) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
    }

    @Override
    public void hideCustomView() {
        // The tab's view is made visible first. Then fullscreen flags are undone, the holder is
        // removed together with the orientation button, the callback is told, and the saved
        // orientation and screen timeout return. With no custom view showing it does nothing,
        // which onDestroy and onExit rely on.
        if (isCustomViewShowing()) {
            ((View) getCurrentTab().getCurrentView()).setVisibility(View.VISIBLE);

            if (customView == null) return;
            setFullscreenUi(false);

            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenHolder);
            fullscreenHolder = null;
            customView = null;
            customViewCallback.onCustomViewHidden();

            setRequestedOrientation(savedOrientation);
            setKeepScreenOn(false);
        }
    }

    /**
     * Reuses the one scrim view and detaches it from any earlier parent first, since a view can
     * belong to only one parent before it is added to tabContentContainer.
     */
    public void showStatusBarScrim() {
        if (null == overlayView) {
            overlayView = new View(this);
        }
        overlayView.setY(0);
        //make view gray
        overlayView.setBackgroundColor(0x70000000);

        if (null != overlayView.getParent()) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        tabContentContainer.addView(overlayView);
    }

    /**
     * Returns early when there is no tab, no web view, a web view that is not a View, or no focus
     * to clear.
     */
    public void clearTabFocus() {
        Tab tab = getCurrentTab();
        if (tab == null) {
            return;
        }

        MiWebViewApi webView = tab.getCurrentView();
        if (webView == null || !(webView instanceof View)) {
            return;
        }

        View view = (View) webView;
        if (!view.hasFocus()) {
            return;
        }

        view.clearFocus();
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        updateAccessibilityState();
    }

    /**
     * Runs once after setupWindowFlags has marked it needed: the flag is cleared, then the window
     * manager is set again with true as the hardware-accelerated argument of
     * Window.setWindowManager.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsWindowFlagRestore) {
            needsWindowFlagRestore = false;
            getWindow().setWindowManager(getWindow().getWindowManager(),
                    getWindow().getAttributes().token, getComponentName().flattenToString(),
                    true);
        }
    }

    /**
     * Handle the "Back" button behavior.
     */
    public abstract boolean handleBackPressed();

    @Override
    public final void onBackPressed() {
        // 1. exit full-screen of web content (including video).
        if (isCustomViewShowing()) {
            hideCustomView();
            return;
        }
        // 2. let the home page handle back press.
        if (homeView != null && homeView.getMiuiHome().onBackPressed()) {
            return;
        }

        // The menu controller gets the back press after the home view and before the geolocation
        // prompt.
        if (null != fullscreenManager && fullscreenManager.onBackPressed()) {
            return;
        }

        // 3. close geolocation prompt if visible
        if (dismissGeolocationPrompt()) return;
        // 4. handle pre-process back.
        if (handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * After the toolbar manager adapts, the current screen mode is applied again to the current
     * tab's view, so the bars fit the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (toolbarManager != null) {
            toolbarManager.onConfigurationChanged(newConfig);
        }

        if (toolbarController != null && getCurrentTab() != null) {
            toolbarController
                    .applyMode(toolbarController.getMode(), getCurrentTab().getCurrentView(), getCurrentTab());
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        getCurrentTab();
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onDestroy() {
        if (null != tabModelSelectorObserver) {
            tabModelSelectorObserver.detachObservers();
            tabModelSelectorObserver = null;
        }

        destroyCommonDelegate();
        onDestroyView();

        if (toolbarManager != null) {
            toolbarManager.destroy();
            toolbarManager = null;
        }

        SwipeController controller = getTabModelSelector();
        if (controller != null) {
            controller.destroy();
        }

        if (permissionsManager != null) {
            permissionsManager.release();
            permissionsManager = null;
        }

        hideCustomView();

        AccessibilityManager manager = (AccessibilityManager) getBaseContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        manager.removeAccessibilityStateChangeListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.removeTouchExplorationStateChangeListener(touchExplorationListener);
        }

        if (null != homeView) {
            homeView.destroy();
        }

        if (null != quickInputView) {
            quickInputView.unregisterListeners();
        }

        AppStatsUtils.markDestroyed(true);

        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        ListenerBroadcaster.removeListener(NightModeObserver.class, this);
        ServiceRegistry.unregister(IncognitoProvider.class);
        ServiceRegistry.unregister(FullScreenVideoHandler.class);

        if (null != toolbarCoordinator) {
            toolbarCoordinator.unregister();
        }
        if (null != toolbarController) {
            toolbarController.release();
        }

        if (null != bottomBarCoordinator) {
            bottomBarCoordinator.release();
        }
        AppState.warmUp();
        TranslateTips.getInstance().release();

        if (null != downloadReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }

        super.onDestroy();
    }

    /**
     * Forwards the new mode to every MultiWindowListener through the broadcaster.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        MultiWindowListener listener =
                ListenerBroadcaster.createBroadcaster(MultiWindowListener.class);
        listener.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * called when any menu is selected, add invocation in inherited classes
     *
     * @return true if event has been handled, or false if it's appropriate to send the event to the
     * next component
     */
    public boolean onMenuItemActionSelected(int id, boolean checked) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null != item && onMenuItemActionSelected(item.getItemId(), true)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * shareHelper comes from waitForFirstDraw.
     */
    @Override
    public void onPause() {
        super.onPause();

        shareHelper.pause();
    }

    // Implementation of AssistContent provider.
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onProvideAssistContent(AssistContent outContent) {
        // Provides the current tab's URL to the assist framework, except when isCustomLayout
        // returns true.
        Tab tab = getCurrentTab();
        if ((tab != null) && !isCustomLayout()) {
            Uri uri = Uri.parse(tab.getUrl());
            outContent.setWebUri(uri);
        }
    }

    /**
     * permissionsManager handles the result first; only unhandled results, or results arriving
     * while it is null, reach the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (permissionsManager != null &&
                permissionsManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStatsUtils.onRestarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        shareHelper.resume();
    }

    /**
     * Requires permissionsManager, which exists only between onInitReady and onDestroy.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        permissionsManager.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateAccessibilityState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When focus returns, the current tab is shown again. Below API 21 it also closes the
     * default-browser setting screen and the chooser cover.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Tab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        if (hasFocus) {
            tab.showFromUser();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                DefaultBrowserSettingActivity.sendCloseBroadcast();
                MiuiChooserCancelCoverActivity.cancelCover();
            }
        }
    }

    /**
     * onPause before exiting Activity.
     */
    @Override
    public void onExit() {
        // Pauses internal state, hides the current tab, leaves any full-screen custom view, and
        // pauses the toolbar manager when it exists.
        onPauseInternal();
        Tab tab = getCurrentTab();
        if (null != tab) {
            tab.hide();
        }

        super.onExit();

        if (isCustomViewShowing()) {
            hideCustomView();
        }

        if (null != getToolbarManager()) {
            getToolbarManager().onPause();
        }
    }

    /**
     * Does nothing before waitForFirstDraw creates the slide animator.
     */
    public void onWebViewToolbarUpdate(WebView webView, boolean slideUp) {
        if (null != toolbarCoordinator) {
            toolbarCoordinator.requestSlide(webView, slideUp);
        }
    }

    /**
     * Shows the rating dialog under the "exit" name only when shouldShowRatingPrompt allows.
     * Returning false lets the caller carry on with its own action.
     */
    public boolean tryShowRatingDialog(final Runnable actionForCancel) {
        if (!shouldShowRatingPrompt()) {
            return false;
        }
        ScoreDialog.showDialogWithCallback("exit", this, actionForCancel);

        return true;
    }

    /**
     * key down intercept
     * @param event
     * @return
     */
    public boolean onKeyDownIntercept(KeyEvent event) {
        return true;
    }

    /**
     * long press intercept
     *
     * @return
     */
    public boolean onKeyLongPressIntercept(KeyEvent keyCode) {
        return false;
    }

    @Override
    public void onIndexChanged(int index) {
    }

    /**
     * 检测Tab 是否需要更新
     */
    public void updateTabModel(Tab tab) {
        if (null != tab && tab.isEmptyPage()) {
            TabModel tabModel = getCurrentTabModel();
            tabModel.closeTab(tab);
        }
    }

    @Override
    public void reload() {
        Tab tab = getCurrentTab();
        if (null != tab) {
            tab.reload();
        }
    }

    protected boolean isHomeActive() {
        return false;
    }

    public boolean isCustomLayout() {
        return false;
    }

    /**
     * A restart intent is checked first. Then tryHandle gets the intent, and dispatch runs only
     * when tryHandle declines.
     */
    @Override
    public void onNewIntentReceived(Intent intent) {
        super.onNewIntentReceived(intent);
        if (handleRestartIntent(intent)) {
            return;
        } else if (intentDispatcher.tryHandle(this, intent)) {
            return;
        }

        intentDispatcher.dispatch(this, intent);
    }

    /**
     * The default delegate ignores view intents. handleUrl starts a web-search intent with the
     * text as its query.
     */
    protected UrlIntentHandler.Callback createIntentHandlerDelegate() {
        return new UrlIntentHandler.Callback() {
            @Override
            public void processUrlViewIntent(String url,
                                  String origUrl,
                                  String shortcutId,
                                  UrlIntentHandler.OpenMode from,
                                  String packageName,
                                  int webappUiTheme,
                                  boolean isInstalledWebapk,
                                  Intent intent) {
            }

            @Override
            public void handleUrl(String text,
                                    String origTxt) {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, text);
                startActivity(intent);
            }
        };
    }

    /**
     * Setting the FLAG_SECURE to prevent taking screenshots in recent apps.
     */
    @Override
    public void setSecureMode(boolean isSecure) {
        if (isSecure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Entering saves the system UI flags only once, sets fitsSystemWindows, and applies
     * immersive-sticky fullscreen with a hidden navigation bar. Leaving restores the saved flags,
     * resets the saved value to -1 and puts back fitsSystemWindows.
     */
    public void setFullscreenUi(boolean fullscreen) {
        if (fullscreen) {
            if (savedSystemUiVisibility == -1) {
                savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            }

            savedFitsSystemWindows = getWindow().getDecorView().getFitsSystemWindows();
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (savedSystemUiVisibility != -1) {
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }

            savedSystemUiVisibility = -1;
            getWindow().getDecorView().setFitsSystemWindows(savedFitsSystemWindows);
        }
    }

    /**
     * The current tab is hidden when the window has no focus, before the superclass finishes its
     * start-up.
     */
    @Override
    public void onFinishInit() {
        final Tab tab = getCurrentTab();

        // hide native page or content page
        // when the page is in the background.
        if (null != tab && !hasWindowFocus()) {
            tab.hide();
        }

        super.onFinishInit();
    }

    /**
     * When AppConfig is enabled, the regular creator serves both modes, incognito included.
     */
    @Override
    public TabCreator getTabCreator(boolean isIncognito) {
        if (AppConfig.getInstance().isEnabled()) {
            return defaultTabModelState;
        }

        return isIncognito ? incognitoTabModelState : defaultTabModelState;
    }

    /**
     * @return The currently selected {@link Tab} or {@code null} if none is selected.
     */
    public Tab getCurrentTab() {
        return TabLookup.currentTab(getCurrentTabModel());
    }

    /**
     * Sets the tab model states of the activity.
     *
     * @param defaultModelState    The regular browsing state.
     * @param incognitoModelState  The incognito browsing state.
     */
    public void setTabModelStates(final TabCreator defaultModelState, final TabCreator
            incognitoModelState) {
        this.defaultTabModelState = defaultModelState;
        this.incognitoTabModelState = incognitoModelState;
    }

    public CardView getBannerCardView() {
        return bannerCardView;
    }

    public View getBottomBarLayout() {
        return bottomBarLayout;
    }

    private void onPauseInternal() {
    }

    private void onResumeInternal() {
    }

    private void updateAccessibilityState() {
    }

    private void onPreCreate() {
    }

    /**
     * @return The ID of the layout to use for the bottom bar.
     */
    protected int getBottomBarLayoutId() {
        return -1;
    }

    /**
     * @return The ID of the layout to use for the control container.
     */
    protected int getControlContainerLayoutId() {
        // -1 makes onInitContent skip inflating both the control container and the tab content.
        return -1;
    }

    /**
     * @return The id of the layout resource (NOT THE ACTUAL VIEW) to be used for
     * the tab content container.
     */
    protected int getTabContentLayoutId() {
        return -1;
    }

    /**
     * Set as the window background in onInitReady.
     */
    protected Drawable createWindowBackground() {
        return new ColorDrawable(ConfigUtils.getColor(getResources(), R.color.light_background_color));
    }

    public void onTabShown(Tab tab) {}

    public void onHomeShown() {}

    /**
     * FrameLayout which holds the fullscreen video.
     * FrameLayout to keep Orientation-Switch Button always on the video view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
