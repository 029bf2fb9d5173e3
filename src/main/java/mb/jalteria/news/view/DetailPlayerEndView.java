/*
 * Runs the end-of-video panel shown over a detail player: a retry button that hides the panel and
 * asks for a replay, the next video's title, and a three-second auto-play-next countdown. Each
 * countdown tick is a delayed handler message sent once per second; the tips text is refreshed
 * before each tick is queued. resetCountdown must be called before counting again, because a
 * finished count stays at zero.
 */
package mb.jalteria.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import mb.jalteria.exo.player.PlayerEndView;
import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;

public class DetailPlayerEndView extends PlayerEndView {

    private TextView playNextTipsView;
    private TextView nextVideoTitleView;

    /**
     * Seconds left before auto play; starts at 3 and is put back to 3 only by resetCountdown.
     */
    private int countdownSeconds = 3;

    public DetailPlayerEndView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        playNextTipsView = findViewById(R.id.play_next_tips);
        nextVideoTitleView = findViewById(R.id.next_video_title);
        findViewById(R.id.retry_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (endCallback != null) endCallback.onReplay();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_player_end;
    }

    private void updateTipsText() {
        String tipsBase = getResources().getQuantityString(R.plurals.auto_play_next_tips, countdownSeconds, countdownSeconds);
        // Negative counts are shown as 0, so a tick that arrives after the count has already
        // reached zero never shows a negative number.
        playNextTipsView.setText(String.format(tipsBase, countdownSeconds < 0 ? 0 : countdownSeconds));
    }

    /**
     * item must not be null. The tips text is refreshed here so the current count is on screen
     * before any countdown starts.
     */
    public void setMediaDetail(MediaDetailModel item) {
        nextVideoTitleView.setText(item.getChannelName());
        updateTipsText();
    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 3: each tick decrements and requeues, showing 2, then 1. The tick that
            // reaches 0 does not requeue, so the text stays at 1 and the callback fires once.
            // Removing pending ticks first keeps at most one tick queued.
            countdownSeconds--;
            cancelCountdown();
            if (countdownSeconds > 0) {
                startCountdown();
            } else if (countdownSeconds == 0) {
                // end countdown
                if (endCallback instanceof ExtendedEndViewCallback) {
                    ((ExtendedEndViewCallback) endCallback).onStateChanged(2); // auto play next
                }
            }
        }
    };

    public void cancelCountdown() {
        // Removes only queued ticks carrying message code 1001; the count itself is kept, so
        // startCountdown resumes from where it stopped.
        countdownHandler.removeMessages(1001);
    }

    public void startCountdown() {
        updateTipsText();
        // Calling this twice without cancelling queues two ticks, which then decrement the count
        // twice per second.
        countdownHandler.sendEmptyMessageDelayed(1001, 1000);
    }

    public void resetCountdown() {
        cancelCountdown();
        countdownSeconds = 3;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding or removing the panel stops a running countdown, so auto play cannot fire while
        // the panel is not visible.
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            cancelCountdown(); // cancel countdown
        }
    }
}
