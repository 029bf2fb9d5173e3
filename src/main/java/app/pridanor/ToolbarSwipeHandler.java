/*
 * Tracks a toolbar-driven tab swipe on top of TabModel. Property updates record the swipe offset.
 * When a swipe finishes, the state is cleared and, if a controller, a tab list and an index are
 * all present, a placeholder for that index is built and passed on to finish the swipe. A flag set
 * from outside picks which layout type is reported.
 */
package app.pridanor;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.DecelerateInterpolator;

import app.placeholder.PlaceholderAdapter;
import app.tabs.nav.TabList;
import app.toolbar.ToolbarController;

import com.m.jalteria.mini.R;

public class ToolbarSwipeHandler extends TabModel implements SwipeManager.SwipeCallback<ToolbarSwipeHandler.SwipeProperty> {

    private float offset;

    private boolean swipeEnabled;

    public ToolbarSwipeHandler(Context context, SwipeCallbacks callbacks, ToolbarController controller) {
        super(context, callbacks, controller);
        DecelerateInterpolator decelerator = new DecelerateInterpolator();
        Resources res = context.getResources();
        // load required metrics
        final float density = res.getDisplayMetrics().density;
        float commitDirectDistance = res.getDimension(R.dimen.toolbar_swipe_commit_distance);
        float spaceBetweenTabs = res.getDimension(R.dimen.toolbar_swipe_space_between_tabs);
    }


    @Override
    public int getLayoutType() {
        // Only the swipeEnabled flag picks between the two returned values; nothing else affects
        // the result.
        return swipeEnabled ? 1 : 272;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public void onPropertyUpdate(SwipeProperty prop, float updateValue) {
        // Only OFFSET updates are stored; a null property leaves the offset unchanged.
        if (prop == SwipeProperty.OFFSET) {
            offset = updateValue;
        }
    }

    @Override
    public void onSwipeFinished(long identifier, boolean shouldCommit) {
        super.onSwipeFinished(identifier, shouldCommit);

        // reset internal state
        resetState();

        // State is reset before these checks, so every early return still leaves currentSwipe null
        // and offset at zero.
        if (swipeController == null) {
            return;
        }

        swipeController.endSwipe();

        TabList tabList = swipeController.getTabList();

        if (tabList == null) {
            return;
        }

        int index = swipeController.getIndex();

        // An index of -1 returns here, so no placeholder is built and finishSwipe is not reached.
        if (index == -1) {
            return;
        }

        PlaceholderAdapter select = createSwipePlaceholder(index, tabList.isIncognito(), false, true);

        finishSwipe(select, false);
    }

    private void finishSwipe(final PlaceholderAdapter selected, boolean ignoreSelect) {
        throw null;
    }

    private void resetState() {
        currentSwipe = null;
        offset = 0.0f;
    }

    public enum SwipeProperty {
        OFFSET
    }
}
