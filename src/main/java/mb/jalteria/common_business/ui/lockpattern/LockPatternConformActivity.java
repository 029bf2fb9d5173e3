/*
 * Asks the user to redraw the saved lock pattern, finishing with RESULT_OK when
 * LockPatternUtils.checkPattern accepts it and with RESULT_CANCELED on back. A rejected drawing
 * switches to the wrong stage and queues handler message 1, which clears the drawing 2000 ms
 * later. Starting a new drawing, clearing the pattern, or destroying the activity cancels that
 * pending clear.
 */
package mb.jalteria.common_business.ui.lockpattern;

import app.compat.ActionBarHelper;
import app.util.CompatHelper;
import app.util.SafeHandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.List;

import mb.jalteria.ui.R;
import mb.jalteria.ui.widget.lockpattern.LockPatternView;

import lockpattern.LockPatternUtils;

import base.BaseActivity;

public class LockPatternConformActivity extends BaseActivity{
    private SafeHandler timeoutHandler;
    private LockPatternView lockPatternView;
    private TextView messageView;

    /**
     * Only two stages exist, and both keep input enabled, so the user can retry straight after a
     * rejected attempt.
     */
    private enum ConformStage {
        NEED_TO_UNLOCK,
        NEED_TO_UNLOCK_WRONG
    }

    /**
     * Drops the pending clear (message 1). It runs before each new schedule, when a drawing starts
     * or is cleared, and on destroy, so a clear never fires later than intended.
     */
    private void clearTimeout() {
        if (timeoutHandler.hasMessage(1)) {
            timeoutHandler.removeMessages(1);
        }
    }

    /**
     * Cancelling first means repeated wrong attempts restart the 2000 ms timer instead of queueing
     * several clears.
     */
    private void scheduleReset() {
        clearTimeout();
        timeoutHandler.sendEmptyMessageDelayed(1, 2000);
    }

    protected void showStage(ConformStage stage){

        switch (stage) {
            case NEED_TO_UNLOCK:
                messageView.setText(R.string.confirm_privacy_password);
                lockPatternView.setEnabled(true);
                lockPatternView.enableInput();
                break;

            case NEED_TO_UNLOCK_WRONG:
                messageView.setText(R.string.lockpattern_need_to_unlock_wrong);
                // The Wrong mode stays on until the delayed clear or a new drawing resets the
                // view.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockPatternView.setEnabled(true);
                lockPatternView.enableInput();
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // The result is set before super.onBackPressed so the caller receives a cancellation
        // rather than the default result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper actionBar = getActionBarHelper();
        Intent intent = getIntent();
        // The -1 sentinel means the title and colours are applied only when the caller supplies
        // the extra.
        int defaultActionBIContent = -1;
        int actionBarTitle = intent.getIntExtra("lock_pattern_action_bar_title", defaultActionBIContent);
        if(actionBar != null && actionBarTitle != defaultActionBIContent){
            actionBar.setTitle(actionBarTitle);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lock_pattern_bg)));
            TextView actionTitle = (TextView) findViewById(R.id.mb_support__action_bar_title);
            actionTitle.setTextColor(getResources().getColor(R.color.action_title_color));
        }
        setContentView(R.layout.lock_pattern_conform_layout);
        messageView = (TextView)findViewById(R.id.lock_pattern_msg);
        timeoutHandler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // delayed reset: clears the wrong pattern from the view
                if(msg.what == 1){
                    // Once the activity is going away, a clear that was already queued is skipped
                    // and the view is left untouched.
                    if(isFinishing() || isDestroyed()){
                        return false;
                    }
                    lockPatternView.clearPattern();
                }
                return true;
            }
        });

        lockPatternView = (LockPatternView)findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                boolean lockPatternRight = LockPatternUtils.checkPattern(pattern);
                if (lockPatternRight) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showStage(ConformStage.NEED_TO_UNLOCK_WRONG);
                    scheduleReset();
                }
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> list) {

            }

            @Override
            public void onPatternCleared() {
                clearTimeout();
            }

            @Override
            public void onPatternStart() {
                clearTimeout();
            }
        });

        showStage(ConformStage.NEED_TO_UNLOCK);

        // The navigation bar follows the app's night mode: black in night mode and white
        // otherwise.
        CompatHelper.setNavigationBarColor(getWindow(), AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? Color.BLACK : Color.WHITE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes any clear still queued after a wrong attempt.
        clearTimeout();
    }
}
