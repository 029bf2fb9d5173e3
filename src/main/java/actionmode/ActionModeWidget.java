/*
 * Starts the edit mode in the activity's own bars, so call start after building it. The
 * constructor wires the context bar's two buttons, and start runs the callback's create and
 * prepare steps before showing the bars. Any change to the menu's items rebuilds the split bar's
 * buttons, and invalidate re-prepares the menu and rebuilds them too. finish runs only once: it
 * calls onDestroyActionMode, hides both bars and shows the action bar again.
 */
package actionmode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import mb.support.internal.widget.ActionBarContainer;
import mb.support.internal.widget.ActionBarContextView;

/**
 * The edit mode shown in the activity's own bars: the context bar (buttons android.R.id.button1
 * and button2 around the title) replaces the action bar, and the split bar at the bottom shows
 * the menu's visible items as buttons. A click on any of them reaches onActionItemClicked.
 */
@SuppressLint("RestrictedApi")
public class ActionModeWidget extends ActionMode2 {
    private final Activity activity;
    private final ActionModeCallback callback;
    private final ActionBarContextView contextView;
    private final ActionBarContainer splitView;
    private final MenuBuilder menu;
    private final MenuBuilder buttons;
    /**
     * Set by the first finish, so a later call returns early and onDestroyActionMode is never
     * called twice.
     */
    private boolean finished;

    public ActionModeWidget(Activity activity, ActionModeCallback callback,
                            ActionBarContextView contextView, ActionBarContainer splitView) {
        this.activity = activity;
        this.callback = callback;
        this.contextView = contextView;
        this.splitView = splitView;
        // Overriding onItemsChanged makes adding, hiding or disabling an item redraw the split bar
        // at once, even before start.
        this.menu = new MenuBuilder(activity) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                showMenu();
            }
        };
        // Two empty-titled items whose ids match button1 and button2, so a click hands the
        // callback a MenuItem that getItemId can tell apart.
        this.buttons = new MenuBuilder(activity);
        bindButton(android.R.id.button1);
        bindButton(android.R.id.button2);
    }

    /** Runs onCreateActionMode and shows the bars; false (the callback refused) leaves them hidden. */
    public boolean start() {
        if (!callback.onCreateActionMode(this, menu)) {
            return false;
        }
        // The prepare result is ignored, so the bars show whatever it returns.
        callback.onPrepareActionMode(this, menu);
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        contextView.setVisibility(View.VISIBLE);
        showMenu();
        splitView.setVisibility(View.VISIBLE);
        return true;
    }

    private void bindButton(final int id) {
        final MenuItem item = buttons.add(0, id, 0, "");
        View view = contextView.findViewById(id);
        // If the context bar has no view with that id, the item still exists but nothing can click
        // it.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onActionItemClicked(ActionModeWidget.this, item);
                }
            });
        }
    }

    public void setButtonText(int id, int resId) {
        TextView view = contextView.findViewById(id);
        if (view != null) {
            view.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView view = contextView.findViewById(android.R.id.title);
        if (view != null) {
            view.setText(title);
        }
    }

    private void showMenu() {
        // Clearing first keeps repeated rebuilds from stacking duplicate buttons.
        splitView.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView button = new TextView(activity);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setGravity(Gravity.CENTER);
            button.setEnabled(item.isEnabled());
            button.setAlpha(item.isEnabled() ? 1f : 0.4f);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the item's state at click time, not the state the button was
                    // built with.
                    if (item.isEnabled()) {
                        callback.onActionItemClicked(ActionModeWidget.this, item);
                    }
                }
            });
            // A zero width with weight 1 gives each visible item an equal share of the bar. For
            // example, three visible items each take a third of its width.
            splitView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
        showMenu();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return activity.getMenuInflater();
    }

    @Override
    public void finish() {
        // Makes a second finish a no-op, with no callback and no change to the bars.
        if (finished) {
            return;
        }
        finished = true;
        callback.onDestroyActionMode(this);
        contextView.setVisibility(View.GONE);
        splitView.setVisibility(View.GONE);
        if (activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
    }
}
