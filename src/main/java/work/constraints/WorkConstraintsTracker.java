/*
 * Combines seven constraint controllers for battery, storage and network conditions and reports to
 * one callback which work IDs may run. The controllers call back into this object as their
 * listener: onConstraintsMet rechecks every controller for each reported ID and passes on only
 * those that no controller constrains, while onConstraintsNotMet forwards its list unchanged. This
 * tracker registers itself as listener only in replaceWork, which hands each controller the new
 * work set first.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;

import work.constraints.controllers.BatteryChargingController;
import work.constraints.controllers.BatteryNotLowController;
import work.constraints.controllers.ConstraintController;
import work.constraints.controllers.NetworkConnectedController;
import work.constraints.controllers.NetworkNotRoamingController;
import work.constraints.controllers.NetworkStateController;
import work.constraints.controllers.NetworkUnmeteredController;
import work.constraints.controllers.StorageNotLowController;
import work.model.WorkSpec;
import work.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 追踪Constraints的变化
 */
public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final ConstraintsCallback callback;
    private final ConstraintController[] trackers;

    /**
     * One lock is shared by controller callbacks and the public methods, so a constraint check
     * cannot interleave with a work replacement or reset.
     */
    private final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback callback) {
        // Only the application context reaches the controllers, so a short-lived context passed in
        // is not held by them.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.trackers = new ConstraintController[] {
            new BatteryNotLowController(appContext, taskExecutor),
            new BatteryChargingController(appContext, taskExecutor),
            new StorageNotLowController(appContext, taskExecutor),
            new NetworkStateController(appContext, taskExecutor),
            new NetworkUnmeteredController(appContext, taskExecutor),
            new NetworkNotRoamingController(appContext, taskExecutor),
            new NetworkConnectedController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onConstraintsMet(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> constraintsMet = new ArrayList<>();

            for (String workSpecId: workSpecIds) {
                // A controller can report an ID as met while another still holds it; an ID whose
                // network constraint is met while the battery is low is dropped here.
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
                    constraintsMet.add(workSpecId);
                }
            }

            // The callback can receive an empty list when every reported ID is still constrained
            // by some controller.
            if (callback != null) {
                callback.onAllConstraintsMet(constraintsMet);
            }
        }
    }

    @Override
    public void onConstraintsNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public boolean areConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController tracker: trackers) {
                // Returns at the first constraining controller, so only that one is named in the
                // log.
                if (tracker.isConstrained(workSpecId)) {
                    Logger.get().a(TAG, String.format("Work %s constrained by %s", workSpecId, tracker.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWork(Iterable<WorkSpec> work) {
        synchronized (lock) {
            // Release references to any listeners first for the trackers.
            for (ConstraintController tracker: trackers) {
                // With listeners cleared on every controller before any replace runs, no
                // controller calls back into this tracker while the work sets are being swapped.
                tracker.setListener(null);
            }

            // Replace work in trackers.
            for (ConstraintController tracker: trackers) {
                tracker.replace(work);
            }

            for (ConstraintController tracker: trackers) {
                tracker.setListener(this);
            }
        }
    }

    public void resetTrackers() {
        synchronized (lock) {
            for (ConstraintController tracker: trackers) {
                // Each controller is reset under the lock, so resets do not overlap a callback or
                // a replacement.
                tracker.reset();
            }
        }
    }

}
