/*
 * Manages the browser's overlay menus on the activity's content frame: a main menu, a toolbox
 * panel, a find-in-page bar, and a dropdown handler whose callbacks lead back into this class.
 * Menus slide in over a black scrim whose alpha is animated, and tapping the scrim or pressing
 * back dismisses them. The menuVisible flag is set when a show animation begins and cleared in
 * hideAllViews, and it gates toggling, dismissing and back handling. scrimView must exist before
 * showMenuAnimated runs; openMenu creates it through initScrim. resetBrowser clears browser data
 * as the preferences select, then closes all tabs.
 */
package app.menu;

import app.util.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.browser.ViewUtils;

import appstate.AppContext;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.FindOnPageBar;
import com.mb.org.chromium.chrome.browser.menu.CustomMenuView;
import com.mb.org.chromium.chrome.browser.menu.ListMenuItem;
import com.mb.org.chromium.chrome.browser.menu.ToolBoxMenuView;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.provider.KvPrefs;

import account.SignInCallback;

/**
 * 浏览器菜单控制器
 * <p>
 * 负责处理浏览器中所有菜单相关的操作，包括：
 * - 显示/隐藏自定义菜单（主菜单）
 * - 显示/隐藏工具箱菜单
 * - 管理页面内查找栏（Find on Page）
 * - 显示下拉菜单
 * - 重置浏览器（清除数据）
 * <p>
 * 控制器采用分层设计：
 * - {@link CustomMenuView} - 主菜单视图
 * - {@link ToolBoxMenuView} - 工具箱菜单视图
 * - {@link FindOnPageBar} - 页面内查找栏
 * - {@link PortMenuHandler} - 下拉菜单处理器
 *
 * @see CustomMenuView 主菜单视图
 * @see ToolBoxMenuView 工具箱菜单视图
 * @see FindOnPageBar 页面内查找栏
 * @see PortMenuHandler 下拉菜单处理器
 */
public class BrowserMenuController {

    /**
     * 所属的 ChromeActivity
     */
    private ChromeActivity activity;

    /**
     * 自定义主菜单视图
     */
    private CustomMenuView customMenu;

    /**
     * 工具箱菜单视图
     */
    private ToolBoxMenuView toolBoxMenu;

    /**
     * 页面内查找栏（Find on Page）
     */
    private FindOnPageBar findBar;

    /**
     * 菜单的背景遮罩图片视图
     */
    private ImageView scrimView;

    /**
     * 遮罩的 Drawable（用于动画）
     */
    private Drawable scrimDrawable;

    /**
     * 下拉菜单处理器
     */
    private PortMenuHandler dropdownHelper;

    /**
     * 菜单是否正在显示
     */
    private boolean menuVisible;

    /**
     * 是否已经显示查找栏
     */
    boolean findBarShown;

    /**
     * 工具箱菜单的布局参数
     */
    private FrameLayout.LayoutParams toolBoxLayoutParams;

    /**
     * 自定义主菜单的偏移量
     */
    private int customMenuOffset;

    /**
     * 工具箱菜单的高度（像素）
     */
    private int toolBoxMenuHeight;

    /**
     * 当前 Activity 的内容容器
     */
    private FrameLayout contentLayout;

    /**
     * 构造方法
     * <p>
     * 初始化控制器并设置各种监听器：
     * - 获取内容布局容器
     * - 设置夜间模式监听器
     * - 初始化下拉菜单处理器
     *
     * @param activity 所属的 ChromeActivity
     */
    public BrowserMenuController(ChromeActivity activity) {

        this.activity = activity;

        // android.R.id.content is the activity's content FrameLayout; the scrim, the menus and the
        // find bar are all added to it so they draw above the page.
        View view = activity.getWindow().getDecorView();
        contentLayout = (FrameLayout) view.findViewById(android.R.id.content);

        // The night mode listener registered here is cleared again in release().
        BrowserPreferences.getInstance().setNightModeListener(new NightModeOverlay(activity));
        
        // The dropdown's callbacks route find-in-page, exit (which resets the browser) and toolbox
        // requests back into this controller.
        dropdownHelper = new PortMenuHandler(activity, new PortMenuHandler.MenuCallback() {
            @Override
            public Tab getCurrentTab() {
                return activity.getCurrentTab();
            }

            @Override
            public void onFindInPage() {
                showFindOnPageBar();
            }

            @Override
            public void onExit() {
                resetBrowser();
            }

            @Override
            public void onToolbox() {
                // The toolbox is built lazily, and its layout params are rebuilt on every request
                // before it slides in horizontally by its height dimension.
                initToolBoxMenu();
                toolBoxMenu.updateForTab(activity.getCurrentTab());
                showMenuAnimated(toolBoxMenu, toolBoxMenuHeight, false, null, null);
            }

            @Override
            public void onBookmarkChanged() {
                // do nothing
            }
        });
    }

