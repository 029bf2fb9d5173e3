/*
 * Process-wide singleton that detects a page's declared language and offers a translation tip
 * popup. onPageFinished registers the inner detector under the JavaScript name "langDetector".
 * detectLanguage then injects a script that reads the html element's lang attribute and calls back
 * into the detector, which stores the value and asks the current tab to notify that its content
 * has loaded. needsTranslation compares the stored language with the device locale, and only for
 * the URL that was probed. showPopup anchors a drop-down tip whose yes button calls
 * TranslateUtils.translatePage. attach and release set and clear the activity that all of these
 * methods read.
 */
package app.translate;

import app.util.AppContext;
import app.util.DisplayUtils;
import app.util.Logger;
import app.util.MainThread;
import app.util.PopupUtils;
import app.util.WebViewUtils;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import java.util.Locale;

import mb.jalteria.common_business.provider.KvPrefs;

public class TranslateTips implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bridge object exposed to page scripts. language stays "" until a page reports one, and
     * reset() puts it back to "".
     */
    private class LanguageDetector {
        private String language = "";

        public void reset() {
            language = "";
        }

        @JavascriptInterface
        public void onLanguageDetected(String language) {
            this.language = language;
            // WebView calls @JavascriptInterface methods on a background thread, so the tab
            // notification is posted to the UI thread.
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again inside the runnable because release() may have
                    // cleared it before the post runs.
                    if (activity != null && activity.getCurrentTab() != null) {
                        activity.getCurrentTab().notifyContentLoaded();
                    }
                }
            });
        }
    }

    private PopupWindow popup;
    private ChromeActivity activity;

    /**
     * Last URL the detection script was injected for. It is used to skip repeat probes, and
     * needsTranslation uses it to confirm that the detected language belongs to the current page.
     */
    private String lastUrl = "";
    private LanguageDetector detector = new LanguageDetector();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TranslateTips instance;

    public static TranslateTips getInstance() {
        if (instance == null) {
            synchronized (TranslateTips.class) {
                if (instance == null) {
                    instance = new TranslateTips();
                }
            }
        }
        return instance;
    }

    private TranslateTips() {

    }

    private String stripFragment(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int index = url.indexOf('#');
        if (index < 0) {
            return url;
        }

        url = url.substring(0, index);
        return url;
    }

    public void resetDetector() {
        detector.reset();
    }

    public void detectLanguage(WebView webView) {

        if (webView == null) {
            return;
        }

        String url = webView.getUrl();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A change of fragment alone, such as #a to #b, counts as the same page and is not probed
        // again. The first call always proceeds, because lastUrl starts out as "".
        if (stripFragment(url).equals(stripFragment(lastUrl))) {
            return;
        }

        // Pages already on the translation service are skipped, and lastUrl is not updated for
        // them.
        if (TranslateUtils.isTranslateUrl(url)) {
            Logger.info("LanguageDetector", "has translated");
            return;
        }

        // lastUrl is recorded before the script runs, so a page with no lang attribute is not
        // probed again while its URL stays the same.
        lastUrl = url;

        // The script reads only the first html element. When the lang attribute is missing, it
        // makes no callback at all.
        String jsCode =
                        "var htmlAttrs = document.getElementsByTagName('html')[0].attributes;" +
                        "var langAttr = htmlAttrs['lang'];" +
                        "if (typeof(langAttr) !== 'undefined') {" +
                        "    langDetector.onLanguageDetected(langAttr.value);" +
                        "}";

        WebViewUtils.executeJavascript(webView, jsCode);
    }

    public boolean needsTranslation() {

        if (activity == null || activity.getCurrentTab() == null) {
            return false;
        }

        // Here the URL must match exactly, fragment included, unlike in detectLanguage. Example:
        // device language "en" with page "zh-CN" gives "zh-CN".contains("en") false, so the result
        // is true; a page of "en-US" gives false.
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(activity.getCurrentTab().getUrl())
                && !TextUtils.isEmpty(detector.language)) {
            String language = Locale.getDefault().getLanguage();
            return !detector.language.contains(language);
        } else {
            return false;
        }
    }

    /**
     * Dropping the references keeps this singleton from holding a dead activity or its popup.
     */
    public void release() {
        activity = null;
        popup = null;
    }

    public void attach(ChromeActivity act) {
        activity = act;
    }

    public void showPopup(View anchor, boolean detected) {

        // Only one tip is shown at a time, and a second call while it is visible is ignored.
        if (popup != null && popup.isShowing()) {
            return;
        }

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            final View tipView = View.inflate(AppContext.getContext(), R.layout.translate_tips, null);
            // When the tip's window loses focus, the popup is dismissed. The dismissal is posted
            // so it runs after the focus callback has returned.
            tipView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (!hasFocus && popup != null) {
                        tipView.post(new Runnable() {
                            @Override
                            public void run() {
                                PopupUtils.dismissSafely(popup);
                            }
                        });
                    }
                }
            });

            TextView v = tipView.findViewById(R.id.btn_no);
            v.setOnClickListener(this);

            v = tipView.findViewById(R.id.btn_yes);
            v.setOnClickListener(this);

            boolean autoShow = KvPrefs.isAutoShowTranslateTips();

            final View checkboxPanel = tipView.findViewById(R.id.checkbox_panel);

            // The "don't remind" checkbox panel appears only when auto-show is enabled and the
            // caller reports a detected language. In that case both buttons switch to white text.
            if (autoShow && detected) {
                checkboxPanel.setVisibility(View.VISIBLE);
                CheckBox checkbox = tipView.findViewById(R.id.checkbox);
                checkbox.setOnCheckedChangeListener(this);
                TextView btnNo = tipView.findViewById(R.id.btn_no);
                btnNo.setTextColor(Color.WHITE);
                TextView btnYes = tipView.findViewById(R.id.btn_yes);
                btnYes.setTextColor(Color.WHITE);
            }

            // makeMeasureSpec(0, UNSPECIFIED) equals 0, so both dimensions are unconstrained and
            // the natural width is available for the x offset below.
            tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);

            popup = new PopupWindow();
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            popup.setContentView(tipView);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new BitmapDrawable());

            // The popup is shifted left so that only its last 43dp extend past the anchor's left
            // edge. Example: a width of 300px at density 2 gives -(300 - 86) = -214. The y offset
            // lifts the popup 9dp over the anchor's bottom.
            int xOffset = -(tipView.getMeasuredWidth() - (int)DisplayUtils.dpToPx(43));
            int yOffset = -(int)DisplayUtils.dpToPx(9);

            popup.showAsDropDown(anchor, xOffset, yOffset);

            TranslateUtils.reportOp("show", "icon_window");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking the box turns the tips off
        if (checked) {
            // Only checking the box writes the preference. Unchecking it later writes nothing, so
            // the tips stay off.
            KvPrefs.setAutoShowTranslateTips(!checked);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after release() has cleared the popup are ignored.
        if (popup == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_no) {
            popup.dismiss();
        } else if (id == R.id.btn_yes) {
            // This uses the saved default language when one exists; otherwise it opens
            // TranslateDialog.
            TranslateUtils.translatePage(activity);
            TranslateUtils.reportOp("click", "icon_window");
            popup.dismiss();
        }
    }

    /** Called as each tab's WebView is set up: the detection script reports through this bridge. */
    public void onPageFinished(WebView webView) {
        // The registered name must match the object the injected script calls, "langDetector".
        webView.addJavascriptInterface(detector, "langDetector");
    }
}
