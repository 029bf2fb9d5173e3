/*
 * Shows a full-width dialog anchored to the bottom that offers to turn on ad blocking in a browser
 * activity. The close button only dismisses it. The action button enables blocking through
 * AdCheckHelper, reloads the activity if it implements Reloadable, dismisses the dialog, and
 * reports a click. Each show and click is sent to analytics along with the window type given at
 * construction.
 */
package adblock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.Reloadable;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;

import app.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

public class AdblockPromptDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Cleared in dismiss so the dialog stops referring to the activity once closed.
     */
    private ChromeActivity activity;
    private String windowType;

    public AdblockPromptDialog(ChromeActivity context, String windowType) {
        super(context, R.style.DefaultBrowserSettingStyle);
        this.activity = context;
        this.windowType = windowType;
        initLayout(context);
    }

    private void initLayout(Context context) {
        View view = View.inflate(context, R.layout.adblock_prompt_dialog, null);
        setContentView(view);

        view.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        view.findViewById(R.id.ad_block_dialog_btn).setOnClickListener(this);

        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        if (window != null) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.privacy_dialog_margin);
            WindowManager.LayoutParams attrs = window.getAttributes();
            window.setBackgroundDrawableResource(R.color.transparent);
            // Padding on the left, right and bottom, but not the top, combined with bottom
            // gravity, keeps the dialog a margin away from the screen's edges.
            window.getDecorView().setPadding(margin, 0, margin, margin);

            attrs.gravity = Gravity.BOTTOM;
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
        }

    }

    private void reportOperation(String op) {
        Map<String, String> extra = new HashMap<>();
        extra.put("op", op);
        // Every event carries the constructor's windowType alongside op "show" or "click".
        extra.put("windowtype", windowType);
        AnalyticsReporter.reportEventWithParams("adblock_window_op", extra);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dialog_close_btn) {
            dismiss();
        } else if (id == R.id.ad_block_dialog_btn) {
            // Enabling and reloading must happen before dismiss, which nulls activity;
            // reportOperation uses only windowType, so it can run after.
            AdCheckHelper.getInstance().setAdBlockEnabled(activity, true);
            if (activity instanceof Reloadable) {
                ((Reloadable) activity).reload();
            }
            dismiss();
            reportOperation("click");
        }
    }

    @Override
    public void show() {
        Activity host = activity;
        // Nothing is shown for a finishing or destroyed activity, or after a dismiss has cleared
        // it, so the "show" event is reported only when super.show() runs.
        if (host != null && !host.isFinishing() && !activity.isDestroyed()) {
            super.show();
            reportOperation("show");
        }
    }
}
