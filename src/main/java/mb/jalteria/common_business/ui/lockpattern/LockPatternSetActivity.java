/*
 * Two-step pattern setup. The user draws a pattern of at least four cells and then redraws it to
 * confirm; when the two match, the continue button saves the serialized pattern through
 * LockPatternUtils.savePattern and finishes with RESULT_OK. The Stage enum drives updateStage,
 * which sets the message, the footer buttons, whether the view takes input, and any stage-specific
 * side effects. The pattern listener reads the current stage to decide what a finished drawing
 * means, and the pattern field carries the first choice between the two steps. Handler message 1
 * clears a rejected drawing after 2000 ms; it is cancelled by a new drawing, by clearing, or on
 * destroy.
 */
package mb.jalteria.common_business.ui.lockpattern;

import app.compat.ActionBarHelper;
import app.util.ClickThrottle;
import app.util.CompatHelper;
import app.util.SafeHandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.ui.R;
import mb.jalteria.ui.widget.lockpattern.LockPatternView;
import mb.jalteria.ui.widget.lockpattern.PatternSerializer;

import lockpattern.LockPatternUtils;

import base.BaseActivity;

public class LockPatternSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the right-button states. The GONE state's -1 text is never shown because
     * updateStage hides the button for it. textResId is not final and is written at confirmation
     * time.
     */
    private enum ContinueButtonState {
        CONFIRM(R.string.lockpattern_continue_button_text, true),

        CONFIRM_DISABLED(R.string.lockpattern_continue_button_text, false),

        GONE(-1, false);

        ContinueButtonState(int textResId, boolean enabled){
            this.textResId = textResId;
            this.enabled = enabled;

        }

        int textResId;
        final boolean enabled;
    }

    /**
     * RETRY is the only visible state of the left button.
     */
    private enum FooterButtonState {
        RETRY(R.string.lockpattern_retry_button_text, true),
        GONE(-1, false);

        final int textResId;
        final boolean enabled;

        FooterButtonState(int textResId, boolean enabled) {
            this.textResId = textResId;
            this.enabled = enabled;
        }
    }

    /**
     * Each stage bundles a message, both footer button states and whether drawing is accepted.
     * FIRST_CHOICE_VALID and CHOICE_CONFIRMED disable input: the first only until the automatic
     * advance, the second while waiting for continue.
     */
    private enum Stage {
        INTRODUCTION(R.string.lockpattern_recording_intro_header,
                FooterButtonState.GONE, ContinueButtonState.GONE, true),

        CHOICE_TOO_SHORT(R.string.lockpattern_recording_incorrect_too_short,
                FooterButtonState.GONE, ContinueButtonState.GONE, true),

        FIRST_CHOICE_VALID(R.string.lockpattern_pattern_entered_header,
                FooterButtonState.GONE, ContinueButtonState.GONE, false),

        NEED_TO_CONFIRM(R.string.lockpattern_need_to_confirm,
                FooterButtonState.RETRY, ContinueButtonState.CONFIRM_DISABLED, true),

        CONFIRM_WRONG(R.string.lockpattern_need_to_unlock_wrong,
                FooterButtonState.RETRY, ContinueButtonState.CONFIRM_DISABLED, true),

        CHOICE_CONFIRMED(R.string.lockpattern_pattern_confirmed_header,
                FooterButtonState.RETRY, ContinueButtonState.CONFIRM, false),;


        Stage(int messageResId, FooterButtonState leftButtonState,
              ContinueButtonState rightButtonState, boolean patternEnabled) {
            this.messageResId = messageResId;
            this.leftButtonState = leftButtonState;
            this.rightButtonState = rightButtonState;
            this.patternEnabled = patternEnabled;
        }

        int messageResId;
        final FooterButtonState leftButtonState;
        final ContinueButtonState rightButtonState;
        final boolean patternEnabled;
    }

    private Stage stage = Stage.INTRODUCTION;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private View bottomLayout;
    private LockPatternView lockPatternView;
    /**
     * This holds a copy of the first accepted pattern, which the confirmation drawing is compared
     * against. It stays null until a drawing of four or more cells is accepted and goes back to
     * null on retry.
     */
    protected List<LockPatternView.Cell> pattern = null;
    private SafeHandler timeoutHandler;

    private void clearTimeout() {
        if (timeoutHandler.hasMessage(1)) {
            timeoutHandler.removeMessages(1);
        }
    }

    /**
     * While a stroke is in progress both footer buttons are disabled, so retry or continue cannot
     * act mid-drawing. The next updateStage restores the message and the buttons.
     */
    private void showRecording() {
        messageView.setText(R.string.lockpattern_recording_inprogress);
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }

    /**
     * Cancelling first keeps at most one clear queued, 2000 ms after the latest rejection.
     */
    private void scheduleReset() {
        clearTimeout();
        timeoutHandler.sendEmptyMessageDelayed(1, 2000);
    }


    /**
     * The stage field is written first because the switch below, onClick and the pattern listener
     * all read it. The display mode is reset to Correct on every call, and the error stages then
     * override it.
     */
    protected void updateStage(Stage newStage) {
        stage = newStage;
        final int messageResId = newStage.messageResId;
        messageView.setText(messageResId);
        if (newStage.leftButtonState == FooterButtonState.GONE) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(newStage.leftButtonState.textResId);
            leftButton.setEnabled(newStage.leftButtonState.enabled);
        }

        if (newStage.rightButtonState == ContinueButtonState.GONE) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(newStage.rightButtonState.textResId);
            rightButton.setEnabled(newStage.rightButtonState.enabled);
        }

        if (newStage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        switch (stage){
            case INTRODUCTION:
            case NEED_TO_CONFIRM:
                // These two stages each begin a fresh drawing: the first choice and the
                // confirmation.
                lockPatternView.clearPattern();
                break;

            case FIRST_CHOICE_VALID:
                // After 500 ms the screen moves on to NEED_TO_CONFIRM, which clears the drawing
                // and re-enables input; until then input stays disabled by this stage.
                lockPatternView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStage(Stage.NEED_TO_CONFIRM);
                    }
                },500);
                break;

            case CHOICE_TOO_SHORT:
            case CONFIRM_WRONG:
                // Error stages show the drawing as wrong and clear it 2000 ms later, while the
                // enum keeps input enabled for the next try.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                scheduleReset();
        }

        // The bar is visible if either button is shown; otherwise INVISIBLE keeps its space in the
        // layout. For example, INTRODUCTION hides both buttons, so the bar becomes INVISIBLE,
        // while NEED_TO_CONFIRM shows retry, so the bar is VISIBLE.
        if(rightButton.getVisibility() == View.VISIBLE || leftButton.getVisibility() == View.VISIBLE){
            bottomLayout.setVisibility(View.VISIBLE);
        } else{
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public void onClick(View view) {
        // Clicks that ClickThrottle reports as too rapid are ignored entirely.
        if(ClickThrottle.isRapidClick()){
            return;
        }
        if (view == leftButton) {
            // Retry throws away the first choice and starts over. Stages without RETRY hide this
            // button, so reaching the else branch throws.
            if (stage.leftButtonState == FooterButtonState.RETRY) {
                pattern = null;
                lockPatternView.clearPattern();
                updateStage(Stage.INTRODUCTION);
            } else {
                throw new IllegalStateException("left footer button pressed , but stage of " + stage
                        + " doesn't make sense");
            }
        } else if (view == rightButton) {
            // While continue is CONFIRM_DISABLED, clicks on it do nothing. Only CHOICE_CONFIRMED
            // uses CONFIRM, so the inner check guards that pairing.
            if (stage.rightButtonState == ContinueButtonState.CONFIRM) {
                if (stage != Stage.CHOICE_CONFIRMED) {
                    throw new IllegalStateException("expected ui stage " + Stage.CHOICE_CONFIRMED
                            + " when button is " + ContinueButtonState.CONFIRM);
                }
                LockPatternUtils.savePattern(PatternSerializer.serialize(pattern));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper actionBar = getActionBarHelper();
        Intent intent = getIntent();
        int defaultActionBIContent = -1;
        int actionBarTitle = intent.getIntExtra("lock_pattern_action_bar_title", defaultActionBIContent);
        if(actionBar != null && actionBarTitle != defaultActionBIContent){
            actionBar.setTitle(actionBarTitle);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lock_pattern_bg)));
            TextView actionTitle = (TextView) findViewById(R.id.mb_support__action_bar_title);
            actionTitle.setTextColor(getResources().getColor(R.color.action_title_color));
        }

        timeoutHandler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // delayed reset: clears the rejected pattern from the view
                if(msg.what == 1){
                    if(isFinishing() || isDestroyed()){
                        return false;
                    }
                    lockPatternView.clearPattern();
                }
                return true;
            }
        });
        setContentView(R.layout.lock_pattern_set_layout);
        messageView = (TextView) findViewById(R.id.lock_pattern_msg);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        leftButton = (TextView) findViewById(R.id.footer_left_button);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.footer_right_button);
        bottomLayout = findViewById(R.id.bottom_layout);
        rightButton.setOnClickListener(this);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // In the confirmation stages the drawing is compared with the stored first choice
                // using List.equals, so the same cells in the same order are required. For
                // example, a first choice of A-B-C-D confirmed with A-B-C-D gives
                // CHOICE_CONFIRMED, while A-B-D-C gives CONFIRM_WRONG.
                if(stage == Stage.NEED_TO_CONFIRM || stage == Stage.CONFIRM_WRONG){
                    List<LockPatternView.Cell> selectedPattern = LockPatternSetActivity.this.pattern;
                    if(selectedPattern == null){
                        throw new IllegalStateException("null chose pattern in stage 'need to confirm");
                    }
                    if(selectedPattern.equals(pattern)){
                        // This writes into the enum constant itself, so the value is shared by
                        // every instance of this activity.
                        Stage.CHOICE_CONFIRMED.rightButtonState.textResId = R.string.lockpattern_continue_button_text;
                        updateStage(Stage.CHOICE_CONFIRMED);
                    } else {
                        updateStage(Stage.CONFIRM_WRONG);
                    }
                } else if(stage == Stage.INTRODUCTION || stage == Stage.CHOICE_TOO_SHORT){
                    // Drawings with fewer than four cells are rejected: three cells give
                    // CHOICE_TOO_SHORT, while four are stored.
                    if(pattern.size() < 4){
                        updateStage(Stage.CHOICE_TOO_SHORT);
                    } else {
                        // A copy is kept, so later changes to the list passed in do not alter the
                        // saved first choice.
                        LockPatternSetActivity.this.pattern = new ArrayList<>(pattern);
                        updateStage(Stage.FIRST_CHOICE_VALID);
                    }
                } else {
                    // FIRST_CHOICE_VALID and CHOICE_CONFIRMED disable input, so a drawing
                    // finishing in those stages is treated as invalid state.
                    throw new IllegalStateException("Unexpected stage " + stage + "when "
                            + "entering the pattern .");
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
                // A new stroke cancels any pending clear so it cannot wipe the drawing in
                // progress.
                clearTimeout();
                showRecording();
            }
        });

        // The screen starts in INTRODUCTION, which clears the view and hides both footer buttons.
        updateStage(Stage.INTRODUCTION);

        CompatHelper.setNavigationBarColor(getWindow(), AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? Color.BLACK : Color.WHITE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes any clear still queued after a rejected drawing.
        clearTimeout();
    }
}
