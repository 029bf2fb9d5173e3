/*
 * Find-in-page toolbar. Each edit of its input is forwarded to the attached Tab's asynchronous
 * find. Counts come back through WebView.FindListener and are shown as "current/total", with the
 * previous and next buttons enabled only when matches exist. setTab must be called before typing
 * yields results; without a tab, queries are only stored. show and hide toggle visibility, focus
 * and the soft keyboard. The cancel button goes through the BrowserMenuController, which must be
 * set first.
 */
package com.mb.org.chromium.chrome.browser;

import app.util.AppContext;
import app.util.SystemBarUtils;
import app.menu.BrowserMenuController;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * View for controls that allow finding matches on a page.
 */
public class FindOnPageBar extends LinearLayout implements View.OnClickListener, WebView.FindListener {
    private Context context;
    private EditText searchInput;
    /**
     * Holds exactly three divider views; applyTheme recolours every one of them.
     */
    private View[] dividers;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextView matchesText;
    private ImageButton cancelButton;
    /**
     * Null until setTab is called, which is why updateSearchQuery, navigate and hide each check it
     * first.
     */
    private Tab tab;

    /**
     * The current search query string.
     */
    private String searchQuery;
    /**
     * The number of total matches on the page.
     */
    private int matchCount;
    /**
     * The 1-based index of the current match.
     */
    private int matchIndex;
    /**
     * Receives the cancel click; onClick dereferences it without a null check.
     */
    private BrowserMenuController customMenuHandler;
    /**
     * Layout params for the view.
     */
    FrameLayout.LayoutParams layoutParams;

    public FindOnPageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Update the search query and refresh the find results accordingly.
     * @param query The new query string.
     */
    private void updateSearchQuery(String query) {
        this.searchQuery = query;
        // Every keystroke starts a new page search. Its result arrives later through
        // onFindResultReceived, not as a return value.
        if (this.tab != null) this.tab.findAllAsync(query);
    }

    /**
     * Navigate results matched by the current search query.
     * @param forward Whether to go to the next or the previous result.
     */
    private void navigate(boolean forward) {
        if (this.tab == null) return;
        // With zero matches nothing is sent to the tab. The buttons are also disabled in that
        // state, so this mainly guards stale clicks.
        if (this.matchCount != 0) {
            if (forward) {
                this.tab.findNextMatch();
            } else {
                this.tab.findPreviousMatch();
            }
        }
    }

