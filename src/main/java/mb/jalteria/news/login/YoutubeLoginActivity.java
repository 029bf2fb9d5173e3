/*
 * Signs the user in to YouTube in a WebView and closes with a success toast once the session is
 * detected. Page events reach the activity through LoginWebViewClient and ProgressChromeClient,
 * both holding weak references: page start shows the progress bar, progress updates it and
 * reapplies the web theme, and page finish calls onPageLoaded. When AbTestFlags reports a login,
 * onPageLoaded fetches JS snippets off the main thread, runs the avatar script and passes the
 * result to saveName, which stores it and calls onLoginSuccess; a failed fetch calls
 * onLoginSuccess as well. A global layout listener keeps the bottom padding equal to the height
 * covered by the keyboard.
 */
package mb.jalteria.news.login;

import app.analytics.AnalyticsReporter;
import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.item.Channel;
import app.threading.Schedulers;
import app.util.CompatHelper;
import app.util.NotchUtils;
import app.util.SystemBarUtils;
import app.util.WebViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.browser.NightModeUtil;
import web.SafeWebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common.widget.PageProgressView;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.R;
import mb.jalteria.news.webconverter.InstructionsManager;

import scheduler.MainScheduler;

import abtest.AbTestFlags;

import resolver.ImageUrlResolver;

import config.AppConfig;

import base.BaseLayoutActivity;

import youtubelist.YoutubeJsSnippets;

public class YoutubeLoginActivity extends BaseLayoutActivity implements View.OnClickListener {

    private PageProgressView progressView;
  
    private WebView webView;
    /**
     * The window's content frame, measured against the visible display frame to find the keyboard
     * height.
     */
    protected FrameLayout rootLayout;
    private ImageView backButton;
    /**
     * The layout root whose bottom padding follows the keyboard and whose background follows day
     * or night mode.
     */
    private View llRoot;

    private String signinWay;
    private String channelId;

    private CompositeDisposable disposables = new CompositeDisposable();

    // Height of the area hidden below the visible window frame, e.g. by the soft keyboard
    private int getKeyboardHeight() {
        // In multi-window mode the measurement is skipped and 0 is returned, so no padding is
        // added.
        if (CompatHelper.isInMultiWindowMode(this)) {
            return 0;
        }
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        // For example, a root 2000 px high with a visible frame ending at 1300 px gives 700; a
        // negative result is clamped later by setBottomPadding.
        return rootLayout.getHeight() - r.bottom;
    }

    private static void loadAccount(ObservableEmitter<YoutubeJsSnippets> emitter) throws Exception {
        YoutubeJsSnippets list = InstructionsManager.getInstance().getList("https://m.youtube.com");
        // Only snippets that include an avatar script are emitted; anything else ends in
        // EmptyException, which onAccountError still treats as a login.
        if (list != null && !TextUtils.isEmpty(list.avatarJs)) {
            emitter.onNext(list);
            emitter.onComplete();
        } else {
            emitter.onError(new EmptyException());
        }
    }