    private void showMenuAnimated(
            final View menu, int offset, boolean isVertical,
            final Runnable showCallback, final Runnable hideCallback) {
        menuVisible = true;
        // Each view is added once and reused later; the parent check avoids adding a view that
        // already has a parent, which Android rejects.
        if (scrimView.getParent() == null) {
            contentLayout.addView(scrimView);
        }

        if (menu.getParent() == null) {
            contentLayout.addView(menu);
        }

        scrimView.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);

        // Target alpha for the scrim, out of 255 (0x9C is 156, about 61% opacity).
        final int SCRIM_COLOR = 0x9C;
        // The start offset is negated in RTL so the menu slides from the other side. For example,
        // an offset of 300 starts at +300 in LTR and at -300 in RTL, and ends at 0 in both cases.
        ObjectAnimator oTranslationY = ObjectAnimator.ofFloat(menu,
                isVertical ? "translationY" : "translationX",
                ViewUtils.isRtl() ? -offset : offset, 0f);
        ObjectAnimator a = ObjectAnimator.ofInt(scrimDrawable, "alpha", 0, SCRIM_COLOR);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oTranslationY, a);
        set.setDuration(250 + 50);
        set.setInterpolator(new DecelerateInterpolator());

        // showCallback runs when the animation starts and hideCallback when it ends. A cancelled
        // animation hides every view, which also clears menuVisible.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (showCallback != null) {
                    showCallback.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideCallback != null) {
                    hideCallback.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideAllViews();
            }
        });

        set.start();
    }

    private void hideMenuAnimated(
            final View menu, int offset, final Runnable runnable,
            boolean isVertical, final boolean runAfterDidHide) {
        // The menu slides back out to its offset while the scrim fades to alpha 0. The order of
        // the callback and hideAllViews depends on runAfterDidHide.
        ObjectAnimator oTranslationY = ObjectAnimator.ofFloat(menu,
                isVertical ? "translationY" : "translationX",
                ViewUtils.isRtl() ? -offset : offset);
        ObjectAnimator a = ObjectAnimator.ofInt(scrimDrawable, "alpha", 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oTranslationY, a);
        set.setDuration(250 + 50);
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // With runAfterDidHide set, the callback runs while the views are still visible
                // and the views are hidden afterwards; otherwise the views are hidden first.
                if (runAfterDidHide) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    hideAllViews();
                } else {
                    hideAllViews();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });

        set.start();
    }

    // Returns true when the home view does not block the menu.
    private boolean canShowToolBox() {
        return !activity.getHomeView().getMiuiHome().isQuickLinksShowing();
    }

    private void openMenu() {
        // Ignores the call while a menu is already visible, so a second tap cannot stack another
        // show animation.
        if (menuVisible) return;

        // Closes the find bar so it is never on screen together with the menu.
        if (findBarShown) {
            hideFindOnPageBar();
        }

        if (scrimView == null) {
            initScrim();
        }

        showCustomMenu();

        Map<String, String> params = new HashMap<String, String>();
        params.put("tab_name", "click_b_menu_event");
        params.put("action", "click");
    }

    private void showCustomMenu() {
        initCustomMenu();
        // Silent sign-in completes asynchronously, so the menu is shown without waiting. The
        // avatar is refreshed only if sign-in succeeds.
        activity.trySilentSignIn(new SignInCallback() {
            @Override
            public void onSignInSucceeded() {
                Logger.info("Sign_In", "in CustomMenu，succeed to silent sign in......");
                customMenu.refreshAvatar();
            }

            @Override
            public void onSignInFailed() {
                Logger.info("Sign_In", "in CustomMenu，fail to silent sign in......");
            }
        });
        customMenu.bindTab(activity.getCurrentTab());
        // customMenuOffset comes from layoutMenu() in initCustomMenu, so it matches the layout
        // just computed.
        showMenuAnimated(customMenu, customMenuOffset, false, null, null);
    }

    private void dismissMenuAnimated(Runnable runnable) {
        // Nothing to dismiss unless a show has set menuVisible.
        if (!menuVisible) return;

        // A view with a parent has been shown at least once. A toolbox on screen is chosen first,
        // otherwise the custom menu.
        if (toolBoxMenu != null && toolBoxMenu.isShown()) {
            hideToolBoxMenu(runnable);
        } else if (customMenu.getParent() != null) {
            // If the menu is attached but not shown, the state is reset at once, and the hide
            // animation still runs and hides the views again when it ends.
            if (!customMenu.isShown()) {
                hideAllViews();
            }
            hideCustomMenu(runnable);
        } else if (toolBoxMenu.getParent() != null) {
            if (!toolBoxMenu.isShown()) {
                hideAllViews();
            }
            hideToolBoxMenu(runnable);
        }
    }

    private void hideCustomMenu(Runnable runnable) {
        // For the main menu the views are hidden before the callback runs.
        hideMenuAnimated(customMenu, customMenuOffset, runnable, false, false);
    }

    private void hideToolBoxMenu(Runnable runnable) {
        // Runs the callback first, then hides the views.
        hideMenuAnimated(toolBoxMenu, toolBoxMenuHeight, runnable, false, true);
    }

    private void initCustomMenu() {
        if (customMenu == null) {
            customMenu = new CustomMenuView(activity, this);
        }
        // The layout is recomputed on every show, and its returned offset becomes the slide
        // distance.
        customMenuOffset = customMenu.layoutMenu();
    }

    private void initScrim() {
        scrimView = new ImageView(activity);
        // A black ColorDrawable whose alpha the show and hide animations drive between 0 and 0x9C.
        scrimDrawable = new ColorDrawable(Color.BLACK);
        scrimView.setImageDrawable(scrimDrawable);
        scrimView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN starts the dismissal. Returning true consumes every event, so
                // touches never reach the page under the scrim.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenu(true);
                }
                // block inner view's touch.
                return true;
            }
        });
    }

    private void initToolBoxMenu() {
        if (toolBoxMenu == null) {
            toolBoxMenu = new ToolBoxMenuView(activity, this);
        }
        // Width, height and margins are read from dimension resources, and the panel is anchored
        // to the top-end corner.
        toolBoxMenuHeight = activity.getResources().getDimensionPixelSize(R.dimen.toolbox_menu_height);
        int topMargin = activity.getResources().getDimensionPixelSize(R.dimen.custom_menu_top_margin);
        int endMargin = activity.getResources().getDimensionPixelSize(R.dimen.custom_menu_end_margin);
        toolBoxLayoutParams = new FrameLayout.LayoutParams(activity.getResources()
                .getDimensionPixelSize(R.dimen.toolbox_menu_width), toolBoxMenuHeight);
        toolBoxLayoutParams.gravity = Gravity.TOP | Gravity.END;
        toolBoxLayoutParams.setMarginEnd(endMargin);
        toolBoxLayoutParams.topMargin = topMargin;
        toolBoxMenu.setLayoutParams(toolBoxLayoutParams);
    }

    public void showFindOnPageBar() {
        // A new FindOnPageBar is created on each show and dropped on hide, so this guard keeps a
        // second bar from being added.
        if (findBarShown) {
            return;
        }

        findBar = new FindOnPageBar(activity, null);
        findBar.setCustomMenuHandler(this);
        contentLayout.addView(findBar);

        Tab tab = activity.getCurrentTab();
        // With no current tab the bar is still shown, just without a tab bound to it.
        if (tab != null) {
            findBar.setTab(tab);
        }

        findBar.show();
        findBarShown = true;
    }

    @SuppressLint("ApplySharedPref")
    public void resetBrowser() {
        // The resetting flag brackets the clearing steps and is cleared before finishReset is
        // called.
        AppContext.setResetting(true);
        BrowserPreferences prefs = BrowserPreferences.getInstance();
        // Each clearing group runs only if the matching exit preference is enabled.
        if (prefs.isClearCacheForExit()) {
            prefs.clearWebCaches();
            prefs.clearWebStorage();
        }
        if (prefs.isClearHistoryForExit()) {
            prefs.clearResolverData();
            prefs.clearPendingState();

        }

        SharedPreferences sp = BrowserPreferences.getInstance().getPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("no_crash_recovery", true);
        // commit() writes synchronously, unlike apply(), so the flag is stored before the tabs are
        // closed and the reset finishes.
        editor.commit();

        // After the data is cleared, every tab is closed and incognito mode is switched off.
        activity.getTabModelSelector().closeAllTabs();
        prefs.setIncognitoModeEnabled(false);

        KvPrefs.saveBoolean("reset_done", true);
        AppContext.setResetting(false);

        AppContext.finishReset();

    }

    public void hideMenu(boolean animate) {
        hideMenuWithCallback(animate, null);
    }

    /**
     * Without animation, the callback runs before the views are hidden.
     */
    public void hideMenuWithCallback(boolean animate, Runnable runnable) {
        if (animate) {
            dismissMenuAnimated(runnable);
        } else {
            if (runnable != null) {
                runnable.run();
            }
            hideAllViews();
        }
    }

    public Tab getCurrentTab() {
        return activity.getCurrentTab();
    }

    /**
     * Back closes the find bar first, then a visible menu. It returns true when it consumed the
     * press and false so the caller can handle it otherwise.
     */
    public boolean onBackPressed() {
        if (findBarShown) {
            hideFindOnPageBar();
            return true;
        } else if (menuVisible) {
            hideMenu(true);
            return true;
        }
        return false;
    }

    public void hideFindOnPageBar() {
        // Can be called when no bar exists; the flag and the reference are reset in either case.
        if (findBar != null) {
            findBar.hide();
            contentLayout.removeView(findBar);
        }
        findBarShown = false;
        findBar = null;
    }

    public void showPopupView(final View view, Runnable showRunnable) {
        // A list item with a visible switch keeps the menu open and passes showRunnable on. Any
        // other item closes the menu first and opens the dropdown from the hide callback with no
        // runnable.
        if (view instanceof ListMenuItem && ((ListMenuItem) view).isItemSwitchVisible()) {
            dropdownHelper.onMenuItemClick(view, showRunnable);
        } else {
            hideMenuWithCallback(true, new Runnable() {
                @Override
                public void run() {
                    dropdownHelper.onMenuItemClick(view, null);
                }
            });
        }
    }

    public void release() {
        // Unregisters the night mode listener set in the constructor and tears down the dropdown
        // handler and the main menu, if it was created.
        BrowserPreferences.getInstance().setNightModeListener(null);

        dropdownHelper.onDestroy();

        if (customMenu != null) {
            customMenu.release();
        }
    }

    /**
     * Toggle the menu.
     */
    public void toggleMenu() {
        // Hiding also tells the activity the home view is shown. Opening happens only when
        // canShowToolBox() reports no quick links showing, and it clears tab focus first.
        if (menuVisible) {
            hideMenu(true);
            if (activity != null) {
                activity.onHomeShown();
            }
        } else {
            if (canShowToolBox()) {
                if (activity != null) {
                    activity.clearTabFocus();
                }
                openMenu();
            }
        }
    }

    /**
     * Views are set to GONE rather than removed, so they stay attached and are reused on the next
     * show; menuVisible is cleared here.
     */
    public void hideAllViews() {
        if (scrimView != null) {
            scrimView.setVisibility(View.GONE);
        }
        LinearLayout menuView = customMenu;
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
        LinearLayout toolBoxView = toolBoxMenu;
        if (toolBoxView != null) {
            toolBoxView.setVisibility(View.GONE);
        }
        menuVisible = false;
    }

}
