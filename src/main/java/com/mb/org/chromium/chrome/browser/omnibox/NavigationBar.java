/*
 * NavigationBar is the browser's address bar. It shows the current tab's URL or search query, and
 * it lets the user edit that text, search, reload, stop loading, run voice search, open reader
 * mode or translation, and pick a search engine. The bar is driven by a three-state machine
 * (normal, highlighted, edited) held in currentState. Focus changes and text edits move it through
 * changeState, and that method calls exitUrlEdit, hideSideButtons, updateRightButton and the
 * suggestions popup. Tab events such as onNewTabSelected, onPageLoadStarted, onPageLoadFinished
 * and onUrlChanged refresh the icons, the displayed text and the background. initialize registers
 * the bar with the listener broadcaster and the service registry, and destroy undoes that
 * registration.
 */
package com.mb.org.chromium.chrome.browser.omnibox;

import app.browser.ViewUtils;
import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsReporter;
import app.fastsearch.FastSearchDataProvider;
import app.thread.BackgroundTasks;
import app.translate.TranslateUtils;
import app.util.Logger;
import app.util.MainThread;
import app.util.SafeHandler;
import app.util.WebViewUtils;
import app.util4.UrlUtils;
import app.webview.MiWebViewApi;
import adblock.AdblockPlusHelper;
import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;
import mb.jalteria.common.util.ConfigUtils;
import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import app.util.AppContext;
import searchengine.SearchEngineChangedEvent;
import com.mb.org.chromium.chrome.browser.search.SearchEngineManager;
import events.NavigationBarService;
import app.network.NetworkStateListener;
import events.UrlBarStateListener;
import service.KeyboardObserver;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.adblock.AdblockWebView;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;
import com.mb.org.chromium.chrome.browser.search.SearchEnginePopup;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Listens for network and search-engine changes, and is published as the NavigationBarService.
 */
