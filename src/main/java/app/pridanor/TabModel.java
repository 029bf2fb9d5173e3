package app.pridanor;

import android.content.Context;
import android.view.ViewGroup;

import app.placeholder.PlaceholderAdapter;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabLookup;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * A layout of the tabs of a window: its size, the tab it shows, whether it is showing or hiding,
 * and the property animations it runs. This base shows one tab as it is; subclasses (the card
 * stack, the toolbar swipe) lay out more.
 */
public class TabModel implements PridaNorModel {

    protected final Context context;
    /** The window's tab selector, set by attachSwipeController. */
    protected SwipeController modelSelector;

    private final SwipeManager animations = new SwipeManager();
    private float width;
    private float height;
    private float contentHeight;
    private int orientation = 1;
    private boolean visible;
    private boolean hiding;
    private int nextTabId = -1;
    private int shownTabId = -1;
    private boolean swipeEnabled;

    /**
     * @param context    the window's context
     * @param updateHost what asks this layout to show tabs (the overview manager)
     * @param renderHost what draws this layout
     */
    public TabModel(Context context, Object updateHost, Object renderHost) {
        this.context = context;
    }

    public void attachSwipeController(SwipeController swipeController) {
        this.modelSelector = swipeController;
    }

    /** The new size; orientation 1 is portrait, 2 landscape. */
    public void onSizeChanged(float width, float height, int orientation) {
        this.width = width;
        this.height = height;
        this.contentHeight = height;
        this.orientation = orientation;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void show(long time, boolean animate) {
        visible = true;
        hiding = false;
        nextTabId = -1;
    }

    /** Starts hiding toward the tab nextTabId (-1 for none). */
    public void beginHide(int nextTabId, boolean hintAtTabSelection) {
        hiding = true;
        this.nextTabId = nextTabId;
        if (!animations.isRunning()) {
            finishHide();
        }
    }

    private void finishHide() {
        hiding = false;
        visible = false;
        if (nextTabId != -1) {
            shownTabId = nextTabId;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** True from beginHide until the hide ends. */
    public boolean isHiding() {
        return hiding;
    }

    protected <T> void animateProperty(SwipeManager.Animatable<T> target, T prop, float from, float to,
            long duration, long delay) {
        boolean wasRunning = animations.isRunning();
        animations.add(target, prop, from, to, duration, delay);
        if (!wasRunning) {
            onAnimationStarted();
        }
    }

    protected void cancelPropertyAnimation(SwipeManager.Animatable<?> target, Object prop) {
        animations.cancel(target, prop);
    }

    @Override
    public boolean updateAnimation(long time, boolean immediate) {
        boolean wasRunning = animations.isRunning();
        boolean done = animations.update(time, immediate);
        if (wasRunning && done) {
            onAnimationFinished();
        }
        return done;
    }

    protected void onAnimationStarted() {
    }

    /** A hide waiting on the animations ends here. */
    protected void onAnimationFinished() {
        if (hiding) {
            finishHide();
        }
    }

    /** Lays the tabs out for time; elapsed is the time since the last layout. */
    protected void updateLayout(long time, long elapsed) {
    }

    @Override
    public void attachViews(ViewGroup parentView, boolean animate) {
    }

    @Override
    public void detachViews() {
    }

    @Override
    public void reset() {
        visible = false;
        hiding = false;
        nextTabId = -1;
    }

    /** Whether this layout can show the given tab placeholder. */
    protected boolean acceptsAdapter(PlaceholderAdapter holder) {
        return false;
    }

    /** Flags for the controls around this layout; 0 for none. */
    public int getLayoutFlags() {
        return 0;
    }

    public boolean canCloseTabs() {
        return false;
    }

    public boolean canCreateTabs() {
        return false;
    }

    public boolean canCloseAll() {
        return false;
    }

    /** A tab is about to close. */
    public void onTabClosing(long time, int tabId) {
    }

    /** The closing of a tab was undone. */
    public void onTabClosureCancelled(long time, int tabId, boolean incognito) {
    }

    /** A tab was created. */
    public void onTabCreated(long time, int tabId, int tabIndex, int sourceTabId, boolean incognito,
            boolean background, float originX, float originY) {
    }

    /** The content of a tab changed. */
    public void onTabChanged(int tabId) {
    }

    /** The regular (false) or incognito (true) tabs were asked for. */
    public void onSwitchRequested(boolean incognito) {
    }

    /** Every tab of a model is about to close. */
    public void onAllTabsClosing(long time, boolean incognito) {
    }

    /** True while this layout shows no tab. */
    public boolean isEmpty() {
        return shownTabId == -1;
    }

    /** The tab tabId is about to be selected. */
    public void onTabSelecting(long time, int tabId) {
        shownTabId = tabId;
    }

    /** The tab tabId was selected after lastTabId. */
    public void onTabSelected(long time, int tabId, int lastTabId, boolean animate) {
        shownTabId = tabId;
        if (!animate) {
            updateAnimation(time, true);
        }
    }

    /** True while an animation runs. */
    public boolean isTabStackBusy() {
        return animations.isRunning();
    }

    public boolean isSwipeAllowed() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** Stops a hide toward another tab. */
    public void cancelSwitch() {
        hiding = false;
        nextTabId = -1;
    }

    /** Selects the tab tabId in whichever model holds it. */
    public void selectTab(int tabId) {
        if (modelSelector == null) {
            return;
        }
        app.tabs.nav.TabModel model = modelSelector.getModelForTabId(tabId);
        if (model == null) {
            return;
        }
        Tab tab = TabLookup.tabById(model, tabId);
        modelSelector.setIncognitoSelected(model.isIncognito());
        TabLookup.selectTabIndex(model, model.indexOf(tab));
        shownTabId = tabId;
    }
}
