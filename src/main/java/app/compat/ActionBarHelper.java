/*
 * Wraps the activity's platform ActionBar and fetches it afresh on every call, so each call does
 * nothing when getActionBar returns null. Titles go into a TextView custom view with id
 * mb_support__action_bar_title. setTitle creates that view on its first call unless the screen has
 * already installed another custom view. getTitle and setDisplayTitleEnabled look for the same id.
 * Tabs are held in Tab wrappers that remember the order in which they were added, so positions and
 * listeners still work when the window has no bar.
 */
package app.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.ui.R;

/**
 * The action bar of an activity as the screens drive it: title and background. The title is a
 * custom view with id mb_support__action_bar_title, so screens can restyle it. Calls are dropped
 * when the window has no action bar.
 */
public class ActionBarHelper {
    protected final Activity activity;
    /**
     * Every Tab passed to addTab, in the order added; its size before each add gives the new tab's
     * fallback position.
     */
    private final List<Tab> tabs = new ArrayList<>();

    public ActionBarHelper(Activity activity) {
        this.activity = activity;
    }

    public ActionBar getAppActionBar() {
        return activity.getActionBar();
    }

    public void setTitle(int resId) {
        setTitle(activity.getText(resId));
    }

    public void setTitle(CharSequence text) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            View custom = actionBar.getCustomView();
            // A custom view that is not the title TextView belongs to the screen, so it stays in
            // place and the bar's own title is set instead. Only the title TextView, or no custom
            // view at all, falls through.
            if (custom != null && !(custom instanceof TextView
                    && custom.getId() == R.id.mb_support__action_bar_title)) {
                actionBar.setTitle(text);
                return;
            }
            // At this point custom is either null or the title TextView, so the cast cannot fail.
            TextView title = (TextView) custom;
            // On the first call the title view is installed and the bar's own title is switched
            // off, so the text is not drawn in both places.
            if (title == null) {
                title = new TextView(activity);
                title.setId(R.id.mb_support__action_bar_title);
                actionBar.setCustomView(title);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            title.setText(text);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(drawable);
        }
    }

    /** The title set through setTitle, or the bar's own title; null when there is no action bar. */
    public CharSequence getTitle() {
        ActionBar actionBar = getAppActionBar();
        if (actionBar == null) {
            return null;
        }
        View custom = actionBar.getCustomView();
        // Same id and type check as setTitle, so only the view that setTitle made is read;
        // otherwise the platform title is returned.
        if (custom instanceof TextView && custom.getId() == R.id.mb_support__action_bar_title) {
            return ((TextView) custom).getText();
        }
        return actionBar.getTitle();
    }

    /** Shows or hides the title, which is the custom title view once setTitle has run. */
    public void setDisplayTitleEnabled(boolean enabled) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            View custom = actionBar.getCustomView();
            // Matches by id alone, unlike setTitle. GONE rather than INVISIBLE also releases the
            // title's space in the bar.
            if (custom != null && custom.getId() == R.id.mb_support__action_bar_title) {
                custom.setVisibility(enabled ? View.VISIBLE : View.GONE);
            } else {
                actionBar.setDisplayShowTitleEnabled(enabled);
            }
        }
    }

    public void setDisplayHomeEnabled(boolean enabled) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(enabled);
        }
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(enabled);
        }
    }

    public void setCustomView(View view) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(view);
        }
    }

    /** ActionBar's navigation modes: 0 standard, 2 tabs. */
    public void setNavigationMode(int mode) {
        ActionBar actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    /** A tab for addTab; it works without an action bar too, only nothing is shown then. */
    public Tab newTab() {
        ActionBar actionBar = getAppActionBar();
        // Without a bar the wrapper holds a null platform tab; setText then does nothing and
        // setTabListener only stores the listener.
        return new Tab(actionBar != null ? actionBar.newTab() : null);
    }

    public void addTab(Tab tab) {
        // The position is the count before adding: the first tab gets 0 and the third gets 2.
        tab.position = tabs.size();
        tabs.add(tab);
        ActionBar actionBar = getAppActionBar();
        // A tab made by newTab while there was no bar is recorded in the list but never reaches a
        // bar.
        if (actionBar != null && tab.barTab != null) {
            actionBar.addTab(tab.barTab);
        }
    }

    /** Selects the tab at the position; ignored while the bar shows no tabs. */
    public void setSelectedNavigationItem(int position) {
        ActionBar actionBar = getAppActionBar();
        // The range check keeps bad indexes from the platform call; for example, with three tabs,
        // positions -1 and 3 are ignored.
        if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS
                && position >= 0 && position < actionBar.getNavigationItemCount()) {
            actionBar.setSelectedNavigationItem(position);
        }
    }

    public interface TabListener {
        void onTabSelected(Tab tab, FragmentTransaction ft);

        void onTabUnselected(Tab tab, FragmentTransaction ft);

        void onTabReselected(Tab tab, FragmentTransaction ft);
    }

    /** One action bar tab: its listener and position. */
    public static class Tab {
        private final ActionBar.Tab barTab;
        private TabListener listener;
        /**
         * Stays -1 until addTab assigns the tab's order.
         */
        private int position = -1;

        Tab(ActionBar.Tab barTab) {
            this.barTab = barTab;
        }

        public Tab setText(int resId) {
            if (barTab != null) {
                barTab.setText(resId);
            }
            return this;
        }

        public Tab setTabListener(TabListener tabListener) {
            // The platform callbacks read this field when they fire, so a later setTabListener on
            // the same tab changes where events go.
            listener = tabListener;
            if (barTab != null) {
                barTab.setTabListener(new ActionBar.TabListener() {
                    @Override
                    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                        // Passes the wrapper instead of the platform tab, so listeners receive the
                        // same Tab objects they built.
                        listener.onTabSelected(Tab.this, ft);
                    }

                    @Override
                    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                        listener.onTabUnselected(Tab.this, ft);
                    }

                    @Override
                    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                        listener.onTabReselected(Tab.this, ft);
                    }
                });
            }
            return this;
        }

        public int getPosition() {
            // With a platform tab its live position counts; otherwise the order recorded by addTab
            // is returned.
            return barTab != null ? barTab.getPosition() : position;
        }
    }
}