public class NavigationBar extends LocationBarLayout implements NetworkStateListener,
        SearchEngineChangedEvent, NavigationBarService {
    /**
     * Running exit-edit animation, or null. It is cleared when the animation ends or is cancelled,
     * and hideSideButtons cancels it.
     */
    private ValueAnimator urlAnimator;
    private Drawable defaultFavicon;
    private Drawable secureIcon;
    private Drawable secureIconNight;
    private Drawable partialSecureIcon;
    private Drawable partialSecureIconNight;
    private boolean cancelActionVisible;
    private SearchEnginePopup searchEnginePopup;
    /**
     * Drawable resource chosen by the background setters for the current page mode. getUrlDrawable
     * reads it back.
     */
    private int backgroundResId;
    private Context appContext;
    private PageMode pageMode;
    /**
     * Normal means the bar only displays the page, highlighted means it is focused with the URL
     * selected, and edited means the user is typing. The bar starts out normal.
     */
    private UrlBarState currentState = UrlBarState.STATE_NORMAL;
    private boolean nightMode;
    /**
     * Changed only through setInputLocked, which restyles the bar when the value actually changes.
     */
    private boolean inputLocked = false;
    private boolean voiceSearchAvailable = false;
    private TextWatcher textWatcher;

    /**
     * The view's context must be an Activity, because the voice-search check casts to one. When
     * voice search is disabled, voiceSearchAvailable stays false, so updateVoiceSearchIcon shows
     * the forward arrow instead of the microphone.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageMode = PageMode.NORMAL;
        this.appContext = context;
        if (!this.isVoiceSearchDisabled()) {
            this.voiceSearchAvailable = VoiceSearchHelper.isAvailable((Activity)this.getContext());
        }

        this.updateVoiceSearchIcon();

    }

    /**
     * Leaves edit mode and restores the text shown for the current tab. On a native start page
     * this is the hint. On a web page it is the search query if one is found in the URL, otherwise
     * the full URL. The right button is then refreshed to match.
     */
    private void resetUrlBar(boolean locked) {
        this.setUrlBarFocus(false);
        this.hideKeyboard();
        // changeState is called only when the state actually differs, so exitUrlEdit and the state
        // broadcasts do not run twice.
        if (this.currentState != UrlBarState.STATE_NORMAL) {
            this.changeState(UrlBarState.STATE_NORMAL);
        }

        Tab tab = this.getCurrentTab();
        if (tab != null) {
            if (tab.isNativeUi()) {
                this.showUrlHint();
            } else {
                String url = tab.getUrl();
                String query = this.extractSearchQuery(url);
                if (this.hasValidSuggestion(query)) {
                    this.setOmniboxEditingText(query);
                } else {
                    this.setOmniboxEditingText(url);
                    this.refreshUrlDisplay();
                }
            }

            this.updateRightButton("checkUrlInputFocus");
        }

    }


    /**
     * Used when editing begins. It stops any pending exit animation, so its end callback cannot
     * show the side buttons again, and hides the reader and translate buttons before laying out
     * the edit-mode icons.
     */
    private void hideSideButtons() {
        if (this.urlAnimator != null) {
            this.urlAnimator.cancel();
        }

        this.readerModeButton.setVisibility(View.GONE);
        this.pageSearchButton.setVisibility(View.GONE);
        this.showRightViewEnter();
    }

    /**
     * Falls back to the generic favicon loaded in onFinishInflate when the tab has no favicon
     * bitmap.
     */
    private Drawable getFaviconDrawable(Bitmap bitmap) {
        return bitmap == null ? this.defaultFavicon : new BitmapDrawable(this.getResources(), bitmap);
    }

    /**
     * True when the trimmed, lower-cased text is not a search query according to UrlUtils, meaning
     * it looks like a URL to visit. The right button uses this to choose between Go and Search.
     */
    private boolean hasUrlInput() {
        return !UrlUtils.isSearchQuery(this.urlBar.getEditableText().toString().trim().toLowerCase());
    }

    private boolean isInputLocked() {
        return this.inputLocked;
    }

    /**
     * True only when the current tab's URL yields a non-empty search query. Without a tab it
     * returns false.
     */
    private boolean hasSearchableUrl() {
        return this.getCurrentTab() == null ?  false : !TextUtils.isEmpty(this.extractSearchQuery(this.getCurrentTab().getUrl()));
    }

    /**
     * The query counts only when a tab with a non-null URL exists and the query is non-empty.
     */
    private boolean hasValidSuggestion(String query) {
        if (this.getCurrentTab() == null) {
            return false;
        } else if (this.getCurrentTab().getUrl() == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(query);
        }
    }

    private boolean isRightToLeft() {
        return this.getResources().getBoolean(R.bool.is_right_to_left);
    }

    /**
     * The start page is any tab showing native UI instead of web content.
     */
    private boolean isStartPage() {
        return this.getCurrentTab() != null && this.getCurrentTab().isNativeUi();
    }

    /**
     * Uses the engine's bitmap when one is given, otherwise the built-in search icon. The engine
     * popup is created lazily here and reused later by onClick.
     */
    private void applySearchEngineIcon(Bitmap bitmap) {
        Resources resources = this.getContext().getResources();
        Drawable icon;
        if (bitmap != null) {
            icon = new BitmapDrawable(resources, bitmap);
        } else {
            icon = resources.getDrawable(R.drawable.ic_search_custom_input);
        }

        this.searchEngineIcon.setImageDrawable(icon);
        if (this.searchEnginePopup == null) {
            this.searchEnginePopup = new SearchEnginePopup(this.appContext);
        }

    }



    /**
     * Writes the channel and position into AnalyticsConfig first and then reads them back as event
     * parameters. search_method is always search_bar, and search_position is speed dial on the
     * start page and website otherwise.
     */
    private void trackSearch() {
        AnalyticsConfig.setChannelName("search_bar");
        AnalyticsConfig.setUserAgent(this.isStartPage() ? "searchBar_speed_dail" : "searchBar_website");
        HashMap<String,String> params = new HashMap<>();
        params.put("used_searchengine", SearchEngineManager.getInstance(this.appContext).getCurrentEngineName());
        params.put("search_position", AnalyticsConfig.getUserAgent());
        params.put("search_method", AnalyticsConfig.getChannelName());
        AnalyticsReporter.reportEventWithParams("search", params);
    }

    /**
     * Runs from the debounced text handler. It does nothing unless the bar has focus, so text set
     * while the bar only displays a page never changes the button. Text present shows the forward
     * arrow, and none shows the voice icon.
     */
    private void updateVoiceButton(boolean hasText) {
        if (!this.isUrlFocused()) {
            return;
        }

        if (hasText) {
            this.rightButton.setImageResource(this.getForwardNewIconResource());
        } else {
            this.updateVoiceSearchIcon();
        }

    }

    /**
     * Sets up the edit-mode icons and then, 300 ms later, gives the field focus and opens the
     * keyboard. The delayed task checks the state again first, so a return to normal during the
     * delay cancels the focus request. The clear button appears only in the highlighted state.
     */
    private void showRightViewEnter() {
        this.updateLeftViews();
        this.updateRightButton("rightViewEnterAnimation");
        if (TextUtils.isEmpty(this.getUrlText())) {
            this.updateVoiceSearchIcon();
        } else {
            this.rightButton.setImageResource(this.getForwardNewIconResource());
        }

        this.urlBar.setHintTextColor(this.nightMode ? this.getResources().getColor(R.color.url_hint_color_edit_mode_night) : this.getResources().getColor(R.color.url_hint_color_edit_mode));
        this.delayedHandler.postDelayed(new Runnable() {
            public void run() {
                if (NavigationBar.this.currentState == UrlBarState.STATE_NORMAL) {
                    return;
                }
                if (NavigationBar.this.urlBar.isShown()) {
                    NavigationBar.this.urlBar.requestFocus();
                    NavigationBar.this.showKeyboard();
                    if (NavigationBar.this.currentState == UrlBarState.STATE_HIGHLIGHTED) {
                        NavigationBar.this.clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 300L);
    }

    /**
     * Flips between two icons around half the favicon height. When the target is already visible
     * and the source hidden, the icons are already in the requested state and no animation starts.
     */
    private void animateSwap(View fromView, View toView) {
        float pivot = (float)(this.getResources().getDimensionPixelOffset(R.dimen.favicon_icon_height) / 2);
        fromView.clearAnimation();
        toView.clearAnimation();
        if (!ViewUtils.isVisible(fromView) && ViewUtils.isVisible(toView)) {
            return;
        }

        IconFlipAnimator.start(fromView, toView, pivot, -90.0F, 0.0F, 0.0F, 90.0F);
    }

    /**
     * Picks the left-hand icon: the alternate icon, the tip icon, or the favicon, in that
     * priority. The favicon is hidden on the start page or while editing. The search engine icon
     * replaces the chosen icon when focused or on the start page, and the two swap back otherwise.
     * If a tip icon is in use, the tip is shown 300 ms later, but only if that icon is still
     * visible then.
     */
    private void updateLeftViews() {
        boolean searchIconOrRight = this.isSearchIconOrRight();
        boolean showFavicon = true;
        View leftView;
        if (searchIconOrRight) {
            leftView = this.alternateIconView;
            if (this.isStartPage() || this.isUrlFocused()) {
                showFavicon = false;
            }

            faviconView.setVisibility(showFavicon ? View.VISIBLE : View.GONE);
        } else if (this.isTipIconShown()) {
            leftView = this.tipIconView;
            if (this.isStartPage() || this.isUrlFocused()) {
                showFavicon = false;
            }

            faviconView.setVisibility(showFavicon ? View.VISIBLE : View.GONE);
        } else {
            leftView = faviconView;
            resetIconViews();
        }

        if (this.isUrlFocused()) {
            this.animateSwap(leftView, searchEngineIcon);
        } else if (this.isStartPage()) {
            this.animateSwap(leftView, searchEngineIcon);
        } else {
            this.animateSwap(searchEngineIcon, leftView);
        }

        if (this.isTipIconShown()) {
            this.delayedHandler.postDelayed(new Runnable() {
                public void run() {
                    if (NavigationBar.this.tipIconView.getVisibility() == View.VISIBLE) {
                        NavigationBar.this.showTip();
                    }

                }
            }, 300L);
        }

    }

    /**
     * On web pages in normal state, a URL carrying a search query gets the search icon and any
     * other URL gets reload.
     */
    private void updateRightButtonIcon() {
        if (this.hasSearchableUrl()) {
            this.rightButton.setImageResource(R.drawable.icon_custom_input_view_right_search);
        } else {
            this.rightButton.setImageResource(R.drawable.ic_refresh);
        }

    }

    private String getCurrentWebUrl() {
        String url = null;
        Tab tab = this.getCurrentTab();
        if (tab != null) {
            url = tab.getUrl();
        }

        return url;
    }

    /**
     * Mirrored arrow for right-to-left layouts, taken from the is_right_to_left resource flag.
     */
    private int getForwardNewIconResource() {
        return this.isRightToLeft() ? R.drawable.ic_forward_new_rtl : R.drawable.ic_forward_new;
    }

    private String[] getSearchEngineLabels() {
        SearchEngineManager manager = SearchEngineManager.getInstance(this.appContext.getApplicationContext());
        // Label source: the external engines while external search is on, else the default
        // provider (no custom engine list exists in this program).
        return BrowserPreferences.isExternalSearchEnabled() ? manager.getSearchEngines() : SearchEngineDataProvider.getInstance(this.appContext).getSearchEngines();
    }


    private Drawable getUrlDrawable() {
        return this.getResources().getDrawable(this.backgroundResId);
    }

    /**
     * The microphone icon is used only when voice search is available; otherwise the forward arrow
     * is used.
     */
    private void updateVoiceSearchIcon() {
        int iconRes = this.isRightToLeft() ? R.drawable.ic_voice_search_rtl : R.drawable.ic_voice_search;
        if (!this.voiceSearchAvailable) {
            iconRes = this.getForwardNewIconResource();
        }

        this.rightButton.setImageResource(iconRes);
    }

    /**
     * Side buttons appear only for a web page while the bar is in normal state; every other case
     * hides both. A page needing translation shows the translate button instead of reader mode.
     * The show event is reported only when the button goes from hidden to visible, so repeated tab
     * updates do not report it again. The automatic translate popup is posted, so it runs after
     * the button is laid out, and only when both the preference and autoShow are true.
     */
    private void updateSearchIconVisibility(boolean autoShow) {
        Tab tab = this.getCurrentTab();
        if (tab != null && !tab.isNativeUi() && this.currentState == UrlBarState.STATE_NORMAL) {
            if (tab.needsTranslation()) {
                if (this.pageSearchButton.getVisibility() != View.VISIBLE) {
                    TranslateUtils.reportOp("show", "search_icon");
                }

                this.pageSearchButton.setVisibility(View.VISIBLE);
                this.readerModeButton.setVisibility(View.GONE);
                if (KvPrefs.isAutoShowTranslateTips() && autoShow && tab.needsTranslation()) {
                    this.pageSearchButton.post(new Runnable() {
                        public void run() {
                            NavigationBar.this.refreshSearchIcon(true);
                        }
                    });
                }
            } else {
                this.pageSearchButton.setVisibility(View.GONE);
                this.readerModeButton.setVisibility(tab.isReadModeReady() ? View.VISIBLE : View.GONE);
            }
        } else {
            this.readerModeButton.setVisibility(View.GONE);
            this.pageSearchButton.setVisibility(View.GONE);
        }

    }

    /**
     * The automatic flag is passed through to the tab's translate popup. It is true for the
     * auto-shown tip and false for a user click.
     */
    private void refreshSearchIcon(boolean automatic) {
        if (this.getCurrentTab() != null) {
            this.getCurrentTab().showTranslatePopup(this.pageSearchButton, automatic);
        }

    }

    /**
     * Reapplies every colour and icon that depends on night mode. It also rebuilds the security
     * icon, the right button and the background, because each of those picks night variants
     * internally. The search engine icon is dimmed to alpha 75 of 255 at night.
     */
    private void applyNightTheme() {
        Resources resources = this.getResources();
        boolean night = this.nightMode;
        this.urlBar.setHintTextColor(this.isUrlFocused() ? resources.getColor(night ? R.color.url_hint_color_edit_mode_night : R.color.url_hint_color_edit_mode) : resources.getColor(night ? R.color.url_hint_color_night : R.color.url_hint_color));
        this.urlBar.setTextColor(resources.getColor(night ? R.color.url_color_night : R.color.url_color));
        this.urlBar.setHighlightColor(resources.getColor(night ? R.color.url_highlight_color_night : R.color.url_highlight_color));
        this.searchEngineIcon.setImageAlpha(night ? 75 : 255);
        this.rightButton.setAlpha(night ? 0.7F : 1.0F);
        this.clearButton.setImageResource(night ? R.drawable.ic_clear_url_night : R.drawable.ic_clear_url_new);
        if (this.pageMode == PageMode.NORMAL) {
            this.readerModeButton.setImageResource(R.drawable.reading_mode);
        } else {
            this.readerModeButton.setImageResource(R.drawable.reading_mode_special);
        }

        this.updateSecurityIcon();
        this.updateRightButton("updateDrawables");
        this.updateUrlBarStyle();
    }

    /**
     * Secure pages get the full lock, and mixed or bad-certificate pages get the partial lock,
     * both centred with no padding. Every other state shows the favicon stretched with padding,
     * and at night its alpha is 122, about half opacity.
     */
    private void updateSecurityIcon() {
        if (this.faviconView == null) {
            return;
        }

        Tab tab = this.getCurrentTab();
        if (tab == null) {
            return;
        }

        Tab.SecurityState state = tab.getSecurityState();
        Drawable icon;
        int padding;
        switch (state) {
            case SECURITY_STATE_SECURE:
            case SECURITY_STATE_MIXED:
            case SECURITY_STATE_BAD_CERTIFICATE:
                if (state == Tab.SecurityState.SECURITY_STATE_SECURE) {
                    icon = this.nightMode ? this.secureIconNight : this.secureIcon;
                } else {
                    icon = this.nightMode ? this.partialSecureIconNight : this.partialSecureIcon;
                }

                this.faviconView.setScaleType(ImageView.ScaleType.CENTER);

                padding = 0;
                break;
            default:
                icon = this.getFaviconDrawable(tab.getFavicon());
                icon.setAlpha(this.nightMode ? 122 : 255);
                this.faviconView.setScaleType(ImageView.ScaleType.FIT_XY);
                padding = this.getResources().getDimensionPixelSize(R.dimen.favicon_icon_padding);
        }

        this.faviconView.setImageDrawable(icon);
        faviconView.setPaddingRelative(padding, faviconView.getPaddingTop(), padding, faviconView.getPaddingBottom());
    }

    /**
     * The right button's content depends on state, loading, focus and text. In normal state it
     * shows stop while loading, voice on the start page, and search or reload otherwise. In the
     * highlighted and edited states an empty field shows cancel or the forward arrow, and focused
     * text shows Go, Search or cancel. The type argument only labels the caller in the debug log.
     */
    private void updateRightButton(String type) {
        LogUtils.debug("NavigationBar", "updateRightButton, from: " + type);
        boolean loading;
        if (this.getCurrentTab() != null && this.getCurrentTab().hasPendingLoad()) {
            loading = true;
        } else {
            loading = false;
        }

        if (this.currentState == UrlBarState.STATE_NORMAL) {
            this.rightButton.setVisibility(View.VISIBLE);
            if (loading) {
                this.rightButton.setImageResource(this.nightMode ? R.drawable.ic_stop_night : R.drawable.ic_stop);
            } else if (this.isStartPage()) {
                this.updateVoiceSearchIcon();
            } else {
                this.updateRightButtonIcon();
            }

            // The start page never shows a favicon on the left, so a visible favicon is swapped
            // for the search engine icon.
            if (this.isStartPage() && this.faviconView.getVisibility() == View.VISIBLE) {
                this.searchEngineIcon.setVisibility(View.VISIBLE);
                this.faviconView.setVisibility(View.GONE);
            }
        } else if (this.currentState == UrlBarState.STATE_HIGHLIGHTED) {
            this.rightButton.setVisibility(View.VISIBLE);
            if (this.urlBar.getText().length() == 0) {
                if (this.cancelActionVisible) {
                    this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_cancle));
                } else {
                    this.rightButton.setImageResource(this.getForwardNewIconResource());
                }
            } else if (loading) {
                this.rightButton.setImageResource(this.nightMode ? R.drawable.ic_stop_night : R.drawable.ic_stop);
            } else if (this.isUrlFocused()) {
                if (this.cancelActionVisible) {
                    if (this.hasUrlInput()) {
                        // Highlighted text equal to the autocomplete controller's original text
                        // means nothing was changed, so the button offers cancel instead of Go.
                        if (this.urlBar.getEditableText().toString().equals(this.autocompleteController.getOriginalText())) {
                            this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_cancle));
                        } else {
                            this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_go));
                        }
                    } else {
                        this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_search));
                    }
                } else {
                    this.rightButton.setImageResource(this.getForwardNewIconResource());
                }
            } else if (this.cancelActionVisible) {
                this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_cancle));
            } else {
                this.rightButton.setImageResource(this.getForwardNewIconResource());
            }
        } else if (this.urlBar.getText().length() == 0) {
            if (this.cancelActionVisible) {
                this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_cancle));
            }
        } else if (this.isUrlFocused()) {
            if (this.cancelActionVisible) {
                if (this.hasUrlInput()) {
                    this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_go));
                } else {
                    this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_search));
                }
            } else {
                this.rightButton.setImageResource(this.getForwardNewIconResource());
            }
        } else if (this.cancelActionVisible) {
            this.rightButton.setText(this.getResources().getString(R.string.navigationbar_rightbutton_actiontext_cancle));
        } else {
            this.rightButton.setImageResource(this.getForwardNewIconResource());
        }

    }

    /**
     * Routes inserted text by state. In normal state it goes into whatever input is focused in the
     * page; while editing it goes into the address bar through setUrlText. Nothing happens without
     * a tab or a WebView.
     */
    @Override
    public void insertText(String text) {
        if (this.currentState == UrlBarState.STATE_NORMAL) {
            Tab tab = this.getCurrentTab();
            if (tab == null) {
                return;
            }

            MiWebViewApi webView = tab.getCurrentView();
            if (!(webView instanceof WebView)) {
                return;
            }

            // the text is passed as a quoted JS string literal
            String script = String.format(";(function(e,t){if(e){var a=e.selectionStart,b=e.selectionEnd,v=e.value,v1=v.substring(0,a),v2=v.substring(b,v.length);e.value=v1+t+v2;e.selectionStart=e.selectionEnd=a+t.length;}})(document.querySelector('input:focus,textarea:focus'),%s);", JSONObject.quote(text));
            // The script replaces the page input's selected range with the text and puts the caret
            // after it. For example, value "abcd" with selection 1 to 3 and text "X" becomes "aXd"
            // with the caret at 2. When no page input is focused, the script does nothing.
            WebViewUtils.executeJavascript((WebView)webView, script);
        } else {
            this.setUrlText(text);
        }

    }

    public void applyFocusedBackground() {
        urlContainer.setBackgroundResource(this.nightMode ? R.drawable.bg_custom_input_view_focused_night : R.drawable.bg_custom_input_view_focused);
    }

    /**
     * Used for the start page. When input is locked, the right button is also reset to the voice
     * or forward icon.
     */
    public void applyNormalBackground() {
        urlContainer.setBackgroundResource(this.nightMode ? R.drawable.bg_custom_input_view_normal_night : R.drawable.bg_custom_input_view_normal);
        this.backgroundResId = this.nightMode ? R.drawable.bg_custom_input_view_night_drawable : R.drawable.bg_custom_input_view_drawable;
        if (this.isInputLocked()) {
            this.updateVoiceSearchIcon();
        }


    }

    public void applySearchBackground() {
        urlContainer.setBackgroundResource(this.nightMode ? R.drawable.bg_custom_input_view_search_night : R.drawable.bg_custom_input_view_search);
        this.backgroundResId = this.nightMode ? R.drawable.bg_custom_input_view_search_night_drawable : R.drawable.bg_custom_input_view_search_drawable;
    }

    /**
     * Editing means any state other than normal.
     */
    @Override
    protected boolean isEditing() {
        return this.currentState != UrlBarState.STATE_NORMAL;
    }

    /**
     * The central state transition. Listeners are notified only when the state really changes.
     * Leaving for normal closes suggestions if the bar was highlighted and then runs exitUrlEdit.
     * Entering highlighted hides the side buttons, updates the right button and opens suggestions.
     * Entering edited keeps suggestions open and, when already edited, makes sure focus and
     * keyboard are present. The last line stores the new state in every case.
     */
    public void changeState(UrlBarState newState) {
        LogUtils.debug("NavigationBar", "changedState, new state: " + newState + ", old state: " + this.currentState + ", isSoftInputShowing: " + this.isSoftInputShowing());
        if (Logger.isEnabled()) {
            Logger.verbose("NavigationBar", "onStateChanged state:" + newState);
        }

        if(this.currentState != newState) {
            ListenerBroadcaster.createBroadcaster(UrlBarStateListener.class).onStateChanged(newState == UrlBarState.STATE_NORMAL);
            // The quick-input row shows only while the bar is being edited.
            ListenerBroadcaster.createBroadcaster(KeyboardObserver.class).setKeyboardShown(newState == UrlBarState.STATE_NORMAL);
        }

        switch(newState) {
            case STATE_NORMAL:
                if(this.currentState == UrlBarState.STATE_NORMAL) {
                    break;
                }

                if(this.currentState == UrlBarState.STATE_HIGHLIGHTED) {
                    this.closeSuggestions();
                }

                this.currentState = newState;
                this.exitUrlEdit();
                break;
            case STATE_HIGHLIGHTED:
                this.currentState = newState;
                this.hideSideButtons();
                this.updateRightButton("changedState");
                this.showSuggestions();
                break;
            case STATE_EDITED:
                // The list stays open while typing: it shows the typed text's suggestions.
                this.showSuggestions();

                if(this.currentState == UrlBarState.STATE_EDITED) {
                    if(!this.isUrlFocused()) {
                        this.setUrlBarFocus(true);
                    }

                    if(!this.isSoftInputShowing()) {
                        this.showKeyboard();
                    }
                }

                // Typing can start straight from normal, for example through refreshEditedText on
                // an empty bar, so the side buttons are hidden here as well.
                if(this.currentState == UrlBarState.STATE_NORMAL) {
                    this.currentState = newState;
                    this.hideSideButtons();
                }
        }

        this.currentState = newState;
    }

    /**
     * An error page takes priority over incognito. For example, an incognito tab showing an error
     * page is styled as PHISH.
     */
    public void updatePageMode() {
        this.pageMode = PageMode.NORMAL;
        Tab tab = this.getCurrentTab();
        if (tab != null) {
            if (tab.isErrorPage()) {
                this.pageMode = PageMode.PHISH;
            } else if (tab.isIncognito()) {
                this.pageMode = PageMode.INCOGNITO;
            }
        }

    }

    /**
     * This runs when focus arrives in normal state. An empty bar goes straight to STATE_EDITED.
     * Otherwise the bar shows the tab URL, selected so that the first key replaces it, and becomes
     * highlighted, or keeps its text as edited when the URL holds a search query.
     */
    public void refreshEditedText() {
        if (this.urlBar.getEditableText().length() != 0) {
            Tab tab = this.getCurrentTab();
            if (tab != null) {
                if (this.hasSearchableUrl()) {
                    this.setOmniboxEditingText(this.urlBar.getText().toString());
                    this.changeState(UrlBarState.STATE_EDITED);
                } else {
                    this.setOmniboxEditingText(tab.getUrl());
                    this.urlBar.selectAll();
                    this.changeState(UrlBarState.STATE_HIGHLIGHTED);
                }
            }
        } else {
            this.changeState(UrlBarState.STATE_EDITED);
        }

    }

    /**
     * On a native start page, the normal-state layout is restored through a 400 ms decelerating
     * animation, and its start and end callbacks apply the changes. On a web page the same steps
     * run at once. No tab means nothing is restored.
     */
    public void exitUrlEdit() {
        Tab tab = this.getCurrentTab();
        if (tab == null) {
            return;
        }

        if (!!tab.isNativeUi()) {
            final int rightWidth = this.getResources().getDimensionPixelOffset(R.dimen.url_right_width);
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                    NavigationBar.this.urlAnimator = null;
                }

                // Side buttons are shown only after the animation finishes. hideSideButtons
                // cancels the animator, which clears the field without running this end step.
                public void onAnimationEnd(Animator animator) {
                    NavigationBar.this.rightButton.setTranslationX(0.0F);
                    NavigationBar.this.updateRightButton("exitUrlEditWithAnimation");
                    NavigationBar.this.urlAnimator = null;
                    NavigationBar.this.updateSearchIconVisibility(false);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                    NavigationBar.this.updateLeftViews();
                    NavigationBar.this.clearButton.setVisibility(View.GONE);
                    NavigationBar.this.urlBar.setHintTextColor(NavigationBar.this.nightMode ? NavigationBar.this.getResources().getColor(R.color.url_hint_color_night) : NavigationBar.this.getResources().getColor(R.color.url_hint_color));
                    NavigationBar.this.rightButton.setVisibility(View.VISIBLE);
                }
            };
            this.urlAnimator = new ValueAnimator();
            this.urlAnimator.setIntValues(0, rightWidth);
            this.urlAnimator.setDuration(400L);
            this.urlAnimator.setInterpolator(new DecelerateInterpolator(1.6F));
            this.urlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                }
            });
            this.urlAnimator.addListener(listener);
            this.urlAnimator.start();
        } else {
            this.updateLeftViews();
            this.clearButton.setVisibility(View.GONE);
            this.urlBar.setHintTextColor(this.nightMode ? this.getResources().getColor(R.color.url_hint_color_night) : this.getResources().getColor(R.color.url_hint_color));
            this.clearButton.setVisibility(View.GONE);
            this.updateSearchIconVisibility(false);
        }

    }

    @Override
    protected boolean isNightMode() {
        return this.nightMode;
    }

    /**
     * Blank or whitespace-only text is ignored without a search or any analytics. Otherwise the
     * trimmed text is searched and reported.
     */
    public void performSearch(String text) {
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        this.suggestionController.search(text, null, "browser-type");
        this.trackSearch();
        AnalyticsReporter.reportSearchPageOp("click_search");
    }

    public void closeSuggestions() {
        this.suggestionController.getSuggestionsPopup().dismiss();
    }

    /**
     * The text watcher is removed here because it holds a reference back to this view.
     */
    @Override
    public void destroy() {
        super.destroy();
        SafeHandler handler;
        if ((handler = this.delayedHandler) != null) {
            handler.removeCallbacks(null);
        }

        this.urlBar.removeTextChangedListener(this.textWatcher);
        // This undoes the listeners, service registration and text watcher added during inflation
        // and initialization.
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        ListenerBroadcaster.removeListener(SearchEngineChangedEvent.class, this);
        ServiceRegistry.unregister(NavigationBarService.class);
    }

    /**
     * Gaining focus in normal state enters edit mode through refreshEditedText. Losing focus while
     * editing returns the bar to normal. Layout and background are refreshed in both cases,
     * because focus changes the background.
     */
    @Override
    public void onUrlFocusChanged(boolean hasFocus) {
        super.onUrlFocusChanged(hasFocus);
        if (hasFocus) {
            if (this.currentState == UrlBarState.STATE_NORMAL) {
                this.refreshEditedText();
            }
        } else if (this.currentState != UrlBarState.STATE_NORMAL) {
            this.changeState(UrlBarState.STATE_NORMAL);
        }

        this.updateLayout();
        this.updateUrlBarStyle();
    }

    /**
     * The locked flag is read and passed to resetUrlBar.
     */
    public void restoreUrlBarState() {
        this.resetUrlBar(this.isInputLocked());
    }

    public void onNewTabSelected() {
        this.refreshUrl();
        this.updateUrlBarStyle();
        this.updateLeftViews();
        statusIndicator.update(this.getCurrentTab());
    }

    /**
     * Side and clear buttons are hidden while loading, and the right button switches to stop
     * because the tab now has a pending load.
     */
    public void onPageLoadStarted() {
        this.readerModeButton.setVisibility(View.GONE);
        this.pageSearchButton.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        this.updateSecurityIcon();
        this.refreshUrlDisplay();
        this.updateLeftViews();
        this.updateRightButton("onProgressStarted");
    }

    public void onPageLoadFinished() {
        this.updateSecurityIcon();
        this.refreshUrlDisplay();
        this.updateRightButton("onProgressStopped");
        this.updateSearchIconVisibility(false);
        // Ad-block statistics are collected only for web pages, and only when the ad-block helper
        // is available and enabled.
        if (!this.isStartPage() && this.getCurrentTab() != null && AdblockPlusHelper.getInstance().isAvailable() && BrowserPreferences.getInstance().isAdblockEnabled()) {
            MiWebViewApi webViewApi = this.getCurrentTab().getCurrentView();
            if (webViewApi instanceof MiWebView) {
                AdblockWebView webView = (AdblockWebView)webViewApi;
                // Blocked requests counted for this page. When the count is positive and the
                // reader-mode preference is on, the count is reset, a plural notification is
                // shown, and the notification is dismissed 2 seconds later if it is still open.
                int blockCount = webView.getTotalBlockCount();
                if (BrowserPreferences.getInstance().isReaderModeAvailable() && blockCount > 0) {
                    webView.resetBlockCount();
                    this.showNotification(blockCount, R.plurals.adblock_notification);
                    this.postDelayed(new Runnable() {
                        public void run() {
                            if (NavigationBar.this.notificationPopup != null && NavigationBar.this.notificationPopup.isShowing()) {
                                try {
                                    NavigationBar.this.notificationPopup.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, 2000L);

                }

                // Adds this page's count to the running total kept in KvPrefs.
                KvPrefs.setAdblockStatisticsCounts(KvPrefs.getAdblockStatisticsCounts() + blockCount);
            }
        }

    }

    public void onUrlChanged(String url, boolean changed) {
        this.refreshUrl();
        statusIndicator.update(this.getCurrentTab());
    }

    /**
     * Stores the flag first, because applyNightTheme and the icon helpers read nightMode instead
     * of the argument.
     */
    @Override
    public void onNightModeChanged(boolean night) {
        this.nightMode = night;
        this.rightButton.setNightMode(night);
        this.applyNightTheme();
        this.suggestionController.setNightMode(night);
        statusIndicator.setNightMode(night);
    }

    /**
     * After the parent refreshes, the displayed title is redone for the current tab.
     */
    @Override
    public void refreshUrl() {
        super.refreshUrl();
        this.setDisplayTitle(this.getCurrentTab());
        this.refreshUrlDisplay();
    }

    public UrlBarState getState() {
        return this.currentState;
    }

    public String getUrlText() {
        return this.urlBar.getText().toString().trim();
    }

    @Override
    public boolean isHighlighted() {
        return this.currentState == UrlBarState.STATE_HIGHLIGHTED;
    }

    public void showSuggestions() {
        this.suggestionController.getSuggestionsPopup().show();
    }

    public void onTabUpdated(Tab tab) {
        if (this.currentState == UrlBarState.STATE_NORMAL) {
            this.updateSearchIconVisibility(true);
        }

    }

    /**
     * Back is consumed only when the bar is highlighted and its text still equals the tab's URL,
     * meaning the user has not edited it. In that case the bar simply returns to normal.
     */
    @Override
    public boolean handleBackPressed() {
        boolean handled = this.currentState == UrlBarState.STATE_HIGHLIGHTED && android.text.TextUtils.equals(this.getUrlText(), this.getCurrentWebUrl()) ? true : false;
        if (handled) {
            this.restoreUrlBarState();
        }

        return handled;
    }

    @Override
    public void onClick(View view) {
        // Checks are made in priority order. A pending load is stopped first. Then, in normal
        // state on a web page, the page reloads. An unchanged highlighted URL restores the bar.
        // Non-empty text, including autocomplete, is searched. An empty field with voice available
        // and focus or the start page starts voice search. An empty or default hint only focuses
        // the bar in normal state. Any other hint text is searched as if typed.
        if (view == this.rightButton) {
            if (this.getCurrentTab() != null && this.getCurrentTab().hasPendingLoad()) {
                if (!this.isInputLocked() && this.isUrlFocused() && this.isSuggestionsShowing()) {
                    this.hideSuggestions();
                }

                this.getCurrentTab().stopLoading();
            } else {
                if (this.currentState == UrlBarState.STATE_NORMAL && !this.isStartPage()) {
                    if (this.getCurrentTab() != null) {
                        this.getCurrentTab().reload();
                    }
                } else if (this.currentState == UrlBarState.STATE_HIGHLIGHTED && android.text.TextUtils.equals(this.getUrlText(), this.getCurrentWebUrl())) {
                    this.restoreUrlBarState();
                } else if (!TextUtils.isEmpty(this.getTextWithAutocomplete())) {
                    this.performSearch(this.getTextWithAutocomplete());
                } else if (this.getUrlText().length() == 0 && this.voiceSearchAvailable && (this.urlBar.hasFocus() || this.isStartPage())) {
                    this.startVoiceSearch();
                } else if (TextUtils.isEmpty(this.urlBar.getHint()) || TextUtils.equals(this.urlBar.getHint(), this.appContext.getString(R.string.url_hint))) {
                    if (this.currentState == UrlBarState.STATE_NORMAL) {
                        this.setUrlBarFocus(true);
                    }
                } else {
                    this.performSearch(this.urlBar.getHint().toString());
                }
            }
        } else if (this.readerModeButton == view) {
            if (this.getCurrentTab() != null) {
                this.getCurrentTab().openReadMode();
            }
        } else if (this.searchEngineIcon == view) {
            if (this.searchEnginePopup == null) {
                this.searchEnginePopup = new SearchEnginePopup(this.getContext());
            }

            // The keyboard is hidden before the engine popup opens when input is locked.
            if (this.inputLocked) {
                this.hideKeyboard();
            }

            this.searchEnginePopup.show(this.searchEngineIcon, true, this.nightMode);
            AnalyticsReporter.reportHomepageOp("click_search_engine");
        } else if (this.pageSearchButton == view) {
            this.refreshSearchIcon(false);
            TranslateUtils.reportOp("click", "search_icon");
        } else {
            super.onClick(view);
        }

    }

    /**
     * While unfocused, an empty bar gets the start-page background and a bar with text gets the
     * search background. Focused backgrounds are left to the focus handlers.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (!isUrlFocused()) {
            if (TextUtils.isEmpty(this.urlBar.getText())) {
                this.applyNormalBackground();
            } else {
                this.applySearchBackground();
            }
        }

    }

    /**
     * The reset is posted so that it runs after the dismissal callback returns instead of inside
     * it.
     */
    @Override
    public void onDismiss() {
        this.post(new Runnable() {
            public void run() {
                NavigationBar.this.resetUrlBar(NavigationBar.this.isInputLocked());
            }
        });
    }

    /**
     * Loads the security and favicon drawables and installs the text watcher. It reads the
     * night-mode preference and applies the initial colours. The search engine icon is looked up
     * on the serial background queue, and loadSearchEngineIcon then hands it back to the main
     * thread.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources resources = this.getResources();
        resources.getDimensionPixelOffset(R.dimen.right_view_translation_x_on_text_changed);
        this.defaultFavicon = ConfigUtils.getDrawable(resources, R.drawable.ic_generic_favicon);
        this.secureIcon = ConfigUtils.getDrawable(resources, R.drawable.ic_secure_holo_dark);
        this.secureIconNight = ConfigUtils.getDrawable(resources, R.drawable.ic_secure_holo_dark_night);
        this.partialSecureIcon = ConfigUtils.getDrawable(resources, R.drawable.ic_secure_partial_holo_dark);
        this.partialSecureIconNight = ConfigUtils.getDrawable(resources, R.drawable.ic_secure_partial_holo_dark_night);

        this.textWatcher = new TextWatcher() {
            // The first edit of highlighted text switches the bar to the edited state.
            public void afterTextChanged(Editable editable) {
                if (NavigationBar.this.getState() == UrlBarState.STATE_HIGHLIGHTED) {
                    NavigationBar.this.changeState(UrlBarState.STATE_EDITED);
                }

                NavigationBar.this.isUrlFocused();
                NavigationBar.this.onUrlTextChanged();
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Only changes at position 0 matter. Inserting without replacing, such as the first
            // character typed into an empty bar, schedules a true update. Deleting with nothing
            // inserted, such as clearing the whole field, schedules a false update.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (start == 0) {
                    if (count > 0 && before == 0) {
                        NavigationBar.this.scheduleSuggestionUpdate(true);
                    } else if (count == 0 && before > 0) {
                        NavigationBar.this.scheduleSuggestionUpdate(false);
                    }
                }
            }
        };
        this.urlBar.addTextChangedListener(this.textWatcher);
        this.nightMode = BrowserPreferences.getInstance().isNightReadMode();
        this.setClickable(true);
        FastSearchDataProvider.getInstance(AppContext.getContext());
        BackgroundTasks.postSerial(new Runnable() {
            public void run() {
                NavigationBar.this.onSearchEngineChanged();
            }
        });
        this.applyNormalBackground();
        this.urlBar.setHintTextColor(this.isUrlFocused() ? resources.getColor(this.nightMode ? R.color.url_hint_color_edit_mode_night : R.color.url_hint_color_edit_mode) : resources.getColor(this.nightMode ? R.color.url_hint_color_night : R.color.url_hint_color));
        this.searchEngineIcon.setImageAlpha(this.nightMode ? 75 : 255);
        this.rightButton.setAlpha(this.nightMode ? 0.7F : 1.0F);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean empty = TextUtils.isEmpty(this.urlBar.getEditableText());
        if (empty && visibility == View.VISIBLE) {
            this.updateSuggestionsVisible(true);
        }

    }

    /**
     * Setting the same value again is ignored, so the bar is restyled only on a real change.
     */
    public void setInputLocked(boolean locked) {
        if(inputLocked == locked) {
            return;
        }

        inputLocked = locked;
        updateUrlBarStyle();
    }

    /**
     * Callers may run off the main thread, as onFinishInflate's background task does, so the view
     * update is posted to the main thread.
     */
    public void loadSearchEngineIcon(final Bitmap bitmap) {
        MainThread.post(new Runnable() {
            public void run() {
                NavigationBar.this.applySearchEngineIcon(bitmap);
            }
        });
    }

    @Override
    public void onSearchEngineChanged() {
        this.loadSearchEngineIcon(SearchEngineDataProvider.getInstance(this.appContext).getIcon(SearchEngineDataProvider.IconType.SEARCH_ENGINE));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * The text is rewritten only while the bar is unfocused and in normal state, so it never
     * overwrites what the user is typing. The URL is stored as the field's tag. A tab without a
     * URL shows its title. The caret is moved to 0 so that the start of a long URL stays visible.
     */
    void setDisplayTitle(Tab tab) {
        if (tab == null) {
            this.showUrlHint();
        } else {
            if (!this.isUrlFocused()) {
                if (this.currentState == UrlBarState.STATE_NORMAL) {
                    String url = tab.getUrl();
                    this.urlBar.setTag(url);
                    if (tab.isNativeUi()) {
                        this.showUrlHint();
                        this.urlBar.setHintTextColor(this.nightMode ? this.getResources().getColor(R.color.url_hint_color_night) : this.getResources().getColor(R.color.url_hint_color));
                    } else if (TextUtils.isEmpty(url)) {
                        this.setOmniboxEditingText(tab.getTitle());
                    } else {
                        String query = this.extractSearchQuery(url);
                        if (this.hasValidSuggestion(query)) {
                            this.setOmniboxEditingText(query);
                        } else {
                            this.setOmniboxEditingText(url);
                        }
                    }

                    this.urlBar.setSelection(0);
                }
            }

        }
    }

    /**
     * With a tab present, the text is placed by state. In normal state a non-empty bar is reset to
     * the tab URL. In the highlighted state, text goes in at the selection start, unless the field
     * is empty or its selection starts at 0; then the field is replaced and the caret moved to the
     * end. In the edited state, text goes in at the caret.
     */
    public void setUrlText(String text) {
        Tab tab = this.getCurrentTab();
        if (tab != null) {
            if (this.currentState == UrlBarState.STATE_NORMAL) {
                if (this.urlBar.getEditableText().length() != 0) {
                    this.setOmniboxEditingText(tab.getUrl());
                }
            } else if (this.currentState == UrlBarState.STATE_HIGHLIGHTED) {
                int selectionStart = this.inputField.getSelectionStart();
                if (this.urlBar.getEditableText().length() != 0) {
                    if (this.urlBar.getSelectionStart() != 0) {
                        this.urlBar.getText().insert(selectionStart, text);
                    } else {
                        this.setOmniboxEditingText(text);
                        this.urlBar.setSelection(this.urlBar.getText().length());
                    }
                } else {
                    this.setOmniboxEditingText(text);
                    this.urlBar.setSelection(this.urlBar.getText().length());
                }
            } else if (this.currentState == UrlBarState.STATE_EDITED) {
                int selectionStart = this.urlBar.getSelectionStart();
                this.urlBar.getText().insert(selectionStart, text);
            }
        }

    }

    @Override
    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            this.showKeyboard();
        } else {
            this.hideKeyboard();
        }

    }

    /**
     * Registration here must be matched by destroy. The night theme is applied using the nightMode
     * value read from preferences in onFinishInflate.
     */
    @Override
    public void initialize() {
        super.initialize();
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        ListenerBroadcaster.addListener(SearchEngineChangedEvent.class, this);
        ServiceRegistry.register(NavigationBarService.class, this);
        this.onNightModeChanged(this.nightMode);
        statusIndicator.update(this.getCurrentTab());
    }

    /**
     * The state is set directly here, so no state broadcast, exitUrlEdit or suggestion close takes
     * place for this change.
     */
    @Override
    public void onLoadUrl(String url, String text, String type) {
        super.onLoadUrl(url, text, type);
        this.currentState = UrlBarState.STATE_NORMAL;
    }

    /**
     * Any pre-IME key event that reaches this override returns the bar to normal and refreshes the
     * right button.
     */
    @Override
    public void onKeyEventPreIme() {
        super.onKeyEventPreIme();
        this.resetUrlBar(this.isInputLocked());
        this.updateRightButton("dispatchKeyEventPreIme");
    }

    /**
     * Normal and incognito pages use the focused, search or start-page background, depending on
     * focus and page. Error pages use the phish background. The focused background leaves
     * backgroundResId unchanged.
     */
    public void updateUrlBarStyle() {
        this.updatePageMode();
        if (this.pageMode == PageMode.NORMAL || this.pageMode == PageMode.INCOGNITO) {
            if (this.isUrlFocused()) {
                this.applyFocusedBackground();
            } else if (!this.isStartPage()) {
                this.applySearchBackground();
            } else {
                this.applyNormalBackground();
            }
        } else if (this.pageMode == PageMode.PHISH) {
            urlContainer.setBackgroundResource(this.nightMode ? R.drawable.bg_input_view_phish_night : R.drawable.bg_input_view_phish_normal);
            this.backgroundResId = this.nightMode ? R.drawable.bg_input_view_phish_night_drawable : R.drawable.bg_input_view_phish_drawable;
        }

    }

    /**
     * The highlighted state moves to edited on the first text change, and both return to normal
     * when focus is lost or the bar is reset.
     */
    public static enum UrlBarState {
        STATE_NORMAL,
        STATE_HIGHLIGHTED,
        STATE_EDITED;

        private UrlBarState() {
        }
    }

    /**
     * Set by updatePageMode from the current tab, and used to choose the background and the
     * reader-mode icon.
     */
    public static enum PageMode {
        NORMAL,
        INCOGNITO,
        PHISH;

        private PageMode() {
        }
    }

    private void updateSuggestionsVisible(boolean suggestionsVisible) {
    }

    /**
     * Debounces button updates. A pending message 1001 is replaced, so only the last change within
     * 100 ms reaches the handler. For example, typing a first character and then deleting it
     * within 100 ms delivers only false.
     */
    private void scheduleSuggestionUpdate(boolean suggestionsVisible) {
        Message message = Message.obtain();
        message.what = 1001;
        message.obj = suggestionsVisible;
        if (this.delayedHandler.hasMessage(1001)) {
            this.delayedHandler.removeMessages(1001);
        }

        this.delayedHandler.sendMessageDelayed(message, 100);
    }

    private String extractSearchQuery(String url) {
        return null;
    }

    private void onUrlTextChanged() {
    }


    /**
     * Handles message 1001 only. Its boolean is true when text was just added and false when the
     * field was cleared.
     */
    private SafeHandler delayedHandler = new SafeHandler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            if (message.what == 1001) {
                NavigationBar.this.updateVoiceButton((Boolean)message.obj);
                NavigationBar.this.updateSuggestionsVisible(!(Boolean)message.obj);
            }

            return true;
        }
    });

}