    /**
     * Change the visibility of the software keyboard.
     * @param visible Whether to make it visible.
     */
    private void setKeyboardVisible(boolean visible) {
        InputMethodManager manager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            manager.showSoftInput(this.searchInput, 0);
        } else if (manager.isActive()) {
            manager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Hide the find toolbar.
     */
    public void hide() {
        // Focus is cleared and the page highlights removed before the bar goes GONE. The keyboard
        // is hidden last, using the input's window token.
        this.searchInput.clearFocus();
        if (this.tab != null) this.tab.clearFindMatches();
        setVisibility(GONE);
        setKeyboardVisible(false);
    }

    protected void initViews() {
        View.inflate(getContext(), R.layout.find_on_page_bar, this);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.toolbar_edge_padding);
        int margin_top = getResources().getDimensionPixelSize(R.dimen.nav_bar_top_margin);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;

        // Places the bar below the status bar. For example, a 16 px nav bar margin plus a 63 px
        // status bar gives a 79 px top margin.
        layoutParams.topMargin = margin_top + SystemBarUtils.getStatusBarHeight(AppContext.getContext());
        setLayoutParams(layoutParams);

        this.prevButton = (ImageButton) findViewById(R.id.find_on_page_prev);
        this.nextButton = (ImageButton) findViewById(R.id.find_on_page_next);
        this.matchesText = (TextView) findViewById(R.id.find_on_page_matches);
        this.cancelButton = (ImageButton) findViewById(R.id.find_on_page_cancel);
        this.searchInput = (EditText) findViewById(R.id.input);

        this.dividers = new View[3];
        this.dividers[0] = findViewById(R.id.find_on_page_divider);
        this.dividers[1] = findViewById(R.id.find_on_page_divider_one);
        this.dividers[2] = findViewById(R.id.find_on_page_divider_two);

        this.matchesText.setVisibility(GONE);
        Resources res = this.context.getResources();

        // Consuming every touch stops taps on the bar's background from reaching the page
        // underneath.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, including clearing the field, so an empty
                // query is also sent to the tab.
                FindOnPageBar.this.updateSearchQuery(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Show the find toolbar.
     */
    public void show() {
        setVisibility(VISIBLE);
        // The theme is re-read on each show, so a night-read change made while the bar was hidden
        // takes effect here.
        applyTheme();
        onOrientationChanged(getResources().getConfiguration().orientation);

        this.searchInput.requestFocus();
        bringToFront();
        // The keyboard is requested after focus, so showSoftInput targets the now-focused input.
        setKeyboardVisible(true);
    }

    public void updateMatchCount(int index, int count) {
        // With an empty query, the counter is hidden and navigation disabled. matchCount and
        // matchIndex keep the values from the previous search.
        if (TextUtils.isEmpty(this.searchQuery)) {
            this.matchesText.setVisibility(View.GONE);
            this.prevButton.setEnabled(false);
            this.nextButton.setEnabled(false);
            return;
        }
        this.matchCount = count;
        this.matchIndex = index;
        if (this.matchCount == 0) {
            this.prevButton.setEnabled(false);
            this.nextButton.setEnabled(false);
        } else {
            this.prevButton.setEnabled(true);
            this.nextButton.setEnabled(true);
        }
        // The incoming index is 0-based and is shifted for display. For example, index 2 of count
        // 5 shows "3/5", while count 0 leaves the index untouched and shows "0/0".
        if (this.matchCount > 0) {
            this.matchIndex++;
        }
        String text = String.format("%d/%d", new Object[]{
                Integer.valueOf(this.matchIndex),
                Integer.valueOf(this.matchCount)});
        this.matchesText.setText(text);
        this.matchesText.setVisibility(View.VISIBLE);
    }

    public void onOrientationChanged(int orientation) {
    }

    /**
     * Apply the currently selected theme to the find toolbar.
     */
    public void applyTheme() {
        int i = 0;
        boolean isNightMode = BrowserPreferences.getInstance().isNightReadMode();
        // Driven by the night-read preference, not by the system's night mode.
        setBackground(getResources().getDrawable(isNightMode ? R.drawable.find_on_page_bar_bg_night : R.drawable.title_bar_url_part_bg));
        Resources res = getResources();
        if (isNightMode) {
            this.matchesText.setTextColor(res.getColor(R.color.find_on_page_bar_text_color_n_night));
            this.searchInput.setHintTextColor(res.getColor(R.color.url_hint_color_night));
            this.searchInput.setTextColor(res.getColor(R.color.url_color_night));
            // Each branch walks all dividers from i = 0. Only one branch runs per call, so the
            // shared counter never carries over.
            while (i < this.dividers.length) {
                this.dividers[i].setBackgroundColor(res.getColor(R.color.find_on_page_bar_divider_color_night));
                i++;
            }
            this.prevButton.setImageResource(R.drawable.find_on_page_up_night);
            this.nextButton.setImageResource(R.drawable.find_on_page_down_night);
            this.cancelButton.setImageResource(R.drawable.ic_stop_night);
            // Returning here skips the day styling below.
            return;
        }
        this.matchesText.setTextColor(res.getColor(R.color.find_on_page_bar_text_color_n));
        this.searchInput.setTextColor(res.getColor(R.color.url_color));
        this.searchInput.setHintTextColor(res.getColor(R.color.url_hint_color));
        while (i < this.dividers.length) {
            this.dividers[i].setBackgroundColor(res.getColor(R.color.find_on_page_bar_divider_color));
            i++;
        }
        this.prevButton.setImageResource(R.drawable.find_on_page_up);
        this.nextButton.setImageResource(R.drawable.find_on_page_down);
        this.cancelButton.setImageResource(R.drawable.ic_stop);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_on_page_prev) {
            navigate(false);
        } else if (id == R.id.find_on_page_next) {
            navigate(true);
        } else if (id == R.id.find_on_page_cancel) {
            // Cancel does not call hide directly; the menu controller decides how to close the
            // bar.
            this.customMenuHandler.hideFindOnPageBar();
        }
    }

    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // isDoneCounting is ignored, so intermediate counts also update the display.
        updateMatchCount(activeMatchOrdinal, numberOfMatches);
    }

    /**
     * Assigns the custom menu handler for handling click events on find on page bar.
     */
    public void setCustomMenuHandler(BrowserMenuController customMenuHandler) {
        this.customMenuHandler = customMenuHandler;
    }

    /**
     * this can't be null
     */
    public void setTab(Tab tab) {
        // A null tab fails immediately with an AssertionError instead of later at first use.
        if (tab == null) throw new AssertionError("WebView supplied to FindOnPage cannot be null");
        this.tab = tab;
        // Registers this bar as the find listener, which routes the tab's results into
        // onFindResultReceived.
        this.tab.setFindListener(this);
    }

}