    /**
     * The parameter holds the avatar script's result and is stored as the avatar; empty values,
     * the literal "null", and a value equal to the stored avatar are not written. onLoginSuccess
     * runs in every case.
     */
    private void saveName(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = ImageUrlResolver.resolve(name);
            if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null") && !TextUtils.equals(name, KvPrefs.getYoutubeAccountAvatar())) {
                KvPrefs.setYoutubeAccountAvatar(name);
            }
        }
        onLoginSuccess();
    }

    private void extractName(WebView webView, YoutubeJsSnippets jsSnippets) throws Exception {
        WebViewUtils.executeJavascriptWithCallback(webView, jsSnippets.avatarJs, name -> saveName(name));
    }

    /**
     * A failed snippet fetch still closes the screen as a successful login, because the session
     * flag already reported one.
     */
    private void onAccountError(Throwable throwable) throws Exception {
        onLoginSuccess();
    }

    private void updateBottomPadding() {
        setBottomPadding(getKeyboardHeight());
    }

    /**
     * Setting padding triggers another layout pass and so another listener call; the equality
     * check stops that from repeating.
     */
    private void setBottomPadding(int bottomPadding) {
        if (bottomPadding < 0) {
            bottomPadding = 0;
        }
        if (llRoot.getPaddingBottom() != bottomPadding) {
            llRoot.setPaddingRelative(0, 0, 0, bottomPadding);
        }
    }

    /**
     * Each finished page starts a new fetch while the login flag is set, so several may complete;
     * onLoginSuccess acts only on the first.
     */
    private void onPageLoaded(WebView webView) {
        if (AbTestFlags.isYoutubeLoggedIn()) {
            final Disposable disposable = Observable.<YoutubeJsSnippets>create(emitter -> loadAccount(emitter))
                    .subscribeOn(Schedulers.ioScheduler())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(info -> extractName(webView, info), error -> onAccountError(error));
            disposables.add(disposable);
        }
        updateWebTheme();
    }

    /**
     * Once finish has run, isFinishing is true and later calls return early, so the toast and the
     * "success" event fire once.
     */
    private void onLoginSuccess() {
        if (isFinishing()) {
            return;
        }
        ToastUtils.makeText(AppContext.getContext(), R.string.ytb_login_success, Toast.LENGTH_SHORT).show();
        trackSignin("success", signinWay, channelId);
        finish();
    }

    /**
     * A weak reference lets the WebView callbacks outlive the activity without holding it; each
     * callback checks the activity still exists, isn't finishing and has its progressView set.
     */
    private static final class LoginWebViewClient extends SafeWebViewClient {
        private WeakReference<YoutubeLoginActivity> activityRef;

        LoginWebViewClient(YoutubeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.log("YoutubeLoginActivity", "onPageFinished:: url = " + url);
            YoutubeLoginActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && activity.progressView != null) {
                activity.onPageLoaded(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);
            YoutubeLoginActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && activity.progressView != null) {
                activity.progressView.setVisibility(View.VISIBLE);
                LogUtils.log("YoutubeLoginActivity", "onPageStarted:: url = " + url);
            }
        }
    }

    /**
     * Converts WebView progress into the progress view's scale and reapplies the web theme as the
     * page builds.
     */
    private static final class ProgressChromeClient extends WebChromeClient {
      
        private WeakReference<YoutubeLoginActivity> activityRef;
      
        ProgressChromeClient(YoutubeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
      
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            YoutubeLoginActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && activity.progressView != null) {
                // Above 20 percent the page has content, so the theme is reapplied on each further
                // progress step.
                if (newProgress > 20) {
                    activity.updateWebTheme();
                }
                // Above 80 the bar is hidden, returning early if it is already gone; up to 80 the
                // value is scaled, e.g. 40 gives 5000 and 80 gives 10000.
                if (newProgress > 80) {
                    if (activity.progressView.getVisibility() == View.GONE) {
                        return;
                    }
                    activity.progressView.setVisibility(View.GONE);
                } else {
                    int progress = (newProgress * 10000) / 80;
                    activity.progressView.setProgress(progress);
                }
            }
        }
    }

    /**
     * Reports nothing when status or signinWay is empty; the event name depends on whether
     * channelId is a YouTube channel.
     */
    public static void trackSignin(String status, String signinWay, String channelId) {
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(signinWay)) {
            Map<String, String> params = new HashMap<>();
            params.put("op", status);
            params.put("signin_way", signinWay);
            String event = Channel.isYoutubeChannel(channelId) ? "video_google_count_signin" : "google_count_signin";
            AnalyticsReporter.reportEventWithParams(event, params);
        }
    }

    public static void start(Context context, String signInWay, String channelId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, YoutubeLoginActivity.class);
        intent.putExtra("signin_way", signInWay);
        intent.putExtra("channel_id", channelId);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void applyTheme() {
        boolean night = AppConfig.getInstance().isNightMode();
        SystemBarUtils.updateWindowFlags(this, !night);
        llRoot.setBackgroundColor(getResources().getColor(night ?
                R.color.video_recommend_background_night :
                R.color.video_recommend_background));
        backButton.setImageResource(night ?
                R.drawable.ic_detail_back_btn_night :
                R.drawable.ic_detail_back_btn);
        updateWebTheme();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_youtube_login;
    }
  
    /**
     * Called on theme setup, on every progress step above 20 and after every finished page, so the
     * page style follows the app's night setting.
     */
    public void updateWebTheme() {
        if (AppConfig.getInstance().isNightMode()) {
            NightModeUtil.applyNightMode(webView);
        } else {
            NightModeUtil.applyDayMode(webView);
        }
    }
  
    /**
     * The WebView clients are installed before loadUrl so the first page's events reach them;
     * llRoot must be found before the layout listener and applyTheme, which both use it.
     */
    protected void initViews() {
        rootLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        NotchUtils.applyNotchMargin(this, (ViewGroup.MarginLayoutParams) backButton.getLayoutParams());
        progressView = (PageProgressView) findViewById(R.id.progress);
        progressView.setImageResource(R.drawable.mb_progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(
                AppConfig.getInstance().isNightMode() ? mb.jalteria.common_business.R.color.common_business_bg_night : mb.jalteria.common_business.R.color.common_business_white));
        // With multiple windows off, links that would open a new window load in this WebView.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.loadUrl("https://m.youtube.com/signin");
        llRoot = findViewById(R.id.ll_root);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(()-> updateBottomPadding());
        applyTheme();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        }
    }

    /**
     * The extras are stored before the views are built, so trackSignin has them when the login
     * completes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        signinWay = getIntent().getStringExtra("signin_way");
        channelId = getIntent().getStringExtra("channel_id");
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Subscriptions are disposed before the WebView is detached and destroyed, so no script
     * callback reaches a destroyed view; stopHandler is then called on the progress view.
     */
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (progressView != null) {
            progressView.stopHandler();
        }
    }

    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process; onResume resumes
        // them.
        webView.pauseTimers();
        webView.onPause();
    }

    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }
}
