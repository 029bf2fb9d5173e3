/*
 * Builds a popup browser menu from an inflated layout plus list rows and grid buttons created from
 * id arrays, and keeps them in step with the current tab, preferences, signed-in account and
 * bookmarks. The constructor builds the views, registers with the broadcaster and subscribes to a
 * bookmark-state stream fed through urlSubject. bindTab then stores the tab, pushes its URL into
 * that stream and refreshes row selection, enabled state and the avatar. Every click goes to the
 * controller's showPopupView together with a Runnable that re-reads item states. Theme changes run
 * through onNightModeChanged into applyTheme, setDimmed and refreshAvatar, and release disposes
 * the bookmark subscription.
 */
package com.mb.org.chromium.chrome.browser.menu;

import app.browser.BookmarkUtils;
import app.browser.ViewUtils;
import io.reactivex.disposables.Disposable;
import app.jalteria.common.img.ImageLoader;
import app.menu.BrowserMenuController;
import app.translate.TranslateUtils;
import app.util.CompatHelper;

import adblock.AdblockPlusHelper;

import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.LayoutDimens;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import mb.jalteria.common.util.ConfigUtils;

import io.reactivex.functions.Consumer;

import account.AccountInfo;

import listener.BookmarkChangeListener;
import app.network.NetworkStateListener;

import core.registry.ListenerBroadcaster;

/**
 * One instance serves as click handler, network listener, account profile callback and bookmark
 * add/remove listener, so all these events update the same views.
 */
