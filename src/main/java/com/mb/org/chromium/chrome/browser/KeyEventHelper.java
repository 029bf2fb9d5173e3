package com.mb.org.chromium.chrome.browser;

import android.view.KeyEvent;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.tabs.nav.TabModel;

/**
 * Hardware-keyboard keys of the browser screen: the search key focuses the URL bar, and the usual
 * shortcuts (Ctrl+L / Alt+D / F6 URL bar, Ctrl+R / F5 reload, Ctrl+T new tab, Ctrl+W close tab,
 * Ctrl+Tab / Ctrl+Shift+Tab switch tabs).
 */
final class KeyEventHelper {
    private KeyEventHelper() {
    }

    /**
     * Keys handled before the views see them. Returns null when the event is not handled here.
     * Before the UI is initialized the search and menu keys are swallowed.
     */
    static Boolean dispatchKeyEvent(KeyEvent event, ChromeTabbedActivity activity, boolean uiInitialized) {
        int keyCode = event.getKeyCode();
        if (!uiInitialized) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return null;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // Acted on at the first key down; the key up is consumed as well.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                activity.onMenuItemActionSelected(R.id.focus_url_bar, false);
            }
            return true;
        }
        return null;
    }

    /**
     * Shortcut keys. URL bar shortcuts need the current tab to be visible; tab switching needs
     * tabSwitchingEnabled. Returns whether the key was handled.
     */
    static boolean handleKeyDown(KeyEvent event, ChromeTabbedActivity activity, boolean isCurrentTabVisible,
                                 boolean tabSwitchingEnabled) {
        if (event.getRepeatCount() != 0 || KeyEvent.isModifierKey(event.getKeyCode())) {
            return false;
        }
        int keyCode = event.getKeyCode();
        boolean ctrl = event.isCtrlPressed();
        boolean alt = event.isAltPressed();
        boolean shift = event.isShiftPressed();

        if ((ctrl && keyCode == KeyEvent.KEYCODE_L) || (alt && keyCode == KeyEvent.KEYCODE_D)
                || (!ctrl && !alt && keyCode == KeyEvent.KEYCODE_F6)) {
            if (!isCurrentTabVisible) {
                return false;
            }
            activity.onMenuItemActionSelected(R.id.focus_url_bar, false);
            return true;
        }
        if ((ctrl && keyCode == KeyEvent.KEYCODE_R) || (!ctrl && !alt && keyCode == KeyEvent.KEYCODE_F5)) {
            activity.reload();
            return true;
        }
        if (ctrl && keyCode == KeyEvent.KEYCODE_T) {
            activity.getRegularTabCreator().createNewTabPage();
            return true;
        }
        TabModel model = activity.getCurrentTabModel();
        if (ctrl && keyCode == KeyEvent.KEYCODE_W) {
            Tab tab = activity.getCurrentTab();
            if (tab == null) {
                return false;
            }
            model.closeTab(tab, true, false, false);
            return true;
        }
        if (ctrl && keyCode == KeyEvent.KEYCODE_TAB && tabSwitchingEnabled) {
            int count = model.getCount();
            if (count < 2) {
                return false;
            }
            int step = shift ? count - 1 : 1;
            model.setIndex((model.getIndex() + step) % count, TabModel.TabCloseType.FROM_USER);
            return true;
        }
        return false;
    }
}
