/*
 * Plays one video in an embedded web player and bridges it to native listeners. loadVideo installs
 * a fresh chrome client and a fresh web client for the id, then loads the embed page. When the
 * page finishes without a matching error, the client runs the asset script formatted with that id
 * and reports success. Playback state returns through the videoJava JavaScript interface as
 * numeric strings, which are posted to the main thread and mapped onto VideoPlayListener calls.
 * Custom-view requests from the page move the player into a full-screen holder on the activity's
 * decor view.
 */
package mb.jalteria.news.view;

import mb.jalteria.news.R;

import app.util.FileUtil;
import app.util.MainThread;
import app.util.WebViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import mb.jalteria.exo.player.FullScreenController;

public class YoutubeWebView extends HorizonScrollWebView {

    /**
     * Lets the host handle new-window requests; without a delegate the WebChromeClient default
     * applies.
     */
    public interface YoutubeWebViewDelegate {
        boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message);
    }

    public interface VideoPlayListener {
        void onFullscreenChanged(boolean isFullscreen);

        void onPlaying();

        void onBuffering();

        void onPaused();

        void onEnded();

        void onError();
    }

    public interface VideoLoadListener {
        void onLoadSuccess(String videoId);

        void onLoadError(String errorMessage);
    }

    /**
     * Replaced on every loadVideo; exitCustomView reaches the current custom-view callback through
     * it.
     */
    private VideoWebChromeClient chromeClient;
    private YoutubeWebViewDelegate delegate;
    private String youtubeJsScript;
    private VideoPlayListener videoPlayListener;
    private VideoLoadListener videoLoadListener;
    private String videoId;
    /**
     * True between enterFullscreen and leaveFullscreen. It gates exitCustomView and the exit on
     * playback end in dispatchVideoStatus.
     */
    private boolean fullscreen;
    private int savedOrientation;
    private FullScreenController player;

    /**
     * Records whether a load error concerned the current video, so onPageFinished reports failure
     * instead of injecting the script.
     */
    private class YoutubeWebViewClient extends WebViewClient {

        /**
         * Holds the id captured when this client was built; checkError and the script formatting
         * use this copy.
         */
        private String videoId;
        private boolean errorOccurred;

        private YoutubeWebViewClient(String videoId) {
            this.videoId = videoId;
        }

        private void notifyVideoInfo(String errorMessage) {
            if (videoLoadListener != null) {
                videoLoadListener.onLoadError(errorMessage);
            }
        }

        /**
         * Reports the outer field, which loadVideo set to the same id this client was built with.
         */
        private void notifyVideoLoaded() {
            if (videoLoadListener != null) {
                videoLoadListener.onLoadSuccess(YoutubeWebView.this.videoId);
            }
        }

        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            checkError(failingUrl);
        }

        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request and error types exist only from Lollipop, so earlier releases skip this
            // and rely on the overload above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.onReceivedError(view, request, error);
                if (request.getUrl() != null) {
                    checkError(request.getUrl().toString());
                }
            }
        }

        /**
         * Only failures whose URL contains the video id count; with an empty id every failure
         * counts. Example: with id abc, a failing URL without abc is ignored, while a URL ending
         * in abc sets the flag.
         */
        private void checkError(String url) {
            if (!TextUtils.isEmpty(videoId) && (TextUtils.isEmpty(url) || !url.contains(videoId))) {
                return;
            }
            // The flag is never reset, but each loadVideo builds a new client, so it covers one
            // load.
            errorOccurred = true;
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (errorOccurred) {
                notifyVideoInfo("empty");
            } else {
                // The asset script is a format string whose placeholder receives the id.
                WebViewUtils.executeJavascript(view, String.format(youtubeJsScript, videoId));
                notifyVideoLoaded();
            }
        }
    }

    public YoutubeWebView(Context context) {
        this(context, null);
    }

    /**
     * Returns null when the view was built with a non-activity context. Full screen and the
     * controller are then skipped.
     */
    private Activity getActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    public YoutubeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoutubeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        // Read once per view and later used as the format string in onPageFinished.
        youtubeJsScript = FileUtil.readJsonFromAssets(getContext(), "youtubeJS");
        WebSettings mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // A desktop browser user agent is sent for every page this view loads.
        mWebSettings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko)" + " " +
                "Chrome/56" +
                ".0.2924.87 Safari/537.36");
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Script-opened windows are allowed so page popups reach onCreateWindow and the delegate.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Allows page scripts to start media playback without a user gesture.
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        requestFocusFromTouch();
        // Exposed to page scripts as videoJava; only the annotated videoStatusChanged is callable
        // from the page.
        addJavascriptInterface(new VideoJsInterface(), "videoJava");
        if (getActivity() != null) {
            player = new FullScreenController(getActivity());
        }
    }

    public void setYoutubeWebViewDelegate(YoutubeWebViewDelegate delegate) {
        this.delegate = delegate;
    }

    private void notifyFullscreen(boolean fullscreen) {
        if (videoPlayListener != null) {
            videoPlayListener.onFullscreenChanged(fullscreen);
        }
    }

    private class VideoWebChromeClient extends WebChromeClient {

        /**
         * State for one custom-view session. A null holder makes leaveFullscreen skip the window
         * restore.
         */
        FullscreenHolder fullscreenHolder;
        CustomViewCallback customViewCallback;
        int savedSystemUiVisibility;

        class FullscreenHolder extends FrameLayout {

            public FullscreenHolder(Context ctx) {
                super(ctx);
                setBackgroundColor(ctx.getResources().getColor(R.color.black));
            }

            /**
             * Consumes every touch so none reach the views under the holder on the decor.
             */
            @Override public boolean onTouchEvent(MotionEvent evt) {
                return true;
            }
        }

        @Override public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            if (delegate != null) {
                return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
            }
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        /**
         * The requested orientation is dropped; enterFullscreen always forces landscape.
         */
        @Override public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override public void onShowCustomView(View view, CustomViewCallback callback) {
            customViewCallback = callback;
            enterFullscreen(view);
        }

        @Override public void onHideCustomView() {
            leaveFullscreen();
        }


        @Override public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Grants only protected media, and only when it is among the requested resources.
                // Anything else falls to the default handler, which denies.
                if (request != null && request.getResources() != null && request.getResources().length > 0) {
                    List<String> mediaIdList = Arrays.asList(request.getResources());
                    if (mediaIdList != null && mediaIdList.contains("android.webkit.resource.PROTECTED_MEDIA_ID")) {
                        request.grant(new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
                        return;
                    }
                }
            }
            super.onPermissionRequest(request);
        }

        /**
         * Without an activity nothing changes and fullscreen stays false, though the callback has
         * already been stored.
         */
        private void enterFullscreen(View view) {
            if (getActivity() == null) {
                return;
            }
            // The decor view is cast to FrameLayout, and the holder is stacked over the whole
            // window content.
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
            fullscreenHolder = new FullscreenHolder(getActivity());
            fullscreenHolder.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            decor.addView(fullscreenHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenHolder.setVisibility(View.VISIBLE);
            fullscreenHolder.requestFocus();
            // The current flags are saved before being overwritten, so leaveFullscreen can restore
            // them.
            savedSystemUiVisibility = decor.getSystemUiVisibility();
            // Hides the status and navigation bars with sticky immersive mode and lays content out
            // beneath them.
            int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decor.setSystemUiVisibility(mUIFlag);
            savedOrientation = getActivity().getRequestedOrientation();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            fullscreen = true;
            notifyFullscreen(fullscreen);
        }

        /**
         * The window is restored only if a holder exists, yet fullscreen is always cleared and the
         * listener told, so a repeat call reports false again.
         */
        private void leaveFullscreen() {
            if (fullscreenHolder != null && getActivity() != null) {
                FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                decor.removeView(fullscreenHolder);
                fullscreenHolder = null;
                if (savedSystemUiVisibility != -1) {
                    decor.setSystemUiVisibility(savedSystemUiVisibility);
                }
                // Portrait is requested on exit; savedOrientation is not read here.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            fullscreen = false;
            notifyFullscreen(fullscreen);
        }
    }

    /**
     * Only calls the page's exitFullscreen function; no native state changes here.
     */
    public void exitFullscreen() {
        loadUrl("javascript:exitFullscreen()");
    }

    /**
     * Tells WebView the custom view was dismissed, then removes the holder directly. The
     * fullscreen flag is the only guard.
     */
    public void exitCustomView() {
        if (chromeClient != null && fullscreen) {
            chromeClient.customViewCallback.onCustomViewHidden();
            chromeClient.leaveFullscreen();
        }
    }

    /**
     * Reuses this view for another video. It tears down any full screen, swaps in new clients so
     * error state starts clear, then loads the embed page.
     */
    public void loadVideo(String videoId) {
        // An empty id keeps the previously loaded id for the page, client and listener.
        if (!TextUtils.isEmpty(videoId)) {
            this.videoId = videoId;
        }
        exitCustomView();
        chromeClient = new VideoWebChromeClient();
        setWebChromeClient(chromeClient);
        setWebViewClient(new YoutubeWebViewClient(this.videoId));
        // Example: id abc loads the embed path ending in /embed/abc. If no id was ever set, the
        // null is formatted as the text null.
        loadUrl(String.format("http://www.youtube.com/embed/%s", this.videoId));
    }

    /**
     * Listeners are cleared after the WebView is destroyed, so status posts that arrive later find
     * no listener and return.
     */
    @Override public void destroy() {
        super.destroy();
        videoPlayListener = null;
        videoLoadListener = null;
        if (player != null) {
            player.release();
        }
    }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    public void mute() {
        loadUrl("javascript:mute()");
    }

    public void pause() {
        loadUrl("javascript:pauseVideo()");
    }

    public void play() {
        loadUrl("javascript:playVideo()");
        if (videoPlayListener != null) {
            // Status 3 is dispatched at once, so onBuffering fires as soon as play is requested,
            // before the page reports anything.
            dispatchVideoStatus(3);
        }
    }

    public void setVideoLoadListener(VideoLoadListener videoLoadListener) {
        this.videoLoadListener = videoLoadListener;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public void unMute() {
        loadUrl("javascript:unMute()");
    }

    private class VideoJsInterface {

        /**
         * WebView calls interface methods off the main thread, hence the post. A non-numeric
         * status is logged and dropped. Example: "1" leads to onPlaying, while "x" is only logged.
         */
        @JavascriptInterface public void videoStatusChanged(final String videoStatus) {
            Integer intStatus = null;
            try {
                intStatus = Integer.valueOf(videoStatus);
            } catch (NumberFormatException e) {
                Log.e("YoutubeWebView", e.getMessage());
            }
            if (videoPlayListener != null && intStatus != null) {
                final int status = intStatus;
                MainThread.post(new Runnable() {
                    @Override public void run() {
                        dispatchVideoStatus(status);
                    }
                });
            }
        }
    }

    private void dispatchVideoStatus(int status) {
        if (videoPlayListener == null) {
            return;
        }
        // Codes follow the page's status strings; -100 is an error and any unlisted value is
        // ignored.
        switch (status) {
            case 3: // buffering
                videoPlayListener.onBuffering();
                break;
            case 0: // ended
                videoPlayListener.onEnded();
                // When playback ends while full screen, leaving it is requested through the page
                // script.
                if (fullscreen) {
                    exitFullscreen();
                }
                break;
            case -100: // error
                videoPlayListener.onError();
                break;
            case 2: // paused
                videoPlayListener.onPaused();
                break;
            case 1: // playing
                videoPlayListener.onPlaying();
                break;
            default:
                break;
        }
    }
}
