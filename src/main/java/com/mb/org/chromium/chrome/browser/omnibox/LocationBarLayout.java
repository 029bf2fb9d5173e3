package com.mb.org.chromium.chrome.browser.omnibox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.AppConfig;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.HistoryStore;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionAdapter;
import com.mb.org.chromium.chrome.browser.omnibox.view.AnimatorButton;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.FloatingActionModeCallback;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarHost;

import app.download2.DownloadItem;
import app.util4.UrlUtils;
import core.registry.ServiceRegistry;
import permissions.PermissionsManager;
import service.HomeEventListener;

/**
 * The URL bar of the top toolbar (layout location_bar, inflated into this view): the URL field,
 * the icon on its left (favicon or search engine), the clear, page-search, reader and right
 * buttons, and the suggestion list under it. Typed text goes to the suggestion sources; Go, the
 * right button or a suggestion loads the URL, or the search of the chosen engine, in the current
 * tab. NavigationBar adds the bar's states and looks on top of this.
 */
public abstract class LocationBarLayout extends FrameLayout implements LocationBar,
        View.OnClickListener, PopupWindow.OnDismissListener {
    /** Page transitions handed to Tab.loadNavigation: typed or generated, from the address bar. */
    static final int TRANSITION_TYPED = 0x2000001;
    static final int TRANSITION_GENERATED = 0x2000005;

    protected EditText urlBar;
    protected EditText inputField;
    protected View urlContainer;
    protected AnimatorButton rightButton;
    protected ImageView readerModeButton;
    protected ImageView pageSearchButton;
    protected ImageView clearButton;
    protected ImageView faviconView;
    protected ImageView searchEngineIcon;
    protected ImageView alternateIconView;
    protected ImageView tipIconView;
    protected StatusIndicator statusIndicator;
    protected SuggestionController suggestionController;
    protected AutocompleteController autocompleteController = new AutocompleteController();
    protected PopupWindow notificationPopup;

    private ToolbarHost toolbarDataProvider;
    private LocationBarHost locationBarHost;
    private Tab shownTab;
    private boolean shownLoading;
    private boolean softInputShowing;
    private boolean settingText;
    private final HomeEventListener inputListener = new HomeEventListener() {
        @Override
        public void inputText(String text) {
            insertText(text);
        }

        @Override
        public void onQuickLinkClick() {
            setUrlBarFocus(false);
            hideKeyboard();
        }
    };

    public LocationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.location_bar, this);
        urlContainer = findViewById(R.id.url_action_container);
        urlBar = findViewById(R.id.url_bar);
        inputField = urlBar;
        rightButton = findViewById(R.id.search_voice_btn);
        readerModeButton = findViewById(R.id.reader_button);
        pageSearchButton = findViewById(R.id.action_reader);
        clearButton = findViewById(R.id.clear_text);
        faviconView = findViewById(R.id.favicon);
        searchEngineIcon = findViewById(R.id.iv_search_engine_icon);
        alternateIconView = findViewById(R.id.location_bar_icon);
        tipIconView = findViewById(R.id.favicon_lock_icon);
        statusIndicator = new StatusIndicator((ImageView) findViewById(R.id.tab_favicon));
        suggestionController = new SuggestionController(context);

        rightButton.setOnClickListener(this);
        readerModeButton.setOnClickListener(this);
        pageSearchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEngineIcon.setOnClickListener(this);
        tipIconView.setOnClickListener(this);
        urlBar.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onUrlFocusChanged(hasFocus);
            }
        });
        urlBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    performSearch(getTextWithAutocomplete());
                    return true;
                }
                return false;
            }
        });
        urlBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLayout();
                if (!settingText && isUrlFocused()) {
                    suggestionController.query(s.toString().trim());
                }
            }
        });
    }

    // ---- LocationBar, as ToolbarManager drives it ----

    @Override
    public void setToolbarDataProvider(ToolbarHost toolbarDataProvider) {
        this.toolbarDataProvider = toolbarDataProvider;
    }

    @Override
    public void setLocationBarHost(LocationBarHost host) {
        this.locationBarHost = host;
    }

    @Override
    public void setDefaultTextEditActionModeCallback(FloatingActionModeCallback callback) {
        urlBar.setCustomSelectionActionModeCallback(callback);
    }

    @Override
    public void initialize(AppConfig windowConfig, PermissionsManager permissionsManager) {
        initialize();
    }

    /** Once the bar is in its toolbar: the quick input row's text comes here from now on. */
    public void initialize() {
        ServiceRegistry.register(HomeEventListener.class, inputListener);
    }

    @Override
    public void updateUrl(boolean updateVisibleUrl) {
        Tab tab = getCurrentTab();
        if (tab != shownTab) {
            shownTab = tab;
            onNewTabSelected();
        } else if (updateVisibleUrl && tab != null) {
            onUrlChanged(tab.getUrl(), true);
        }
    }

    @Override
    public void updateLoadingState() {
        Tab tab = getCurrentTab();
        boolean loading = tab != null && tab.hasPendingLoad();
        if (loading == shownLoading) {
            return;
        }
        shownLoading = loading;
        if (loading) {
            onPageLoadStarted();
        } else {
            onPageLoadFinished();
        }
    }

    @Override
    public void onTabCrashed() {
        // A tab update (its title) can come during a load whose start the bar has not heard (going back or forward to
        // another view sets the tab loading without one): the bar takes that start first, so the load's end shows.
        updateLoadingState();
        onPageLoadFinished();
    }

    @Override
    public boolean hasUrlBarFocus() {
        return isUrlFocused();
    }

    @Override
    public void setUrlBarFocus(boolean shouldBeFocused) {
        if (shouldBeFocused) {
            urlBar.requestFocus();
        } else {
            urlBar.clearFocus();
        }
    }

    @Override
    public void refocusUrlBar() {
        if (isUrlFocused()) {
            urlBar.clearFocus();
            urlBar.requestFocus();
        }
    }

    @Override
    public void refreshAdBlockState() {
        onPageLoadFinished();
    }

    // ---- what NavigationBar builds on ----

    protected Tab getCurrentTab() {
        return toolbarDataProvider != null ? toolbarDataProvider.getCurrentTab() : null;
    }

    public abstract void insertText(String text);

    public void onNewTabSelected() {
        refreshUrl();
    }

    public void onUrlChanged(String url, boolean changed) {
        refreshUrl();
    }

    public void onPageLoadStarted() {
    }

    public void onPageLoadFinished() {
    }

    public void refreshUrl() {
        updateLayout();
    }

    protected boolean isEditing() {
        return isUrlFocused();
    }

    protected boolean isNightMode() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean handleBackPressed() {
        if (isSuggestionsShowing()) {
            hideSuggestions();
            return true;
        }
        return false;
    }

    /** Loads the text: a URL as typed, anything else as a search with the chosen engine. */
    public void performSearch(String text) {
        text = text.trim();
        if (!TextUtils.isEmpty(text)) {
            suggestionController.search(text, null, "browser-type");
        }
    }

    /** A suggestion, the right button or Go: the URL goes to the current tab and the bar closes. */
    public void onLoadUrl(String url, String text, String type) {
        Tab tab = getCurrentTab();
        hideSuggestions();
        setUrlBarFocus(false);
        hideKeyboard();
        if (tab == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean typed = text == null || !UrlUtils.isSearchQuery(text);
        tab.loadNavigation(new DownloadItem(url, typed ? TRANSITION_TYPED : TRANSITION_GENERATED));
    }

    public void onUrlFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            autocompleteController.setOriginalText(urlBar.getText().toString());
            // On a web page the list starts with the copy-URL / QR-code row.
            Tab tab = getCurrentTab();
            if (tab != null && !tab.isNativeUi()) {
                suggestionController.getAdapter().showUrlOperation();
            } else {
                suggestionController.getAdapter().hideUrlOperation();
            }
            suggestionController.query("");
        } else {
            hideSuggestions();
            hideKeyboard();
        }
        if (locationBarHost != null) {
            locationBarHost.setToolbarVisible(true);
        }
    }

    public void onKeyEventPreIme() {
        hideSuggestions();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isUrlFocused()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onKeyEventPreIme();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View view) {
        if (view == clearButton) {
            urlBar.setText("");
        } else if (view == tipIconView) {
            showTip();
        }
    }

    public void destroy() {
        hideSuggestions();
        suggestionController.destroy();
        if (ServiceRegistry.getService(HomeEventListener.class) == inputListener) {
            ServiceRegistry.unregister(HomeEventListener.class);
        }
    }

    protected boolean isUrlFocused() {
        return urlBar.hasFocus();
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(urlBar, InputMethodManager.SHOW_IMPLICIT);
        }
        softInputShowing = true;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
        }
        softInputShowing = false;
    }

    protected boolean isSoftInputShowing() {
        return softInputShowing;
    }

    protected void showUrlHint() {
        setOmniboxEditingText("");
        urlBar.setHint(R.string.url_hint);
    }

    /** Sets the field's text without asking the suggestion sources (the user did not type it). */
    protected void setOmniboxEditingText(String text) {
        settingText = true;
        try {
            urlBar.setText(text == null ? "" : text);
        } finally {
            settingText = false;
        }
    }

    /** While not edited the field shows the start of the URL. */
    protected void refreshUrlDisplay() {
        if (!isUrlFocused() && urlBar.getText().length() > 0) {
            urlBar.setSelection(0);
        }
    }

    protected String getTextWithAutocomplete() {
        return autocompleteController.getTextWithAutocomplete(urlBar.getText().toString());
    }

    /** Voice input needs an activity to return its result to. */
    protected boolean isVoiceSearchDisabled() {
        return !(getContext() instanceof Activity);
    }

    protected void startVoiceSearch() {
        VoiceSearchHelper.start((Activity) getContext());
    }

    protected boolean isSearchIconOrRight() {
        return alternateIconView.getVisibility() == VISIBLE;
    }

    protected boolean isTipIconShown() {
        return tipIconView.getVisibility() == VISIBLE;
    }

    protected void resetIconViews() {
        alternateIconView.setVisibility(GONE);
        tipIconView.setVisibility(GONE);
    }

    protected void showTip() {
        CharSequence tip = tipIconView.getContentDescription();
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
        }
    }

    protected void hideSuggestions() {
        suggestionController.getSuggestionsPopup().dismiss();
    }

    protected boolean isSuggestionsShowing() {
        return suggestionController.getSuggestionsPopup().isShowing();
    }

    /** A short note under the bar, e.g. how many ads were blocked on the page. */
    protected void showNotification(int count, int pluralsResId) {
        TextView text = new TextView(getContext());
        text.setText(getResources().getQuantityString(pluralsResId, count, count));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.url_color));
        text.setBackgroundResource(R.drawable.bg_custom_input_view_normal);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        if (notificationPopup != null && notificationPopup.isShowing()) {
            notificationPopup.dismiss();
        }
        notificationPopup = new PopupWindow(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (getWindowToken() != null) {
            notificationPopup.showAsDropDown(this, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    /** The clear button shows while the field is edited and holds text. */
    protected void updateLayout() {
        clearButton.setVisibility(isUrlFocused() && urlBar.getText().length() > 0 ? VISIBLE : GONE);
    }

    /** Remembers what the field held when editing began; Go on that text changes nothing. */
    protected static class AutocompleteController {
        private String originalText = "";

        void setOriginalText(String text) {
            originalText = text == null ? "" : text;
        }

        public String getOriginalText() {
            return originalText;
        }

        /** No inline completion is shown, so Go takes the text as typed. */
        String getTextWithAutocomplete(String typed) {
            return typed == null ? "" : typed.trim();
        }
    }

    /** The badge beside the URL telling that the tab is incognito. */
    protected static class StatusIndicator {
        private final ImageView view;

        StatusIndicator(ImageView view) {
            this.view = view;
        }

        public void update(Tab tab) {
            if (view != null) {
                view.setVisibility(tab != null && tab.isIncognito() ? VISIBLE : GONE);
            }
        }

        public void setNightMode(boolean night) {
            if (view != null) {
                view.setImageAlpha(night ? 122 : 255);
            }
        }
    }

    /**
     * The suggestion list under the bar: SuggestionAdapter merges history, the engine's and the
     * server's suggestions for the typed text; a picked row or a search loads through onLoadUrl.
     */
    protected class SuggestionController implements SuggestionAdapter.SuggestionCallback,
            SuggestionAdapter.SuggestionVisibilityListener {
        private final SuggestionAdapter adapter;
        private final ListPopupWindow popup;

        SuggestionController(Context context) {
            adapter = new SuggestionAdapter(context, this);
            adapter.setSuggestionVisibilityListener(this);
            adapter.setWindowVisibleHeightProvider(new com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionView.WindowVisibleHeightListener() {
                @Override
                public int getVisibleHeight() {
                    Rect frame = new Rect();
                    getWindowVisibleDisplayFrame(frame);
                    return frame.height();
                }
            });
            popup = new ListPopupWindow(context);
            popup.setAdapter(adapter);
            popup.setAnchorView(LocationBarLayout.this);
            popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            popup.setOnDismissListener(LocationBarLayout.this);
        }

        public ListPopupWindow getSuggestionsPopup() {
            return popup;
        }

        SuggestionAdapter getAdapter() {
            return adapter;
        }

        public void setNightMode(boolean night) {
            adapter.setNightMode(night);
        }

        void query(String text) {
            adapter.setIncognitoMode(BrowserPreferences.getInstance().isIncognitoModeEnabled());
            adapter.getFilter().filter(text);
        }

        /** Text from the bar: a URL is loaded as typed, anything else as the engine's search. */
        public void search(String text, String title, String type) {
            String url = UrlUtils.toFixedUrl(text);
            if (!BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
                // Kept as a search row: typed text lists it again and a tap runs it.
                HistoryStore.recordSearch(getContext(), title != null ? title : text, "search", url);
            }
            onLoadUrl(url, text, type);
        }

        void destroy() {
            adapter.onDestroy();
        }

        @Override
        public void onTopDomain(String domain) {
        }

        @Override
        public void onQueryChanged(String query) {
            setOmniboxEditingText(query);
            urlBar.setSelection(urlBar.getText().length());
            query(query);
        }

        @Override
        public void onSuggestionClicked(String url, String title, String type) {
            onLoadUrl(UrlUtils.toFixedUrl(url), title, type);
        }

        /** The row's QR-code button: no QR code is made in this program. */
        @Override
        public void onSuggestionsShown() {
        }

        /** The row's copy-URL button: the current page's URL goes to the clipboard. */
        @Override
        public void onSuggestionsHidden() {
            Tab tab = getCurrentTab();
            if (tab == null) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, tab.getUrl()));
            Toast.makeText(getContext(), R.string.url_copy_done, Toast.LENGTH_SHORT).show();
        }
    }
}
