/*
 * A FrameLayout base for suggestion rows that holds the context, a night flag, an incognito flag
 * and an action listener for subclasses to use. The three-argument constructor, which the other
 * two delegate to, stores the context, clears both flags and then calls the initView hook, which
 * subclasses override to inflate their content. getBackgroundResource picks a drawable from the
 * night flag at the moment it is called.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import com.m.jalteria.mini.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class BaseSuggestionView extends FrameLayout {
    protected Context context;
    protected boolean nightMode;
    protected boolean incognitoMode;
    protected SuggestionActionListener actionListener;

    public interface SuggestionActionListener {
        void onItemSelected(Object obj);
        void onSelect(String url);
        void onAction(String action, String text, String url);
        void onClear();
    }

    public void setActionListener(SuggestionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
    }

    public BaseSuggestionView(Context context) {
        this(context, null);
    }

    public BaseSuggestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.nightMode = false;
        this.incognitoMode = false;

        // initView runs inside this constructor, before any subclass constructor body or subclass
        // field initializer, so an override can rely only on the fields set just above.
        initView();
    }

    protected void initView() {
    }

    /**
     * The flag is read on each call, so a caller that changes night mode must ask again to get the
     * matching drawable.
     */
    protected int getBackgroundResource() {
        if (nightMode) {
            return R.drawable.suggestion_item_bg_night;
        } else {
            return R.drawable.suggestion_item_bg;
        }
    }
}
