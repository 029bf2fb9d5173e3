/*
 * Adds video playback handling to the detail page, tied to both the fragment lifecycle and page
 * visibility. Playback starts only when the page is visible, resumed and online. Pausing the
 * fragment pauses the player. Stopping it or hiding the page reports a leave action and the play
 * time accumulated so far. Subclasses implement the four abstract playback hooks, and the end view
 * offers a countdown to the related item when one is set.
 */
package mb.jalteria.news.detail;

import app.util.NetworkUtils;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.news.R;
import mb.jalteria.news.view.DetailPlayerEndView;

import app.item.Channel;
import app.item.ContentItem;

import app.analytics.AnalyticsReporter;

import app.context2.AppContext;

import config.AppConfig;

import resolver.ImageUrlResolver;

public abstract class AppVideoDetailFragment extends AppBaseDetailFragment {
    protected View videoStartView;
    protected DetailPlayerEndView playerEndView;

    @Override
    protected long getDelayMillis() {
        return 5000L;
    }

    /**
     * 网络可用才开始播放
     */
    private void playIfNetworkAvailable() {
        // With no connection nothing starts; the user can still tap the start view later.
        if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            startPlayback();
        }
    }

    protected void showEndView() {
        if (playerEndView != null) {
            // Without a related model the end view is still shown but no countdown runs. The
            // countdown also does not start once the fragment is detached.
            if (relatedMediaModel != null) {
                playerEndView.setMediaDetail(relatedMediaModel);
                if (!isDetached()) {
                    playerEndView.startCountdown();
                }
            }
            playerEndView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only resets the countdown and leaves the end view's visibility as it is.
     */
    protected void hideEndView() {
        if (playerEndView != null) {
            playerEndView.resetCountdown();
        }
    }

    protected void bindStartClick() {
        // The subclass layout must contain fl_video_start, or setting the listener throws.
        videoStartView = findView(R.id.fl_video_start);
        videoStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded() && !isDetached()) {
                    // Taps while the page is not the visible one are ignored.
                    if (userVisible) {
                        startPlayback();
                    }
                }
            }
        });
    }

    protected final void onPlayStarted() {
        System.currentTimeMillis();
        // Posts the delayed task again with the 5000 ms delay. cancelTask removes every pending
        // post of it.
        scheduleTask();
    }

    protected void reportAction(String action) {
        if (mediaModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // display_style is always reported as 4 from this fragment.
        map.put("display_style", String.valueOf(4));
        map.put("play_type", ContentItem.ItemTypes.typeName(mediaModel.getDisplayStyle()));
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + mediaModel.getVideoUrl());
        map.put("action", action);
        map.put("newsfeed_type", mediaModel.getPool());
        map.put("videoid", ImageUrlResolver.getVideoId(mediaModel.getSubtitle()));
        AnalyticsReporter.reportEventWithParams(Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "tab_video_detail_action" : "video_detail_action", map);
    }

    protected final void reportPlayTime(long duration) {
        if (mediaModel == null) {
            return;
        }
        // Durations are in milliseconds; anything under 100 ms is dropped.
        if (duration < 100) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("play_type", ContentItem.ItemTypes.typeName(mediaModel.getDisplayStyle()));
        map.put("inline_play", "no");
        map.put("display_style", String.valueOf(4));
        map.put("channel", AppConfig.getInstance().getLocaleCode() + "_" + mediaModel.getVideoUrl());
        // Converted to whole seconds by integer division, so 2999 ms is reported as "2".
        map.put("play_time", String.valueOf(duration / 1000));
        map.put("newsfeed_type", mediaModel.getPool());
        String event = Channel.isYoutubeChannel(mediaModel.getVideoUrl()) ? "tab_video_play_time_duration" : "video_play_time_duration";
        if ("tab_video_play_time_duration".equals(event)) {
            String videoId = ImageUrlResolver.getVideoId(mediaModel.getSubtitle());
            if (!TextUtils.isEmpty(videoId)) {
                map.put("videoid", videoId);
            }
        }
        AnalyticsReporter.reportEventWithParams(event, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideEndView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, visible or not. Resuming only restarts playback for the visible
        // page.
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible) {
            playIfNetworkAvailable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the visible page reports leaving, and the leave action is sent before play time is
        // recorded.
        if (userVisible) {
            reportAction("detail_video_play_leave");
            recordPlayTime();
            onPlaybackStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class runs first, so userVisible and the duration timing are already updated
        // when playback is handled here.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && resumed) {
            playIfNetworkAvailable();
        } else if (!isVisibleToUser) {
            if (resumed) {
                // Reporting happens before resetPlayback, because subclasses may need their player
                // intact to report.
                reportAction("detail_video_play_leave");
                recordPlayTime();
                onPlaybackStop();
                cancelTask();
            }
            // Runs whenever the page is hidden, even if the fragment was never resumed.
            hideEndView();
            resetPlayback();
        }
    }

    protected abstract void startPlayback();

    protected abstract void resetPlayback();

    protected abstract void pausePlayer();

    protected abstract void recordPlayTime();

    protected final void onPlaybackStop() {

    }
}