public class CustomMenuView extends LinearLayout implements
        View.OnClickListener, NetworkStateListener, AccountUtils.AccountCallback, BookmarkChangeListener {
    private AppCompatImageView settingsButton, exitButton,
            bookmarkButton, shareButton,dismissButton;
    private LinearLayout gridContainer, listContainer;
    private ListMenuItem historyItem, incognitoItem,
            cookieItem, nightModeItem,
            adBlockItem, noPictureItem,
            toolboxItem,webModeItem,
            findInPageItem;

    private ScrollView listScrollView;
    private TextView accountName;
    private ImageView avatarView;
    private TextView signInTipsView;
    private ImageView dividerLine, dividerLineBottom;

    private AccountInfo accountInfo;

    private Context context;
    private BrowserMenuController menuCallback;
    private Tab currentTab;
    private Disposable subscription;
    private int topHeight;
    private int bottomHeight;
    private ViewGroup accountLayout;
    /**
     * Order here is the top-to-bottom order of the list rows; layoutMenu also uses this length as
     * the portrait row count, so adding or removing an id changes the menu height.
     */
    private final int[] listMenuIds = {R.id.action_menu_history,R.id.action_menu_incognito,R.id.action_menu_cookie, R.id.action_menu_night_mode, R.id.action_menu_ad_block, R.id.action_menu_no_picture, R.id.action_menu_web_mode, R.id.action_menu_find_in_page};
    /**
     * Ids listed here get a switch instead of a right arrow in createListItem.
     */
    private final int[] switchMenuIds = {R.id.action_menu_incognito,R.id.action_menu_ad_block, R.id.action_menu_night_mode, R.id.action_menu_no_picture, R.id.action_menu_web_mode};
    /**
     * Order here is the left-to-right order of the grid buttons; the dismiss button is not in this
     * array, so it comes from the inflated layout instead.
     */
    private final int[] gridMenuIds = {R.id.action_menu_setting, R.id.action_menu_collection,R.id.action_menu_share, R.id.action_menu_exit};

    public CustomMenuView(Context context, BrowserMenuController menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;
        initViews();
        // Registration makes the broadcaster call onUrlAdded and onUrlRemoved on this view.
        ListenerBroadcaster.addListener(NetworkStateListener.class,this);
        ListenerBroadcaster.addListener(BookmarkChangeListener.class, this);
        // These two heights are read only by layoutMenu, so reading them after initViews is fine.
        topHeight = getResources().getDimensionPixelSize(R.dimen.custom_menu_top_height);
        bottomHeight = getResources().getDimensionPixelSize(R.dimen.custom_menu_bottom_height);
        // Field initializers run before the constructor body, so urlSubject already exists when
        // the subscription is made here.
        subscribeBookmarkState();
    }

    /**
     * A PublishSubject passes on only values emitted after subscribing; requestBookmarkState emits
     * the current tab's URL here and the stream from observeBookmarkState turns it into the
     * Boolean that reaches updateBookmarkButton.
     */
    private PublishSubject<String> urlSubject = PublishSubject.create();

    private int getDefaultAvatarResId(){
        return BrowserPreferences.getInstance().isNightReadMode() ? R.drawable.custom_menu_account_night : R.drawable.custom_menu_account;
    }

    /**
     * Zero width with weight 1 makes every grid button take an equal share of the container width,
     * e.g. four buttons in 320px get 80px each.
     */
    private AppCompatImageView createGridButton(LinearLayout vgContainer, int id, int imageResId) {
        AppCompatImageView button = new AppCompatImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setId(id);
        button.setOnClickListener(this);
        button.setImageResource(imageResId);

        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        vgContainer.addView(button, lp);
        return button;
    }

    /**
     * Switch rows show the switch and hide the arrow, other rows the reverse; each row also gets
     * weight 1 inside the list container.
     */
    private ListMenuItem createListItem(ViewGroup container, int id, int textTitleResId, int imageResId) {
        ListMenuItem item = new ListMenuItem(context, id);
        item.setTextTile(textTitleResId);
        item.setImageResource(imageResId);
        item.setOnClickListener(this);
        boolean isSwitchItem = isSwitchItem(id);
        item.setItemSwitchVisibility(isSwitchItem ? VISIBLE : GONE);
        item.setItemRightArrowVisibility(isSwitchItem ? GONE : VISIBLE);
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        container.addView(item);
        return item;
    }

    /**
     * List rows and grid buttons must exist before onNightModeChanged runs, because applyTheme and
     * setDimmed touch every one of them without null checks.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.custom_menu_layout, this);

        listScrollView = (ScrollView) findViewById(R.id.menu_list_sv);
        avatarView = (ImageView) findViewById(R.id.action_menu_account);
        accountLayout = (ViewGroup) findViewById(R.id.account_layout);
        accountLayout.setOnClickListener(this);
        accountName = (TextView) findViewById(R.id.account_name);
        signInTipsView = (TextView) findViewById(R.id.custom_menu_sign_in_tips_view);
        dismissButton = (AppCompatImageView) findViewById(R.id.action_menu_dismiss);
        // Mirrors the dismiss icon horizontally for right-to-left layouts.
        if(ViewUtils.isRtl()){
            dismissButton.setScaleX(-1);
        }
        dismissButton.setOnClickListener(this);

        dividerLine = (ImageView) findViewById(R.id.menu_divider_line);
        dividerLineBottom = (ImageView) findViewById(R.id.menu_divider_line_bottom);

        initListItems();
        initGridButtons();

        boolean isNightMode = BrowserPreferences.getInstance().isNightReadMode();
        onNightModeChanged(isNightMode);
        // Hiding the ad block row here matches layoutMenu, which counts one row fewer when the
        // helper is unavailable.
        if (!AdblockPlusHelper.getInstance().isAvailable()) {
            adBlockItem.setVisibility(GONE);
        }
    }

    /**
     * Linear scan of the switch ids; the array is small.
     */
    private boolean isSwitchItem(int id) {
        for (int i = 0; i < switchMenuIds.length; i++) {
            if (id == switchMenuIds[i]) {
                return true;
            }
        }
        return false;
    }

    private void initListItems() {
        listContainer = (LinearLayout) findViewById(R.id.menu_list_comtainer);
        listContainer.setOnClickListener(this);
        // Ids with an empty branch create nothing, so fields such as toolboxItem stay null and the
        // later null checks matter.
        for (int i = 0; i < listMenuIds.length; i++) {
            int id = listMenuIds[i];
            if (id == R.id.action_menu_history) {
                historyItem = createListItem(listContainer, id, R.string.action_menu_text_history, R.drawable.custom_menu_bookmarksandhistory);
            }else if(id == R.id.action_menu_incognito){
                incognitoItem = createListItem(listContainer, id, R.string.action_menu_text_Incognito, R.drawable.custom_menu_incognito);
            }else if(id == R.id.action_menu_cookie){
                cookieItem = createListItem(listContainer, id, R.string.action_menu_text_cookie, R.drawable.custom_menu_cookie);
                // This reads incognitoItem, which exists only because the incognito id comes
                // before the cookie id in listMenuIds; swapping them would fail here.
                updateCookieItem();
            } else if (id == R.id.action_menu_download_management) {
            } else if (id == R.id.action_menu_video) {
            } else if (id == R.id.action_menu_no_picture) {
                noPictureItem = createListItem(listContainer, id, R.string.action_menu_text_no_picture, R.drawable.toolbox_reduce_data_usage_drawable);
            }
            else if (id == R.id.action_menu_toolbox) {
            } else if (id == R.id.action_menu_night_mode) {
                nightModeItem = createListItem(listContainer, id, R.string.action_menu_text_nightmode, R.drawable.custom_menu_night_mode);
            } else if (id == R.id.action_menu_ad_block) {
                adBlockItem = createListItem(listContainer, id, R.string.action_menu_text_ad_block, R.drawable.custom_menu_ad_block);
                // The red-dot tip is shown while a prompt is pending; bindTab hides it once
                // needPrompt turns false.
                if (AdCheckHelper.getInstance().needPrompt()) {
                    adBlockItem.setItemTipsVisibility(VISIBLE);
                    adBlockItem.setTipsResource(R.drawable.ic_notify_reddot_flag);
                }
            }
            else if (id == R.id.action_menu_web_mode) {
                webModeItem = createListItem(listContainer, id, R.string.action_menu_text_web_mode, R.drawable.custom_menu_web);
            }
            else if (id == R.id.action_menu_find_in_page) {
                findInPageItem = createListItem(listContainer, id, R.string.action_menu_text_find_in_page, R.drawable.custom_menu_find_page);
                findInPageItem.setBottomItem(true);
            }
        }
    }

    private void updateCookieItem() {
        // The cookie row is shown only while the incognito row is selected, so it tracks the tab's
        // incognito state.
        cookieItem.setVisibility(incognitoItem.isSelected() ? VISIBLE : GONE);
    }

    /**
     * Each Boolean from the stream updates the button; an error shows the not-bookmarked icon, and
     * under RxJava rules the stream then ends, so later URLs no longer reach updateBookmarkButton.
     */
    private void subscribeBookmarkState() {
        subscription = BookmarkUtils.observeBookmarkState(context, urlSubject)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isBookmark) throws Exception {
                        updateBookmarkButton(isBookmark);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        updateBookmarkButton(false);
                    }
                });
    }

    /**
     * Native UI pages skip the lookup and show the not-added icon directly.
     */
    private void requestBookmarkState() {
        if(currentTab == null){
            return;
        }
        if (currentTab.isNativeUi()) {
            bookmarkButton.setImageResource(R.drawable.custom_menu_bookmark_not_add);
        } else {
            urlSubject.onNext(currentTab.getUrl());
        }
    }

    /**
     * Forces the not-bookmarked state on native UI pages, stores the result as the button's tag
     * and tints the icon as enabled or disabled to match.
     */
    private void updateBookmarkButton(boolean isBookmark) {
        if(currentTab == null){
            return;
        }
        boolean isEnabledButton = !currentTab.isNativeUi();
        isBookmark = isBookmark && isEnabledButton;
        bookmarkButton.setTag(isBookmark);
        bookmarkButton.setImageResource(isBookmark ? R.drawable.custom_menu_bookmark_added : R.drawable.custom_menu_bookmark_not_add);
        tintIcon(bookmarkButton, isEnabledButton);
    }

    private void tintIcon(ImageView menuIcon, boolean isEnabled) {
        if (isEnabled) {
            ConfigUtils.tintDrawable(menuIcon.getDrawable(),
                    ContextCompat.getColor(context,
                            R.color.custom_menu_list_item_icon_enabled));
        } else {
            ConfigUtils.tintDrawable(menuIcon.getDrawable(),
                    ContextCompat.getColor(context,
                            R.color.custom_menu_list_item_icon_disabled));
        }
    }

    /**
     * Enables share, bookmark and find-in-page only for pages that are not native UI.
     */
    private void updateEnabledState(Tab tab) {
        boolean isEnabled = !tab.isNativeUi();
        if (shareButton != null) {
            shareButton.setEnabled(isEnabled);
        }
        if (bookmarkButton != null) {
            bookmarkButton.setEnabled(isEnabled);
        }
        if (findInPageItem != null) {
            findInPageItem.setEnabled(isEnabled);
        }
        if (toolboxItem != null){
            // The toolbox row is enabled only for a non-native page whose URL is not a translate
            // URL.
            toolboxItem.setEnabled(!isEnabled || TranslateUtils.isTranslateUrl(tab.getUrl())? false : true);
        }
        tintIcon(bookmarkButton, isEnabled);
        tintIcon(shareButton, isEnabled);
    }

    /**
     * Called with isLight from onNightModeChanged, so in night mode the grid and dismiss icons
     * drop to alpha 75 of 255, about 29%, and return to 255 otherwise.
     */
    private void setDimmed(boolean isStartAnim) {
        int alpha = isStartAnim ? 75 : 255;
        settingsButton.setImageAlpha(alpha);
        exitButton.setImageAlpha(alpha);
        bookmarkButton.setImageAlpha(alpha);
        shareButton.setImageAlpha(alpha);
        alpha = !isStartAnim ? 255 : 75;
        dismissButton.setImageAlpha(alpha);
        // Below Lollipop the enabled state and tint are applied again after the alpha change.
        if (currentTab != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            updateEnabledState(currentTab);
        }
    }

    private void initGridButtons() {
        gridContainer = (LinearLayout) findViewById(R.id.menu_grid_container);
        gridContainer.setOnClickListener(this);
        for (int i = 0; i < gridMenuIds.length; i++) {
            int id = gridMenuIds[i];
            if (id == R.id.action_menu_setting) {
                settingsButton = createGridButton(gridContainer, id, R.drawable.custom_menu_settings);
            } else if (id == R.id.action_menu_dismiss) {
                dismissButton = createGridButton(gridContainer, id, R.drawable.custom_menu_dismiss);
            } else if (id == R.id.action_menu_collection) {
                bookmarkButton = createGridButton(gridContainer, id, R.drawable.custom_menu_bookmark_not_add);
                // Starting the tag as Boolean.FALSE lets the tag be read as a Boolean before the
                // first bookmark lookup.
                bookmarkButton.setTag(Boolean.FALSE);
            } else if (id == R.id.action_menu_share) {
                shareButton = createGridButton(gridContainer, id, R.drawable.custom_menu_share);
            } else if (id == R.id.action_menu_exit) {
                exitButton = createGridButton(gridContainer, id, R.drawable.custom_menu_exit);
                if(ViewUtils.isRtl()){
                    exitButton.setScaleX(-1);
                }
            }
        }
    }

    /**
     * Reads the tab from the controller rather than currentTab and does nothing while it is null.
     */
    private void refreshItemStates() {
        Tab tab = menuCallback.getCurrentTab();
        if (tab != null) {
            BrowserPreferences preferences = BrowserPreferences.getInstance();
            incognitoItem.setSelected(tab.isIncognito());
            updateCookieItem();
            nightModeItem.setSelected(preferences.isNightReadMode());
            adBlockItem.setSelected(preferences.isAdblockEnabled());
            noPictureItem.setSelected(preferences.isSaveBandwidthMode());
            // User agent type 1 is shown as web mode selected; any other value clears it.
            webModeItem.setSelected(preferences.getUserAgentType() == 1);
        }
    }

    /**
     * A broadcast changes the button only when its URL equals the bound tab's URL;
     * TextUtils.equals treats two nulls as equal.
     */
    private void refreshBookmarkForUrl(String urlForBookmark, boolean isBookmarked) {
        if (currentTab != null && TextUtils.equals(currentTab.getUrl(), urlForBookmark)) {
            updateBookmarkButton(isBookmarked);
        }
    }

    @Override
    public void onUrlAdded(String addedBookmarkUrl) {
        refreshBookmarkForUrl(addedBookmarkUrl, true);
    }

    @Override
    public void onUrlRemoved(String removedBookmarkUrl) {
        refreshBookmarkForUrl(removedBookmarkUrl, false);
    }

    /**
     * Stores the profile for refreshAvatar; the default avatar serves as both placeholder and
     * error image, and without an avatar URI the current image stays.
     */
    @Override
    public void onProfileLoaded(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        accountName.setText(accountInfo.getName());
        if (accountInfo.getAvatarUri() != null) {
            ImageLoader.loadWithPlaceholder(accountInfo.getAvatarUri().toString(), avatarView, getDefaultAvatarResId(), getDefaultAvatarResId());
        }
        signInTipsView.setText(R.string.bookmark_sync_tip_logined);
    }

    /**
     * Clearing accountInfo makes the next refreshAvatar fetch the profile again.
     */
    @Override
    public void onProfileError() {
        this.accountInfo = null;
        accountName.setText(R.string.action_menu_account_not_login);
        signInTipsView.setText(R.string.bookmark_sync_tip_not_logined);
        avatarView.setImageResource(getDefaultAvatarResId());
    }

    @Override
    public void onNightModeChanged(boolean isLight) {
        applyTheme(isLight);
        //set dimmed
        setDimmed(isLight);
        refreshAvatar();
    }

    public void release() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Sizes the list, pins the menu to the top-end corner and returns the full menu height. In
     * portrait outside multi-window the list fits every row, e.g. 8 rows of 48px give 384px, or 7
     * rows give 336px without ad block; otherwise it fills the screen height minus status bar,
     * both end margins, top and bottom heights.
     */
    public int layoutMenu() {
        int topMargin = getResources().getDimensionPixelSize(R.dimen.custom_menu_top_margin);
        int endMargin = getResources().getDimensionPixelSize(R.dimen.custom_menu_end_margin);
        int listHeight;
        // The cast requires this view's context to be an Activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !CompatHelper.isInMultiWindowMode((Activity) getContext())) {
            int listItemCount = AdblockPlusHelper.getInstance().isAvailable() ? listMenuIds.length : listMenuIds.length - 1;
            listHeight = getResources().getDimensionPixelSize(R.dimen.custom_menu_list_item_height) * (listItemCount);
        } else {
            listHeight = getResources().getDisplayMetrics().heightPixels - LayoutDimens.getStatusBarHeight(getContext()) - 2 * endMargin - topHeight - bottomHeight;
        }
        LinearLayout.LayoutParams listSvParams = (LinearLayout.LayoutParams) listScrollView.getLayoutParams();
        listSvParams.height = listHeight;
        listScrollView.setLayoutParams(listSvParams);
        // FrameLayout params assume the menu is added to a FrameLayout parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.topMargin = topMargin;
        lp.setMarginEnd(endMargin);
        setLayoutParams(lp);
        // The caller gets list height plus top and bottom section heights, e.g. 384 + 120 + 60 =
        // 564px.
        return listHeight + topHeight + bottomHeight;
    }

    @Override
    public void onClick(View v) {
        menuCallback.showPopupView(v, new Runnable() {
            @Override
            public void run() {
                refreshItemStates();
            }
        });
    }

    /**
     * Reuses the cached avatar only while the stored account type and user id still match the
     * current account; otherwise it fetches the profile with this view as the callback.
     */
    public void refreshAvatar() {
        if (accountInfo != null && accountInfo.getAvatarUri() != null && AccountUtils.isAccountUnchanged(context,
                new Pair<>(accountInfo.getAccountType(), accountInfo.getUserId()))) {
            ImageLoader.loadWithPlaceholder(accountInfo.getAvatarUri().toString(), avatarView, getDefaultAvatarResId(), getDefaultAvatarResId());
        } else {
            AccountUtils.fetchAccountProfile(context, this);
        }
    }

    public void applyTheme(boolean isLight) {
        Resources resources = getResources();
        setBackgroundResource(isLight ? R.drawable.custom_menu_window_bg_night : R.drawable.custom_menu_window_bg);
        gridContainer.setBackgroundResource(isLight ? R.drawable.custom_menu_gridcontainer_bg_night : R.drawable.custom_menu_gridcontainer_bg);
        dividerLine.setBackgroundResource(isLight ? R.color.custom_menu_divider_color_night : R.color.custom_menu_divider_color);
        dividerLineBottom.setBackgroundResource(isLight ? R.color.custom_menu_divider_color_night : R.color.custom_menu_divider_color);
        int textCOlor = isLight ? resources.getColor(R.color.custom_menu_text_color_night) : resources.getColor(R.color.custom_menu_text_color);
        accountName.setTextColor(textCOlor);
        textCOlor = isLight ? resources.getColor(R.color.custom_menu_content_hint_text_color_night) : resources.getColor(R.color.custom_menu_content_hint_text_color);
        signInTipsView.setTextColor(textCOlor);
        historyItem.applyNightMode(isLight);
        incognitoItem.applyNightMode(isLight);
        cookieItem.applyNightMode(isLight);
        noPictureItem.applyNightMode(isLight);
        nightModeItem.applyNightMode(isLight);
        adBlockItem.applyNightMode(isLight);
        webModeItem.applyNightMode(isLight);
        findInPageItem.applyNightMode(isLight);
        settingsButton.setBackgroundResource(isLight ? R.drawable.custom_menu_list_bg_night : R.drawable.custom_menu_list_bg);
        exitButton.setBackgroundResource(isLight ? R.drawable.custom_menu_list_bg_night : R.drawable.custom_menu_list_bg);
        shareButton.setBackgroundResource(isLight ? R.drawable.custom_menu_list_bg_night : R.drawable.custom_menu_list_bg);
        bookmarkButton.setBackgroundResource(isLight ? R.drawable.custom_menu_list_bg_night : R.drawable.custom_menu_list_bg);
        dismissButton.setBackgroundResource(isLight ? R.drawable.custom_menu_grid_right_top_bg_night : R.drawable.custom_menu_grid_right_top_bg);
    }

    //update item states for the specific tab.
    public void bindTab(Tab tab) {
        if (tab == null) {
            return;
        }
        this.currentTab = tab;
        requestBookmarkState();
        updateEnabledState(tab);
        BrowserPreferences menuPreferences = BrowserPreferences.getInstance();
        incognitoItem.setSelected(tab.isIncognito());
        updateCookieItem();
        noPictureItem.setSelected(menuPreferences.isSaveBandwidthMode());
        nightModeItem.setSelected(menuPreferences.isNightReadMode());
        webModeItem.setSelected(menuPreferences.getUserAgentType() == 1);
        adBlockItem.setSelected(menuPreferences.isAdblockEnabled());
        // Clears the red-dot tip once no prompt is needed, but never shows it again here.
        if (!AdCheckHelper.getInstance().needPrompt()) {
            adBlockItem.setItemTipsVisibility(GONE);
        }
        refreshAvatar();
    }
}
