/*
 * Installs a custom action-bar decor layout into an activity's window. It then routes the
 * options-panel menu, action modes, content views and system-bar styling through that decor.
 * ensureSubDecor runs once, guarded by subDecorInstalled. If the window lacks the action-mode
 * stub, it inflates the decor layout, moves any existing content children into it, and wires up
 * the ActionBarView, taking split-bar settings from the manifest uiOptions or the theme. The
 * setContentView and addContentView methods call ensureSubDecor first and then work on the
 * android.R.id.content view it leaves in place. The options menu lives in menuBuilder:
 * setPanelMenu swaps it and moves the shared listMenuPresenter across, while postInvalidateMenu
 * collapses repeated rebuild requests into one posted runnable.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import actionmode.ActionMode2;
import mb.support.R;
import mb.support.internal.view.menu.ListMenuPresenter;
import mb.support.internal.view.menu.MenuBuilder;
import mb.support.internal.view.menu.MenuPresenter;
import mb.support.internal.view.menu.MenuView;
import mb.support.internal.view.menu.MenuWrapper;
import mb.support.internal.widget.ActionBarContainer;
import mb.support.internal.widget.ActionBarContextView;
import mb.support.internal.widget.ActionBarView;
import mb.support.reflect.SupportReflect;
import ui.dialog.DialogActionBarHelper;

public class ActionBarActivityDelegate
        extends ActionBarDelegateBase
        implements MenuBuilder.Callback, MenuPresenter.Callback {

    /**
     * Static scratch value that resolveAttribute fills in getDecorLayoutId; only the boolean
     * result of that call is used, so its contents are overwritten each time and never read.
     */
    private static final TypedValue typedValue = new TypedValue();

    /**
     * Returns the list-style view of the current panel menu, or null when no menu is set. The
     * presenter is built once, themed from panelMenuListTheme with CompactMenu as the fallback,
     * and registered on menuBuilder; later calls only refresh its item views.
     */
    private MenuView createPanelView(Context context, MenuPresenter.Callback callback) {
        if (menuBuilder == null)
            return null;
        if (listMenuPresenter == null) {
            TypedArray typedArray = context.obtainStyledAttributes(R.styleable.mbSupportTheme);
            int theme = typedArray.getResourceId(R.styleable.mbSupportTheme_panelMenuListTheme,
                    R.style.mbSupportTheme_CompactMenu);
            // The styled attributes are released as soon as the single theme id has been read.
            typedArray.recycle();

            listMenuPresenter = new ListMenuPresenter(R.layout.mb_support__abc_list_menu_item_layout, theme);
            listMenuPresenter.setCallback(callback);
            menuBuilder.addMenuPresenter(listMenuPresenter);

        } else {
            // setPanelMenu keeps the presenter attached to whichever menu is current, so here it
            // only needs refreshing, not re-registering.
            listMenuPresenter.updateMenuView(false);
        }

        FrameLayout container = new FrameLayout(context);
        // The new FrameLayout only acts as the parent for building the menu view; it is not added
        // to any window here.
        return listMenuPresenter.getMenuView(container);

    }

    /**
     * Starts from the framework boolean config_showNavigationBar and stays false if that id is not
     * found. The system property qemu.hw.mainkeys, read by reflection, then overrides it: "1"
     * forces false, "0" forces true, and anything else keeps the resource value. Example: resource
     * true with property "1" gives false. Any reflection failure is swallowed, and the value
     * reached so far is returned.
     */
    @SuppressLint("LongLogTag")
    private boolean hasNavigationBar(Context context) {
        // 判断是否有底部导航栏
        boolean hasNavigationBar = false;
        try {
            Resources rs = context.getApplicationContext().getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            String systemPropertiesClass = "android.os.SystemProperties";
            Class<?> c = SupportReflect.forName(systemPropertiesClass);
            Method m = SupportReflect.ofMethod(c, "get", String.class);

            String navBarOverride = (String) SupportReflect.invokeMethod(m, null, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignore) {

        }
        Log.d("ActionBarActivityDelegateImpl", "hasNavigationBar: " + hasNavigationBar);
        return hasNavigationBar;
    }


    /**
     * Replaces the window's content with subDecor. When a navigation bar is reported, the host is
     * the decor view's first child if that child is a ViewGroup; otherwise the host is the decor
     * view itself. Children already in the host's android.R.id.content are moved, in order and
     * with their layout params, into subDecor's own android.R.id.content, so content set earlier
     * survives. Both of those content views must exist.
     */
    @SuppressLint("LongLogTag")
    private void resetDecorView(ViewGroup subDecor) {
        Log.e("ActionBarActivityDelegateImpl", "Run resetDecorView");
        boolean hasNavigationBar = hasNavigationBar(activity);

        ViewGroup decorView;
        if (hasNavigationBar) {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            View topChild = decorView.getChildAt(0);
            if (topChild != null && topChild instanceof ViewGroup) {
                decorView = (ViewGroup) topChild;
            }
        } else {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        }


        ViewGroup androidContent = (ViewGroup) decorView.findViewById(android.R.id.content);
        int count = androidContent.getChildCount();
        View[] views;
        ViewGroup.LayoutParams[] params;
        if (count > 0) {
            // Snapshot the children first: a view can only be added to the new parent once it has
            // left androidContent, because addView rejects a child that still has a parent.
            views = new View[count];
            params = new ViewGroup.LayoutParams[count];
            ViewGroup.LayoutParams layoutParams;
            for (int i = 0; i < count; i++) {
                View child = androidContent.getChildAt(i);
                views[i] = child;
                layoutParams = child.getLayoutParams();
                params[i] = layoutParams;
            }

            androidContent.removeAllViews();
            ViewGroup content = (ViewGroup) subDecor.findViewById(android.R.id.content);

            for (int i = 0; i < count; i++) {
                content.addView(views[i], params[i]);
            }
        }

        decorView.removeAllViews();
        // If the host refuses plain LayoutParams by throwing, the add is retried with
        // MarginLayoutParams of the same full size.
        try {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(subDecor, layoutParams);
        } catch (Exception e) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(subDecor, layoutParams);
        }
    }


    /**
     * Reflective handle for Window.setNavigationBarColor, looked up on first use and shared by
     * every instance.
     */
    static private Method setNavigationBarColorMethod = null;

    /**
     * Sets the navigation bar to white through the cached reflective call, then asks for
     * light-mode navigation styling. Any exception, including a failed lookup, is logged and the
     * light-mode call is skipped too.
     */
    @SuppressLint("LongLogTag")
    private void applyNavigationBarColor(Window window) {
        try {
            if (setNavigationBarColorMethod == null) {
                setNavigationBarColorMethod = SupportReflect.ofDeclaredMethod(Window.class, "setNavigationBarColor", int.class);
            }

            SupportReflect.invokeMethod(setNavigationBarColorMethod, window, Color.WHITE);
            setNavigationBarLightMode(window, true);
        } catch (Exception ex) {
            Log.e("ActionBarActivityDelegateImpl", "setNavigationBarColor, ex = " + ex);
        }
    }

    /**
     * Sets or clears SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR on the root of the window's decor view
     * and keeps every other visibility bit. Does nothing below API 26 or for a null window.
     */
    static public void setNavigationBarLightMode(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        if (window == null) return;

        View decor = window.getDecorView().getRootView();

        int vis = decor.getSystemUiVisibility();
        if (light) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        decor.setSystemUiVisibility(vis);
    }


    /**
     * Reflective handle for Window.addExtraFlags; once it is non-null, statusBarDarkModeFlag has
     * also been loaded.
     */
    static private Method addExtraFlagsMethod = null;
    /**
     * Value passed to addExtraFlags. It starts at 0x10 and is replaced by a static field read
     * reflectively during the first lookup.
     */
    static public int statusBarDarkModeFlag = 0x10;

    /**
     * Runs up to three steps in order. On API 23 and up it ORs 0x2000 into the decor's system UI
     * visibility. On API 23 exactly it also adds window flag 0x80000000. Finally it passes
     * statusBarDarkModeFlag to addExtraFlags by reflection. A failure at any step is logged and
     * the remaining steps are skipped, so where the reflected members are absent only the earlier
     * steps take effect.
     */
    @SuppressLint("LongLogTag")
    private void setStatusBarDarkMode(Window window) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = window.getDecorView();
                int ui = decorView.getSystemUiVisibility();
                ui |= 0x2000;
                decorView.setSystemUiVisibility(ui);
            }

            if (Build.VERSION.SDK_INT == 23) {
                window.addFlags(0x80000000);
            }

            // The field is read before the method is looked up. If the field read throws, neither
            // cache changes and both lookups are retried on the next call.
            if (addExtraFlagsMethod == null) {
                statusBarDarkModeFlag = SupportReflect.ofDeclaredField("android.view.MiuiWindowManager$LayoutParams", "EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
                addExtraFlagsMethod = SupportReflect.ofDeclaredMethod(Window.class, "addExtraFlags", int.class);
            }

            SupportReflect.invokeMethod(addExtraFlagsMethod, window, statusBarDarkModeFlag);
        } catch (Exception ex) {
            Log.e("ActionBarActivityDelegateImpl", "setStatusBarDarkMode ex = " + ex);
        }
    }


    /**
     * True from the moment postInvalidateMenu posts invalidateMenuRunnable until that runnable
     * finishes, so repeated requests collapse into one rebuild.
     */
    private boolean menuUpdatePending;
    /**
     * The running action mode, or null. startActionMode replaces it after finishing the old one,
     * and the callback wrapper clears it on destroy.
     */
    private ActionMode2 actionMode;

    /**
     * Action bar found in the installed decor; null before ensureSubDecor runs or when the layout
     * has none.
     */
    private ActionBarView actionBarView;

    /**
     * Read only in ensureSubDecor, so these flags matter only if they are set before the decor is
     * installed.
     */
    private boolean overlayMode;
    private boolean logoHidden;

    /**
     * Title that setWindowTitle stores while there is no action bar view; ensureSubDecor hands it
     * to the bar and then clears it.
     */
    private CharSequence windowTitle;

    /**
     * Set at the end of ensureSubDecor, which makes every later call a no-op.
     */
    private boolean subDecorInstalled;

    /**
     * Current options-panel menu. It is changed only through setPanelMenu, which keeps the
     * presenter and action bar attached to it.
     */
    private MenuBuilder menuBuilder;
    private ListMenuPresenter listMenuPresenter;

    ActionBarActivityDelegate(ActivityHost host) {
        super(host);
    }

    /**
     * If the window's decor already holds the action-mode stub, that decor is used; otherwise the
     * decor layout is inflated and moved in by resetDecorView. With an action bar both stubs are
     * inflated; without one the split stub is removed.
     */
    @SuppressWarnings("WrongConstant")
    final void ensureSubDecor() {
        if (!subDecorInstalled) {
            ActionBarView abView;
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (decor.findViewById(R.id.mb_support__action_mode_bar_stub) == null) {

                decor = (ViewGroup) View.inflate(activity, R.layout.mb_support__abc_action_bar_decor, null);
                resetDecorView(decor);
            }

            if (hasActionBar) {
                ((ViewStub) decor.findViewById(R.id.mb_support__action_mode_bar_stub)).inflate();
                ((ViewStub) decor.findViewById(R.id.mb_support__action_mode_split_bar_stub)).inflate();
            } else {
                decor.removeView((ViewStub) decor.findViewById(R.id.mb_support__action_mode_split_bar_stub));
            }
            // Looked up through the activity, which finds it only because the sub decor is
            // attached to the window by this point.
            abView = (ActionBarView) activity.findViewById(R.id.mb_support__action_bar);
            this.actionBarView = abView;
            if (abView != null) {
                abView.setWindowCallback(activity);

                if (overlayMode) {
                    abView.initOverlayMode();
                }

                if (logoHidden) {
                    abView.hideLogo();
                }
            }

            //set split
            int flags = 0;
            // uiOptions come from the manifest entry; if the component is not found, flags stays 0
            // and the theme attribute decides the split.
            try {
                ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                        PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
                flags = ai.uiOptions;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // With splitActionBarWhenNarrow in uiOptions, the split follows the boolean resource
            // mb_support__abc_split_action_bar_is_narrow; otherwise it follows the theme's
            // windowSplitActionBar, which defaults to false.
            boolean splitActionBar = false;
            final boolean splitWhenNarrow = (flags & ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW) != 0;
            if (splitWhenNarrow) {
                splitActionBar = activity.getResources().getBoolean(R.bool.mb_support__abc_split_action_bar_is_narrow);
            } else {
                Context context = activity;
                TypedArray a = context.obtainStyledAttributes(R.styleable.mbSupportActionBarWindow);
                splitActionBar = a.getBoolean(
                        R.styleable.mbSupportActionBarWindow_windowSplitActionBar, false);
                a.recycle();
            }
            final ActionBarContainer splitView = (ActionBarContainer) activity.findViewById(R.id.mb_support__split_action_bar);

            // Split settings reach the action bar and the context bar only when the layout has
            // both a split container and an action bar view.
            if (splitView != null) {
                if (abView != null) {
                    abView.setSplitView(splitView);
                    abView.setSplitActionBar(splitActionBar);
                    abView.setSplitWhenNarrow(splitWhenNarrow);

                    final ActionBarContextView cab = (ActionBarContextView) activity.findViewById(R.id.mb_support__action_context_bar);
                    cab.setSplitView(splitView);
                    cab.setSplitActionBar(splitActionBar);
                    cab.setSplitWhenNarrow(splitWhenNarrow);
                }
            }

            // Applies a title that setWindowTitle stored before the bar existed, then drops it so
            // it is not applied twice.
            if (windowTitle != null && abView != null) {
                abView.setWindowTitle(windowTitle);
                windowTitle = null;
            }

            subDecorInstalled = true;
        }
    }


    /**
     * Creates a new empty menu with the themed context that reports selections and mode changes
     * back to this delegate.
     */
    private MenuBuilder createPanelMenu() {
        final MenuBuilder menu = new MenuBuilder(getThemedContext());
        menu.setCallback(this);
        return menu;
    }


    /**
     * Returns the decor layout id when the window's theme resolves windowActionBar, and -1
     * otherwise. Only whether the attribute resolves is checked, not its boolean value.
     */
    static public int getDecorLayoutId(Window window) {
        boolean has = window.getContext().getTheme()
                .resolveAttribute(R.attr.windowActionBar, typedValue, true);
        return has ? R.layout.mb_support__abc_action_bar_decor : -1;
    }

    /**
     * Forwards the visibility change to the helper when there is one; the cast assumes
     * getActionBarHelper returns a DialogActionBarHelper.
     */
    @Override
    public void onActionBarShown() {
        DialogActionBarHelper actionBarHelper = (DialogActionBarHelper) getActionBarHelper();
        if (actionBarHelper != null) {
            actionBarHelper.setActionBarShowing(true);
        }
    }

    @Override
    public void onActionBarHidden() {
        DialogActionBarHelper actionBarHelper = (DialogActionBarHelper) getActionBarHelper();
        if (actionBarHelper != null)
            actionBarHelper.setActionBarShowing(false);
    }

    @Override
    public boolean onOpenPanel(MenuBuilder menu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        activity.closeOptionsMenu();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Items chosen in the panel menu are reported to the activity as options-panel selections.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem mi) {
        return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, mi);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        closeOrHidePanel(menu, true);
    }

    /**
     * The options panel is built by onCreatePanelView, so this framework path returns false for
     * it; other feature ids go to the activity's support callback. onPreparePanel below follows
     * the same split.
     */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        switch (featureId) {
            case Window.FEATURE_OPTIONS_PANEL:
                return false;

            default:
                return activity.onCreateSupportPanelMenu(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        switch (featureId) {
            case Window.FEATURE_OPTIONS_PANEL:
                return false;

            default:
                return activity.onPrepareSupportPanel(featureId, view, menu);
        }
    }

    /**
     * Handles the options panel only. Without an action mode, a missing menu is created, installed
     * and filled by onCreateSupportPanelMenu, and onPrepareSupportPanel then decides whether it is
     * ready. During an action mode the existing menu is used as is. Example: if
     * onCreateSupportPanelMenu returns false, the menu is dropped and null is returned.
     */
    @Override
    public View onCreatePanelView(int featureId) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MenuBuilder menu;
            boolean ready = true;

            menu = this.menuBuilder;

            if (actionMode == null) {

                if (null == menu) {
                    menu = createPanelMenu();
                    setPanelMenu(menu);
                    // Item-change dispatch is paused while the activity fills the menu.
                    menu.stopDispatchingItemsChanged();
                    if (!activity.onCreateSupportPanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)) {
                        ready = false;
                    }
                }

                if (ready) {
                    menu.stopDispatchingItemsChanged();
                    ready = activity.onPrepareSupportPanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
                }
            }

            if (ready) {
                View panel = (View) createPanelView(activity, this);
                // Resumes the item-change dispatch that was paused above, once the panel view
                // exists.
                if (menu != null) menu.startDispatchingItemsChanged();
                return panel;
            } else {
                setPanelMenu(null);
            }
        }
        return null;
    }

    /**
     * If the action bar reserves an overflow slot, the overflow is toggled and menu.close is never
     * called. A showing overflow is hidden when animate is true; otherwise the overflow is shown
     * if the bar is visible. Without such a bar, the menu itself is closed.
     */
    private void closeOrHidePanel(MenuBuilder menu, boolean animate) {
        if (actionBarView != null && actionBarView.isOverflowReserved()) {
            if (this.actionBarView.isOverflowMenuShowing() && animate) {
                actionBarView.hideOverflowMenu();
            } else if (actionBarView.getVisibility() == View.VISIBLE) {
                actionBarView.showOverflowMenu();
            }
            return;
        }
        menu.close();
    }

    @Override
    void invalidatePanelMenu() {
        postInvalidateMenu();
    }

    /**
     * Options-panel items are wrapped by MenuWrapper before reaching the activity; items from
     * other panels pass through unchanged.
     */
    @Override
    public boolean onMenuItemClick(int featureId, MenuItem item) {
        MenuItem local = item;
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            local = MenuWrapper.wrapMenuItem(local);

        }
        return activity.onPanelMenuItemSelected(featureId, local);
    }

    /**
     * Passing the current menu is a no-op. Otherwise the shared presenter moves from the old menu
     * to the new one, wherever those exist, and the action bar is pointed at the new menu; null
     * clears both.
     */
    private void setPanelMenu(MenuBuilder menu) {
        if (menu == this.menuBuilder) {
            return;
        }
        if (this.menuBuilder != null) {
            this.menuBuilder.removeMenuPresenter(this.listMenuPresenter);
        }
        this.menuBuilder = menu;
        if (menu != null && this.listMenuPresenter != null)
            menu.addMenuPresenter(this.listMenuPresenter);
        final ActionBarView v = this.actionBarView;
        if (v != null) {
            v.setMenu(menu, this);
        }
    }


    /**
     * Appends to the content view without clearing it, installing the decor first if needed.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.ensureSubDecor();
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.addView(view, layoutParams);
        activity.onSupportContentChanged();
    }


    /**
     * Installs the decor if needed and returns a new helper on each call; it neither starts an
     * action mode nor touches actionMode.
     */
    @Override
    public ActionBarHelper startSupportActionMode() {
        ensureSubDecor();
        return new DialogActionBarHelper(activity);
    }

    /**
     * Back first finishes a running action mode, then tries to collapse an expanded action view;
     * it returns false only when neither applies.
     */
    @Override
    public boolean handleBackPressed() {
        if (actionMode != null) {
            actionMode.finish();
            return true;
        }
        if (actionBarView != null && actionBarView.hasExpandedActionView()) {
            actionBarView.collapseActionView();
            return true;
        }
        return false;
    }

    /**
     * Forwarded only once a decor with an action bar has been installed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (hasActionBar && subDecorInstalled) {
            ((DialogActionBarHelper) getActionBarHelper()).onConfigurationChanged(newConfig);
        }
    }

    /**
     * The decor is installed before any styling. Status-bar styling runs only with an action bar,
     * and navigation-bar coloring runs on API 21 and up.
     */
    @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureSubDecor();
        if (hasActionBar) {
            setStatusBarDarkMode(activity.getWindow());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            applyNavigationBarColor(activity.getWindow());
        }
    }


    /**
     * Before the decor exists, the title is kept in windowTitle for ensureSubDecor to apply.
     */
    @Override
    public void setWindowTitle(CharSequence title) {
        if (actionBarView != null)
            actionBarView.setWindowTitle(title);
        else
            windowTitle = title;
    }


    /**
     * Each setContentView variant clears the content view first, unlike addContentView, and
     * notifies the activity afterwards.
     */
    @Override
    public void setContentView(int resId) {
        this.ensureSubDecor();
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.removeAllViews();
        activity.getLayoutInflater().inflate(resId, contentParent);
        activity.onSupportContentChanged();
    }


    /**
     * addView without params keeps the view's own layout params if it has any, otherwise it takes
     * the parent's defaults.
     */
    @Override
    public void setContentView(View contentView) {
        this.ensureSubDecor();
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.removeAllViews();
        contentParent.addView(contentView);
        activity.onSupportContentChanged();
    }


    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        this.ensureSubDecor();
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.removeAllViews();
        contentParent.addView(contentView, layoutParams);
        activity.onSupportContentChanged();
    }

    /**
     * Rejects a null callback and finishes any running mode. It then asks the helper for a new
     * mode, wrapping the callback so that destroying the mode clears actionMode. The activity is
     * told about the mode only when one was obtained.
     */
    @Override
    public ActionMode2 startActionMode(ActionMode2.ActionModeCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("ActionMode callback can not be null.");
        }

        if (this.actionMode != null) {
            this.actionMode.finish();
        }

        ActionModeCallbackWrapper wrapper = new ActionModeCallbackWrapper(callback);

        DialogActionBarHelper actionBarHelper = (DialogActionBarHelper) getActionBarHelper();
        if (actionBarHelper != null) {
            this.actionMode = actionBarHelper.startActionMode(wrapper);
        }

        if (this.actionMode != null) {
            activity.onActionModeStarted(this.actionMode);
        }

        return this.actionMode;
    }

    /**
     * Posts at most one rebuild at a time to the decor view's queue. Calls made before it runs are
     * dropped, and the rebuild reads the activity's state when it executes.
     */
    @Override
    public void postInvalidateMenu() {
        if (!this.menuUpdatePending) {
            this.menuUpdatePending = true;
            this.activity.getWindow().getDecorView().post(invalidateMenuRunnable);
        }
    }

    /**
     * Builds a fresh menu and keeps it only if both the create and the prepare callbacks return
     * true; prepare is skipped when create fails. Otherwise the panel menu is cleared. The pending
     * flag is reset last so the next request can post again.
     */
    private final Runnable invalidateMenuRunnable = new Runnable() {
        public void run() {
            MenuBuilder menu = ActionBarActivityDelegate.this.createPanelMenu();
            if (activity.onCreateSupportPanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                    && activity.onPrepareSupportPanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                setPanelMenu(menu);
            } else {
                setPanelMenu(null);
            }
            menuUpdatePending = false;
        }
    };

    /**
     * Passes every callback straight through to the wrapped one.
     */
    private class ActionModeCallbackWrapper implements ActionMode2.ActionModeCallback {
        private ActionMode2.ActionModeCallback callback;

        public ActionModeCallbackWrapper(ActionMode2.ActionModeCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onActionItemClicked(ActionMode2 mode, MenuItem item) {
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public boolean onCreateActionMode(ActionMode2 mode, Menu menu) {
            return callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode2 mode, Menu menu) {
            return callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode2 mode) {
            // On destroy, the wrapped callback runs first, then the activity is notified, and
            // finally the delegate's actionMode is cleared.
            callback.onDestroyActionMode(mode);
            activity.onActionModeFinished(mode);

            ActionBarActivityDelegate.this.actionMode = null;
        }
    }

}
