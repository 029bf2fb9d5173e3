package app.pridanor;

import android.view.ViewGroup;

/**
 * One way of laying out the tabs of a window (the plain current tab, the tab overview, ...), as
 * the overview manager drives it.
 */
public interface PridaNorModel {

    /** Starts showing this layout at time. */
    void show(long time, boolean animate);

    /** Advances running animations to time; true when none is left. */
    boolean updateAnimation(long time, boolean immediate);

    /** Adds this layout's views under parentView. */
    void attachViews(ViewGroup parentView, boolean animate);

    /** Removes this layout's views. */
    void detachViews();

    /** Drops the state of the last showing. */
    void reset();
}
