/*
 * Bottom-docked dialog that lets the user choose a target language and translate the current tab
 * into it. The constructor loads two parallel resource arrays of language codes and display names,
 * inflates the layout, preselects the saved default language, and pins the window to the bottom of
 * the screen. Tapping the language panel opens a single-choice list that rewrites the selection
 * and its label. The translate button passes the chosen code to TranslateUtils.translateTab and
 * saves it as the new default. show() does nothing once the owning activity is finishing or
 * destroyed.
 */
package app.translate;

import app.compat.AppAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

public class TranslateDialog extends Dialog implements View.OnClickListener {
    private ChromeActivity activity;
    private String[] languageCodes;
    private String[] languageNames;
    /**
     * One index picks both a code and its display name, so the two arrays must line up entry for
     * entry. It stays -1 until bindViews resolves it.
     */
    private int selectedIndex;
    private TextView languageNameView;
    /**
     * Position of "en" in the code array, or 0 if "en" is absent. It is used when the saved
     * language is not in the list.
     */
    private int defaultIndex;

    public TranslateDialog(ChromeActivity activity) {
        super(activity, R.style.DefaultBrowserSettingStyle);
        this.selectedIndex = -1;
        this.defaultIndex = 0;
        this.activity = activity;

        setup(activity);
    }

    /**
     * The order matters: bindViews scans languageCodes and fills the label from languageNames, so
     * both arrays must be loaded before it runs.
     */
    private void setup(Context context) {
        // 加载数组
        loadLanguages(context);
        // 绑定view
        bindViews(context);
        // 设置Window
        configureWindow(context);
    }

    private void loadLanguages(Context context) {
        languageCodes = context.getResources().getStringArray(R.array.language_code_list);
        languageNames = context.getResources().getStringArray(R.array.language_name_list);
    }

    private void bindViews(Context context) {
        View view = View.inflate(context,R.layout.translate_dialog_layout, null);
        setContentView(view);

        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.translate_btn).setOnClickListener(this);
        view.findViewById(R.id.language_select_panel).setOnClickListener(this);

        languageNameView = findViewById(R.id.language_name);

        String defaultLang = BrowserPreferences.getInstance().getDefaultTranslateLanguage();

        // If a code appears twice, the last match wins. Example: with codes {"zh","en","fr"}, a
        // saved "fr" selects 2, and a saved "de" matches nothing and falls back to 1, the position
        // of "en".
        for (int i = 0; i < languageCodes.length; ++i) {
            String code = languageCodes[i];

            if (defaultLang.equals(code)){
                selectedIndex = i;
            }

            if ("en".equals(code)) {
                defaultIndex = i;
            }
        }

        if (selectedIndex == -1) {
            selectedIndex = defaultIndex;
        }

        updateLanguageLabel();
    }

    private void configureWindow(Context context) {
        this.setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // The window background is made transparent so only the inflated layout shows, and the
            // decor view gets side and bottom padding of this margin so the dialog does not touch
            // the screen edges.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.privacy_dialog_margin);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.getDecorView().setPadding(margin, 0, margin, margin);
            lp.gravity = Gravity.BOTTOM;//设置对话框位置

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
        }
    }

    private void showLanguagePicker() {
        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(activity);
        // The list opens with the current selection checked. Picking an item closes only the
        // picker, so this dialog stays open with the new label.
        builder.setSingleChoiceItems(languageNames, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
                updateLanguageLabel();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void applyTranslation() {
        // The bounds check covers empty arrays: with no codes, selectedIndex falls back to 0, and
        // 0 < 0 fails, so nothing is translated.
        if (activity != null && selectedIndex >= 0 && selectedIndex < languageCodes.length) {

            Tab tab = activity.getCurrentTab();

            if (tab != null) {
                String code = languageCodes[selectedIndex];
                TranslateUtils.translateTab(tab, code);
                // The code is saved only after translateTab has been called, so the next
                // TranslateUtils.translatePage call uses it directly and skips this dialog.
                BrowserPreferences.getInstance().setDefaultTranslateLanguage(code);
            }
        }
    }

    private void updateLanguageLabel() {
        if (selectedIndex >= 0 && selectedIndex < languageNames.length) {
            languageNameView.setText(languageNames[selectedIndex]);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.cancel_btn) {
            this.dismiss();
        } else if (id == R.id.translate_btn) {
            applyTranslation();
            // The dialog closes whether or not applyTranslation found a tab to translate.
            this.dismiss();
        } else if (id == R.id.language_select_panel) {
            showLanguagePicker();
        }
    }

    @Override
    public void show() {
        // Showing a window for an activity that is finishing or destroyed can fail, so the dialog
        // simply stays hidden.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        super.show();
    }
}
