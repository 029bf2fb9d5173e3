/*
 * Shows a five-star rating dialog, stores the chosen score and the last show time in KvPrefs, and
 * reports each dismissal to analytics. showDialogWithCallback builds the dialog, records the show
 * source and calls show, which runs onCreate to bind the stars and buttons. A star tap repaints
 * the icons and prompt and enables OK; OK sends a top rating to the Play Store and lower ratings
 * to feedback, saves the score, marks the dialog rated and dismisses it, after which dismiss
 * reports the saved score or a cancel.
 */
package app.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.compat.AppAlertDialog;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.R;
import mb.jalteria.common_business.provider.KvPrefs;

import app.util4.MiuiUtils;
import app.analytics.AnalyticsReporter;

public class ScoreDialog extends AppAlertDialog {
    private ImageView[] starViews;
    private int[] unselectedIcons; //未选中图标
    private int[] selectedIcons; //选中图标
    private TextView promptView;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Zero-based index of the tapped star, or -1 while none is chosen; OK stores it plus one, so
     * the saved score runs from 1 to 5.
     */
    private int selectedScore = -1;
    private Runnable dismissCallback;
    private String showSource;
    /**
     * Set only by the OK handler just before it dismisses, so the report can tell a rating from a
     * cancel.
     */
    private boolean rated = false;

    public ScoreDialog(Context context) {
        super(context, R.style.common_business_score_dialog);
    }

    /**
     * Both the cancel button and the OK button end here, so each of their dismissals is reported.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        reportRateGuide();
    }

    private void reportRateGuide() {
        Map<String, String> params = new HashMap<>();
        // When rated, the value is read back from KvPrefs, which the OK handler wrote just before
        // dismissing; for example a tap on the fourth star (index 3) is reported as "4".
        params.put("action", (rated ? "" + getSavedScore() : "cancel"));
        params.put("show", showSource);
        AnalyticsReporter.reportEventWithParams("rate_guide", params);
    }

    private void setDismissCallback(Runnable callback) {
        this.dismissCallback = callback;
    }

    private static void saveLastShowTime() {
        KvPrefs.saveLong("last_score_show_time", System.currentTimeMillis());
    }

    /**
     * Relies on starViews and unselectedIcons having equal length, which onCreate sets to five
     * each, and must run after onCreate has filled them.
     */
    private void resetStars() {
        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setImageResource(unselectedIcons[i]);
        }
    }

    private View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finds the tapped view's position in starViews by identity comparison.
            int index = 0;
            for (; index < starViews.length; index++) {
                if (starViews[index] == view) {
                    break;
                }
            }
            selectedScore = index;
            updateScore(index);
            okButton.setEnabled(true);
        }
    };

    private void updateScore(int index) {

        resetStars();
        // Every star up to the chosen one gets the selected icon of the chosen rating, not its
        // own: tapping the third star (index 2) paints stars 0 to 2 with icon_score_3_selected.
        for (int i = 0; i <= index; i++) {
            starViews[i].setImageResource(selectedIcons[index]);
        }

        // Only the last star counts as a perfect rating; any other index shows the not-good
        // prompt.
        if (index == starViews.length - 1) {
            promptView.setText(R.string.common_business_dialog_msg_score_perfect);
        } else {
            promptView.setText(R.string.common_business_dialog_msg_score_not_good);
        }
    }

    private static void saveScore(int score) {
        KvPrefs.saveInt("explorer_score", score);
    }

    public static int getSavedScore() {
        return KvPrefs.getIntValue("explorer_score", 0);
    }

    public static long getLastShowTime() {
        return KvPrefs.getLongValue("last_score_show_time", 0);
    }

    public static boolean isFullPlaceClicked() {
        return KvPrefs.getBooleanValue("sp_clicked_browser_score_full_place", false);
    }

    private void openFeedback() {
        MiuiUtils.openFeedback(getContext());
    }

    /**
     * Tries the store link restricted to the Play Store app first, checking resolveActivity so a
     * device without it falls through; otherwise the same URI opens in any app that handles it.
     * Failures are printed and swallowed.
     */
    private static void openGooglePlay(Context ctx, String packageName) {
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            return;
        }

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFullPlaceClicked(boolean clicked) {
        KvPrefs.saveBoolean("sp_clicked_browser_score_full_place", clicked);
    }

    /**
     * The icon arrays and star views must be assigned before resetStars runs; the last show time
     * is saved each time the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score);
        setCanceledOnTouchOutside(false);

        unselectedIcons = new int[]{
                R.drawable.icon_score_1,
                R.drawable.icon_score_2,
                R.drawable.icon_score_3,
                R.drawable.icon_score_4,
                R.drawable.icon_score_5
        };

        selectedIcons = new int[]{
                R.drawable.icon_score_1_selected,
                R.drawable.icon_score_2_selected,
                R.drawable.icon_score_3_selected,
                R.drawable.icon_score_4_selected,
                R.drawable.icon_score_5_selected
        };

        starViews = new ImageView[5];
        starViews[0] = findViewById(R.id.score1);
        starViews[1] = findViewById(R.id.score2);
        starViews[2] = findViewById(R.id.score3);
        starViews[3] = findViewById(R.id.score4);
        starViews[4] = findViewById(R.id.score5);

        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setOnClickListener(starClickListener);
        }

        promptView = findViewById(R.id.prompt);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
            }
        });
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top star opens the Play Store and records the full-rating click; any other
                // chosen star opens feedback.
                if (selectedScore == starViews.length - 1) {
                    openGooglePlay(getContext(), "com.alritro.vpn.proxy.unblock");
                    setFullPlaceClicked(true);
                    ToastUtils.makeText(getContext(), R.string.common_business_toast_scroll_down_score_midrop, Toast.LENGTH_LONG).show();
                } else if (selectedScore >= 0) {
                    openFeedback();
                }
                saveScore(selectedScore + 1);
                rated = true;
                dismiss();
            }
        });
        // OK stays disabled until a star tap enables it, so selectedScore is at least 0 whenever
        // OK can be pressed.
        okButton.setEnabled(false);
        resetStars();

        saveLastShowTime();
    }

    public static ScoreDialog showDialog(String source, Activity context) {
        return showDialogWithCallback(source, context, null);
    }

    /**
     * dismissCallback runs only from the cancel button, not after OK; showSource is set before
     * show so dismiss can report it.
     */
    public static ScoreDialog showDialogWithCallback(String source, Activity context, Runnable dismissCallback) {
        ScoreDialog dlg = new ScoreDialog(context);
        dlg.setGravity(Gravity.CENTER);
        dlg.setDismissCallback(dismissCallback);
        dlg.showSource = source;
        dlg.show();
        return dlg;
    }
}
