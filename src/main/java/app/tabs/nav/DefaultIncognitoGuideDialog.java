/*
 * Shows a two-button dialog offering to make incognito the default. The left button saves that
 * choice in BrowserPreferences and reports an analytics event, and the right one only closes. Both
 * buttons dismiss the dialog, and dismiss drops the activity reference, so a later show call on
 * the same instance does nothing.
 */
package app.tabs.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.analytics.AnalyticsReporter;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.m.jalteria.mini.R;

public class DefaultIncognitoGuideDialog extends Dialog implements View.OnClickListener {
    /**
     * Set in the constructor and cleared by dismiss; show needs it non-null.
     */
    private Activity activity;

    public DefaultIncognitoGuideDialog(Activity context) {
        super(context, R.style.DefaultBrowserSettingStyle);
        this.activity = context;
        this.initContentView(context);
    }

    private void initContentView(Context context) {
        View contentView = View.inflate(context, R.layout.default_incognito_guide_dialog, null);
        contentView.findViewById(R.id.btn_left).setOnClickListener(this);
        contentView.findViewById(R.id.btn_right).setOnClickListener(this);
        this.setContentView(contentView);
        // Touching outside closes the dialog without changing the preference.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        // With no window, the inflated layout keeps its default window attributes.
        if (dialogWindow != null) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.privacy_dialog_margin);
            WindowManager.LayoutParams parameters = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // The content is inset by the margin on the left, right and bottom, but not the top.
            dialogWindow.getDecorView().setPadding(margin, 0, margin, margin);
            parameters.gravity = 80;
            parameters.width = -1;
            parameters.height = -2;
            dialogWindow.setAttributes(parameters);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.activity = null;
    }

    @Override
    public void onClick(View v) {
       int viewId = v.getId();
        if(viewId == R.id.btn_left){
            BrowserPreferences.getInstance().setDefaultShowIncognito(true);
            AnalyticsReporter.reportEvent("incognito_mode_default");
            dismiss();
        }else if(viewId == R.id.btn_right){
            dismiss();
        }
    }

    @Override
    public void show() {
        // The dialog is skipped when the activity is finishing or destroyed, as well as after
        // dismiss.
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            super.show();
        }

    }
}
