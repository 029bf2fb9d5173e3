/*
 * Shows the signed-in YouTube account (cached avatar and name) and offers a logout button, using a
 * hidden WebView to read and sign out of the Google session. When the hidden account page finishes
 * loading, fetchUserInfo fetches JS snippets on the IO scheduler, runs the name script in the page
 * on the main thread and saves the result into KvPrefs and the name view. Logout sets the
 * loggingOut flag and loads the YouTube logout URL, and onPageFinished then checks AbTestFlags to
 * decide between finishing and showing a failure toast. The extras from start are read in onCreate
 * and reused by trackSignin.
 */
package mb.jalteria.news.login;

import app.analytics.AnalyticsReporter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.jalteria.common.img.ImageLoader;
import app.item.Channel;
import app.threading.Schedulers;
import app.util.NotchUtils;
import app.util.SystemBarUtils;
import app.util.WebViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import web.SafeWebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.ColorMatrices;
import mb.jalteria.news.R;
import mb.jalteria.news.webconverter.InstructionsManager;

import scheduler.MainScheduler;

import abtest.AbTestFlags;

import resolver.ImageUrlResolver;

import config.AppConfig;

import base.BaseLayoutActivity;

import youtubelist.YoutubeJsSnippets;

public class YoutubeAccountActivity extends BaseLayoutActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Set by logout and cleared in onPageFinished; it blocks repeated taps and tells
     * onPageFinished to run the logout check instead of reading the name.
     */
    private boolean loggingOut;
    private String signinWay;
    private String channelId;

    private TextView nameView;
    private TextView logoutView;

    /**
     * Holds every user-info fetch, so onDestroy can dispose them before the WebView is torn down.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns a darkening filter at night; by day it returns null, which removes any filter
     * already set on the view.
     */
    private ColorFilter nightColorFilter(boolean night) {
        return night ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        // The page is only used to run scripts, so it stays hidden and the user sees the native
        // views instead.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new SafeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A logout ends on the YouTube or Google logout page; otherwise read the account info
                if (loggingOut && (url.startsWith("https://m.youtube.com") || url.startsWith("https://accounts.google.com/Logout"))) {
                    if (!AbTestFlags.isYoutubeLoggedIn()) {
                        trackSignin("sign_out", signinWay, channelId);
                        loggingOut = false;
                        finish();
                    } else {
                        loggingOut = false;
                        progressBar.setVisibility(View.GONE);
                        logoutView.setVisibility(View.VISIBLE);
                        ToastUtils.makeText(view.getContext(), R.string.ytb_logout_fail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fetchUserInfo(view, url);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://myaccount.google.com/personal-info");
    }

    private void fetchUserInfo(final WebView view, String url) {
        // loadAccount runs on the IO scheduler and parseUserInfo on the main thread, where the
        // WebView must be touched; each finished page starts a fresh fetch.
        final Disposable disposable = Observable.<YoutubeJsSnippets>create(emitter -> loadAccount(emitter))
                .subscribeOn(Schedulers.ioScheduler())
                .observeOn(MainScheduler.mainThread())
                .subscribe(info -> parseUserInfo(view, info), error -> ignoreError(error));
        disposables.add(disposable);
    }

    /**
     * Emits the snippets only when they exist and include a name script; otherwise EmptyException
     * ends the stream and ignoreError drops it.
     */
    private static void loadAccount(ObservableEmitter<YoutubeJsSnippets> emitter) throws Exception {
        YoutubeJsSnippets list = InstructionsManager.getInstance().getList("https://m.youtube.com");
        if (list != null && !TextUtils.isEmpty(list.nameJs)) {
            emitter.onNext(list);
            emitter.onComplete();
        } else {
            emitter.onError(new EmptyException());
        }
    }

    /**
     * The parameter holds the script's result text, used as the account name; empty values, the
     * literal "null", and text equal to what is already shown are skipped, so KvPrefs is written
     * only on a real change.
     */
    private void saveAndShowName(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            avatar = ImageUrlResolver.resolve(avatar);
            if (!TextUtils.isEmpty(avatar) && !TextUtils.equals(avatar, "null") && !TextUtils.equals(nameView.getText(), avatar)) {
                KvPrefs.setYoutubeAccountName(avatar);
                nameView.setText(avatar);
            }
        }
    }

    /**
     * Errors are dropped, so the name already shown from KvPrefs stays in place.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void parseUserInfo(WebView webView, YoutubeJsSnippets jsSnippets) throws Exception {
        WebViewUtils.executeJavascriptWithCallback(webView, jsSnippets.nameJs, name -> saveAndShowName(name));
    }

    /**
     * A second tap while a logout is running returns at once, so only one logout load is started.
     */
    private void logout() {
        if (loggingOut) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.GONE);
        loggingOut = true;
        webView.loadUrl("https://m.youtube.com/logout");
    }

    /**
     * Nothing is reported when status or signinWay is empty; for example status "sign_out" with a
     * YouTube channel id reports "video_google_count_signin" with op=sign_out.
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
        Intent intent = new Intent(context, YoutubeAccountActivity.class);
        intent.putExtra("signin_way", signInWay);
        intent.putExtra("channel_id", channelId);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_youtube_account;
    }

    /**
     * Colors every view for day or night, fills avatar and name from KvPrefs so they show before
     * any script runs, and starts the WebView last, after progressBar and logoutView are assigned,
     * because its callbacks use them.
     */
    protected void initViews() {
        boolean night = AppConfig.getInstance().isNightMode();
        Resources resources = getResources();
        SystemBarUtils.updateWindowFlags(this, !night);
        findViewById(R.id.rl_root).setBackgroundColor(resources.getColor(night ?
                R.color.video_recommend_background_night :
                R.color.video_recommend_background));
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        View llNav = findViewById(R.id.ll_nav);
        backBtn.setOnClickListener(this);
        NotchUtils.applyNotchMargin(this, (ViewGroup.MarginLayoutParams) llNav.getLayoutParams());
        backBtn.setImageResource(night ? R.drawable.ic_ytb_account_back_night : R.drawable.ic_ytb_account_back);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(resources.getColor(night ?
                R.color.ytb_account_title_color_night :
                R.color.ytb_account_title_color));
        findViewById(R.id.divider).setBackgroundColor(resources.getColor(night ?
                R.color.ytb_account_divider_color_night :
                R.color.ytb_account_divider_color));
        ImageView avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        String avatar = KvPrefs.getYoutubeAccountAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar is loaded only when a URL is cached; otherwise the layout's default image
            // stays.
            ImageLoader.loadWithPlaceholder(avatar, avatarView, night ? R.drawable.ic_ytb_avatar_night : R.drawable.ic_ytb_avatar, -1);
        }
        avatarView.setColorFilter(nightColorFilter(night));
        String name = KvPrefs.getYoutubeAccountName();
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        nameView.setTextColor(resources.getColor(night ?
                R.color.ytb_account_name_color_night :
                R.color.ytb_account_name_color));
        View llLogout = findViewById(R.id.rl_logout);
        llLogout.setOnClickListener(this);
        llLogout.setBackgroundResource(night ?
                R.drawable.bg_ytb_account_logout_btn_night :
                R.drawable.bg_ytb_account_logout_btn);
        logoutView = (TextView) findViewById(R.id.tv_logout);
        logoutView.setTextColor(resources.getColor(night ?
                R.color.ytb_account_logout_btn_color_night :
                R.color.ytb_account_logout_btn_color));
        progressBar = (ProgressBar) findViewById(R.id.pb);
        initWebView();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.rl_logout) {
            logout();
        }
    }

    /**
     * The extras are stored before any view is built, so trackSignin has them on logout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        signinWay = getIntent().getStringExtra("signin_way");
        channelId = getIntent().getStringExtra("channel_id");
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Subscriptions are disposed first so no callback reaches the WebView after it is destroyed;
     * the WebView is detached from its parent before destroy, as Android requires.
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
            // Loading an empty page replaces the current page's content before the history is
            // cleared and the view destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }
    }

    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, and onResume
        // resumes them.
        webView.pauseTimers();
        webView.onPause();
    }

    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }
}
