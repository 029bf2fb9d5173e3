/*
 * Plays a YouTube video inside a YoutubeWebView that is created on demand into fl_youtube_layout
 * and torn down on error, when the page is hidden, or when the view is destroyed. A bit-flag view
 * state controls the overlay of start button, thumbnail, loading panel and end panel. One
 * PlayerListener receives both load and play callbacks from the web view and drives the timing
 * fields shared with recordPlayTime: playStarted, paused, playStartTime, pauseStartTime and
 * totalPausedTime. Actions and play time go to analytics, and leave or finish actions first ask
 * the page's script for playback progress.
 */
package mb.jalteria.news.detail;

import app.util.WebViewUtils;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.exo.player.PlayerEndView;
import mb.jalteria.news.R;
import mb.jalteria.news.view.YoutubeWebView;

import org.json.JSONObject;

import app.item.Channel;
import app.item.ContentItem;

import app.analytics.AnalyticsReporter;

import app.context2.AppContext;

import config.AppConfig;

import resolver.ImageUrlResolver;

public class AppYoutubeVideoDetailFragment extends AppVideoDetailFragment {
    private YoutubeWebView webView;
    /**
     * Receives end-view state changes forwarded from the player end view. May be null.
     */
    OnEndActionListener endCallback;
    private boolean paused = false;
    private boolean playStarted = false;
    private long playStartTime = 0L;
    private long pauseStartTime = 0L;
    /**
     * Milliseconds spent paused since playStartTime, subtracted from the play duration.
     */
    private long totalPausedTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_youtube_detail;
    }

    public void setEndCallback(OnEndActionListener endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyWebView();
    }

    /**
     * Flags: 1 start button, 2 thumbnail, 4 loading panel, 8 end panel. So 3 shows start and
     * thumbnail, 6 thumbnail and loading, and 10 thumbnail and end panel. A flag of 0 hides the
     * whole overlay layout instead.
     */
    private void setViewState(int viewFlag) {
        if (rootView == null) {
            return;
        }
        if (viewFlag == 0) {
            findView(R.id.rl_youtube_thumbnail_layout).setVisibility(View.GONE);
            return;
        }
        findView(R.id.fl_video_start).setVisibility(flagToVisibility(viewFlag, 1));
        findView(R.id.img_youtube_thumbnail).setVisibility(flagToVisibility(viewFlag, 2));
        findView(R.id.rl_video_loading).setVisibility(flagToVisibility(viewFlag, 4));
        findView(R.id.player_end_panel).setVisibility(flagToVisibility(viewFlag, 8));
        findView(R.id.rl_youtube_thumbnail_layout).setVisibility(View.VISIBLE);
    }

    private int flagToVisibility(int viewFlag, int flag) {
        // Tests one bit: viewFlag 6 with flag 4 gives 4, so the view is visible; with flag 1 it
        // gives 0, so it is gone.
        return (viewFlag & flag) > 0 ? View.VISIBLE : View.GONE;
    }

    private void destroyWebView() {
        if (webView == null) {
            return;
        }
        webView.exitCustomView();
        // Clearing playStarted means the next load counts as a fresh start in onBuffering or
        // onPlaying.
        playStarted = false;
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_youtube_layout);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.stopLoading();
        frameLayout.removeAllViews();
        // The clients are detached before destroy. Setting the field to null makes reportAction,
        // pauseVideo and pausePlayer no-ops afterwards.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    private long getPlayDuration() {
        // Example: started at 10000, now 40000, with 5000 paused gives 25000 ms. Returns 0 when
        // playback never started.
        return playStartTime > 0 ? System.currentTimeMillis() - playStartTime - totalPausedTime : 0;
    }

    private void loadVideo(String videoId) {
        setViewState(6);
        if (webView != null) {
            destroyWebView();
        }
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_youtube_layout);
        webView = new YoutubeWebView(getActivity());
        // One listener instance serves both callbacks, so firstLoad and pendingResume are shared
        // between load and play events of this web view.
        PlayerListener playerListener = new PlayerListener();
        webView.setVideoLoadListener(playerListener);
        webView.setVideoPlayListener(playerListener);
        webView.loadVideo(videoId);
        frameLayout.addView(webView);
    }

    private boolean isActivityFinishing() {
        // False when the fragment has no activity.
        return getActivity() != null && getActivity().isFinishing();
    }

    private void stopVideo() {
        if (webView != null) {
            // Called by onReplay after the overlay is hidden, and issues play on the existing web
            // view.
            webView.play();
        }
    }

    private void showError() {
        // Back to start button plus thumbnail so the user can retry; the web view is discarded and
        // recreated on the next start.
        setViewState(3);
        destroyWebView();
    }

    private void initThumbnail() {
        findView(R.id.rl_video_loading).setBackgroundColor(getResources().getColor(R.color.text_color_black_60alpha));
        // A clickable loading panel consumes taps while the video loads, so they do not reach
        // views underneath.
        findView(R.id.rl_video_loading).setClickable(true);
        setViewState(3);
        String coverUrl = mediaModel == null ? "" : mediaModel.getCoverUrl();
        ImageLoader.loadWithoutFade(coverUrl, (ImageView) findView(R.id.img_youtube_thumbnail), R.drawable.cover_img_default, -1);
        playerEndView = findView(R.id.player_end_view);
        playerEndView.setEndViewCallbackListener(new PlayerEndView.ExtendedEndViewCallback() {

            @Override
            public void onStateChanged(int state) {
                if (endCallback != null) {
                    endCallback.onEndAction(state);
                }
            }

            @Override
            public void onReplay() {
                AppYoutubeVideoDetailFragment.this.setViewState(0);
                stopVideo();
            }
        });
    }

    @Override
    protected void initViews() {
        initThumbnail();
        bindStartClick();
    }

    /**
     * Whether playback continues automatically once the video is ready.
     */
    protected boolean shouldAutoPlay() {
        return true;
    }

    /**
     * Called when playback resumes after a pause.
     */
    protected void onPlayResumed() {
    }

    private class PlayerListener implements YoutubeWebView.VideoLoadListener, YoutubeWebView.VideoPlayListener {
        /**
         * True until the first onPlaying; pendingResume is true while the player is muted awaiting
         * that event.
         */
        private boolean firstLoad = true;
        private boolean pendingResume = false;

        private void showNoNetworkToast() {
            ToastUtils.makeText(AppContext.getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        private void resumeIfPending() {
            if (pendingResume) {
                // Undoes the mute applied in onBuffering when auto-play is off.
                webView.unMute();
                pendingResume = false;
            }
        }

        @Override
        public void onBuffering() {
            // Only the first buffering event after a (re)load counts as the start; later
            // rebuffering is ignored.
            if (playStarted) return;

            playStarted = true;
            playStartTime = System.currentTimeMillis();
            reportAction("detail_video_play_start");
            onPlayStarted();

            // If the page is no longer resumed when buffering begins, playback is paused straight
            // away.
            if (!isResumed() && webView != null) {
                webView.pause();
            }

            if (firstLoad && !pendingResume && !shouldAutoPlay() && webView != null) {
                webView.mute();
                pendingResume = true;
            }
        }

        @Override
        public void onLoadError(String errMsg) {
            showNoNetworkToast();
            showError();
        }

        @Override
        public void onError() {
        }

        @Override
        public void onLoadSuccess(String videoId) {
        }

        @Override
        public void onPlaying() {
            if (firstLoad) {
                // The first play event hides the overlay. Without auto-play it pauses, unmutes and
                // returns before the resume branch below.
                setViewState(0);
                firstLoad = false;
                if (!shouldAutoPlay()) {
                    pauseVideo();
                    resumeIfPending();
                    return;
                }
            }

            resumeIfPending();

            if (!playStarted) {
                playStarted = true;
                playStartTime = System.currentTimeMillis();
                reportAction("detail_video_play_start");
                onPlayStarted();
            } else if (paused) {
                paused = false;
                // Adds the finished pause to the total: paused at 20000 and resumed at 23000 adds
                // 3000 ms.
                totalPausedTime += System.currentTimeMillis() - pauseStartTime;
                reportAction("detail_video_play_resume");
                onPlayStarted();
                onPlayResumed();
            }
        }

        @Override
        public void onEnded() {
            // Shows thumbnail and end panel (8 plus 2). The finish and play time are reported
            // before the timing fields are cleared, since getPlayDuration reads them.
            setViewState(10);
            reportAction("detail_video_play_finish");
            reportPlayTime(getPlayDuration());
            onPlaybackStop();
            showEndView();
            playStarted = false;
            paused = false;
            totalPausedTime = 0L;
            playStartTime = 0L;
        }

        @Override
        public void onPaused() {
            // Repeated pause events before a resume are ignored, so pauseStartTime keeps the first
            // pause.
            if (paused) return;

            paused = true;
            pauseStartTime = System.currentTimeMillis();
            reportAction("detail_video_play_pause");
            onPlaybackStop();
        }

        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
        }
    }

    @Override
    protected void reportAction(String action) {
        // No report once the web view has been destroyed, which is why callers report before
        // resetPlayback.
        if (mediaModel == null || webView == null) {
            return;
        }

        // A leave while the activity keeps running is reported under a different action name than
        // a leave caused by the activity finishing.
        if (TextUtils.equals(action, "detail_video_play_leave") && !isActivityFinishing()) {
            // "detail_video_play_leave" -> "detail_video_next_leave"
            action = "detail_video_next_leave";
        }

        final Map<String, String> map = new HashMap<>();
        map.put("display_style", String.valueOf(4));
        map.put("play_type", ContentItem.ItemTypes.typeName(mediaModel.getDisplayStyle()));
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + mediaModel.getVideoUrl());
        map.put("action", action);
        map.put("newsfeed_type", mediaModel.getPool());
        map.put("videoid", ImageUrlResolver.getVideoId(mediaModel.getSubtitle()));
        if (TextUtils.equals(action, "detail_video_play_leave")
                || TextUtils.equals(action, "detail_video_next_leave")
                || TextUtils.equals(action, "detail_video_play_finish")) {
            // These actions are reported only once the page script returns progress, so the map is
            // captured and sent from the callback.
            WebViewUtils.executeJavascriptWithCallback(webView, "javascript:getPlayRateDetail()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    double duration = 0.0;
                    double currentDuration = 0.0;
                    double rate = 0.0;
                    String json = ImageUrlResolver.normalizeResult(value);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optDouble yields NaN for a missing key. If parsing throws, all three
                        // values stay 0.0 and the event is still sent.
                        currentDuration = jsonObject.optDouble("current");
                        duration = jsonObject.optDouble("duration");
                        rate = jsonObject.optDouble("rate");
                    } catch (Exception e) {
                    }
                    map.put("play_duration_percent", "" + rate);
                    map.put("play_duration", "" + currentDuration);
                    map.put("video_duration", "" + duration);
                    AnalyticsReporter.reportEventWithParams(Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "tab_video_detail_action" : "video_detail_action", map);
                }
            });

        } else {
            AnalyticsReporter.reportEventWithParams(Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "tab_video_detail_action" : "video_detail_action", map);
        }
    }

    @Override
    protected void recordPlayTime() {
        long now = System.currentTimeMillis();
        // An open pause is closed into the total up to now and restarted from now, so the pause is
        // not counted twice later.
        if (paused) {
            totalPausedTime += now - pauseStartTime;
            pauseStartTime = now;
        }
        reportPlayTime(getPlayDuration());
        // Timing restarts from now, so later reports cover only the time after this one.
        if (playStartTime > 0) {
            playStartTime = now;
        }
        // Pause time up to now is already reflected in the reported duration, so it starts again
        // from zero.
        totalPausedTime = 0L;
    }

    @Override
    protected void startPlayback() {
        if (webView == null) {
            // The publisher value is what is passed to the web view as the video id.
            String publisher = mediaModel == null ? "" : mediaModel.getPublisher();
            loadVideo(publisher);
        }
        webView.resumeTimers();
        webView.onResume();
        // Explicit play only when resuming a video that had already started; a freshly loaded one
        // starts through its own callbacks.
        if (playStarted && shouldAutoPlay()) {
            webView.play();
        }
    }

    @Override
    protected void resetPlayback() {
        // Returns to start button plus thumbnail and clears all timing, so the next visible period
        // starts from nothing.
        setViewState(3);
        destroyWebView();
        playStarted = false;
        paused = false;
        totalPausedTime = 0L;
        playStartTime = 0L;
    }

    @Override
    protected void pausePlayer() {
        WebView view = webView;
        if (view != null) {
            // Pauses the WebView itself via the platform onPause; it does not send the player's
            // pause command.
            view.onPause();
        }
    }

    public void pauseVideo() {
        // No-op when no web view exists.
        if (webView != null) {
            webView.pause();
        }
    }

    /**
     * The index is the state value passed through from the player end view's onStateChanged.
     */
    public interface OnEndActionListener {
        void onEndAction(int index);
    }
}
