/*
 * A toolbar view with a menu button and a bookmark icon for the current tab. The bookmark icon's
 * Boolean tag holds whether the page counts as bookmarked: clicks toggle it through the registered
 * BookmarkListener, page-load callbacks and the subscription made in subscribeBookmarkState set
 * it, and theme changes re-tint from it. Attaching to a window registers the view with
 * ListenerBroadcaster and subscribes; detaching removes both registrations and disposes the
 * subscription. The menu button does nothing until a tab and a BrowserMenuController have been
 * supplied.
 */
package com.mb.org.chromium.chrome.browser.omnibox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.browser.BookmarkUtils;
import app.menu.BrowserMenuController;
import app.analytics.AnalyticsReporter;
import app.ui.ColorUtils;
import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

import com.m.jalteria.mini.R;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import mb.jalteria.common.util.ConfigUtils;

import io.reactivex.functions.Consumer;

import listener.BookmarkListener;
import app.network.NetworkStateListener;
import listener.ScrollStateListener;

public class LocationBarToolView extends LinearLayout
        implements View.OnClickListener, NetworkStateListener, ScrollStateListener {
    /**
     * Handed to BookmarkUtils.observeBookmarked in subscribeBookmarkState; onPageLoadFinished
     * pushes the current tab's url into it.
     */
    final id.b_2<String> bookmarkSubject = id.b_2.e();
    private View menuButton;
    private ImageView menuIcon;
    private ImageView bookmarkIcon;
    private View redDot;
    private Tab currentTab;
    private oc.b_2 disposable;
    private View anchorView;
    private BrowserMenuController menuListener;
    private boolean tintEnabled = true;

    public LocationBarToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        menuButton = findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);
        menuIcon = findViewById(R.id.icon_menu);
        bookmarkIcon = findViewById(R.id.icon_bookmark);
        // Starting the tag at false means the Boolean casts in onThemeChanged and onClick never
        // unbox null.
        bookmarkIcon.setTag(false);
        bookmarkIcon.setOnClickListener(this);
        redDot = findViewById(R.id.icon_red_dot);
    }

    private void refreshBookmarkIfUrlMatches(boolean selected, String url) {
        if (currentTab == null) {
            return;
        }

        String currentUrl = currentTab.getUrl();
        if (TextUtils.equals(currentUrl, url)) {
            updateBookmarkIcon(selected);
        }
    }

    /**
     * A new subscription is made on every attach and disposed on detach. Any error result shows
     * the icon as not bookmarked.
     */
    private void subscribeBookmarkState() {
        disposable = BookmarkUtils.observeBookmarked(getContext(),
                bookmarkSubject).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean added) throws Exception {
                updateBookmarkIcon(added);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                updateBookmarkIcon(false);
            }
        });
    }

    @Override
    public void onThemeChanged(int themeColor) {
        // Tinting is turned off when the theme color already has enough contrast, which makes
        // updateBookmarkIcon use white instead of the colored tints.
        tintEnabled = !ColorUtils.hasEnoughContrast(themeColor);

        if (currentTab != null && !currentTab.isNativeUi()) {
            // Re-applies the stored bookmark state so only the tint changes; native UI tabs get a
            // white menu icon instead, unless night read mode is on.
            updateBookmarkIcon((boolean) bookmarkIcon.getTag());
        } else if (!BrowserPreferences.getInstance().isNightReadMode()) {
            menuIcon.setImageResource(R.drawable.ic_action_more_normal);
            ConfigUtils.setDrawableTint(menuIcon.getDrawable(),
                    ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void onPageLoadFinished(String url) {
        // Loads of other urls, or loads before any tab is set, are ignored.
        if (url != null && currentTab != null && TextUtils.equals(currentTab.getUrl(), url)) {
            bookmarkSubject.onNext(url);
        }
    }

    public void setAnchorAndMenuListener(View anchorView,
            BrowserMenuController listener) {
        this.anchorView = anchorView;
        menuListener = listener;
    }

    @Override
    public void onPageLoadStarted(String url) {
        // A new load of the current tab's url shows the icon as not bookmarked until a later check
        // says otherwise.
        refreshBookmarkIfUrlMatches(false, url);
    }

    public void setCurrentTab(Tab tab) {
        // A null tab is ignored and the previous tab is kept.
        if (tab != null) {
            currentTab = tab;
        }
    }

    public void updateBookmarkIcon(boolean bookmarkAdded) {
        // Colors by case: with tint enabled, a bookmarked page uses theme_color and an
        // unbookmarked one ic_bookmark_not_add_color; with tint disabled, both icons are white.
        // The menu icon always gets the unbookmarked color.
        int menuNormalColor =
                tintEnabled ? R.color.ic_bookmark_not_add_color : R.color.white;
        bookmarkIcon.setTag(bookmarkAdded);
        bookmarkIcon.setImageResource(bookmarkAdded
                ? R.drawable.ic_bookmark_added : R.drawable.ic_bookmark_not_add);
        menuIcon.setImageResource(R.drawable.ic_action_more_normal);
        ConfigUtils.setDrawableTint(menuIcon.getDrawable(),
                ContextCompat.getColor(getContext(), menuNormalColor));

        ConfigUtils.setDrawableTint(bookmarkIcon.getDrawable(),
                ContextCompat.getColor(getContext(), bookmarkAdded ? tintEnabled
                        ? R.color.theme_color : R.color.white : menuNormalColor));
    }

    public void setIconsDimmed(boolean dimmed) {
        // Both icons drop to alpha 75 of 255 when dimmed.
        bookmarkIcon.setImageAlpha(dimmed ? 75 : 255);
        menuIcon.setImageAlpha(!dimmed ? 255 : 75);
    }

    public void bindTabHidingBookmark(Tab tab) {
        if (tab == null) {
            return;
        }

        currentTab = tab;
        final boolean isNativePage = tab.isNativeUi();
        // Hides the bookmark icon whatever the tab.
        bookmarkIcon.setVisibility(8);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        ListenerBroadcaster.addListener(ScrollStateListener.class, this);
        subscribeBookmarkState();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.icon_bookmark) {
            BookmarkListener listener =
                    ServiceRegistry.getService(BookmarkListener.class);
            if (listener != null) {
                // The icon is flipped right away from the stored tag rather than waiting for the
                // listener to report back.
                final boolean bookmarkAdded = (boolean) bookmarkIcon.getTag();
                if (bookmarkAdded) {
                    listener.removeBookmark("searchbar");
                } else {
                    listener.addBookmark("searchbar");
                }

                updateBookmarkIcon(!bookmarkAdded);
            }

        } else if (i == R.id.btn_menu) {
            // Needs a tab from setCurrentTab or bindTabHidingBookmark and a listener from
            // setAnchorAndMenuListener.
            if (currentTab != null && menuListener != null) {
                menuListener.toggleMenu();
                AdCheckHelper.getInstance().markMoreClicked();
                AnalyticsReporter.reportHomepageOp("click_menu");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        ListenerBroadcaster.removeListener(ScrollStateListener.class, this);

        if (disposable != null) {
            disposable.dispose();
        }
    }

    public LocationBarToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, whose findViewById calls look up the inflated
        // children.
        View.inflate(context, R.layout.layout_location_bar_tool_view, this);
        initViews(context);

        // Icons start dimmed when night read mode is on.
        setIconsDimmed(BrowserPreferences.getInstance().isNightReadMode());
    }

}
