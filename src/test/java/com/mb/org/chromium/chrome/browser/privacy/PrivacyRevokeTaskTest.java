package com.mb.org.chromium.chrome.browser.privacy;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.context2.AppContext;
import identifiers.IdProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing consent offline: the revoke request is not sent and the stepper reports failure once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyRevokeTaskTest {

    /** An id that is always there; the offline path never reads it. */
    private static final IdProvider ID = new IdProvider() {
        @Override public boolean isAvailable() { return true; }
        @Override public boolean isResettable() { return true; }
        @Override public void post(Runnable task) { task.run(); }
        @Override public String get() { return "id-1"; }
        @Override public void fetch(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
        @Override public void reset(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
        @Override public void delete(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
    };

    @Test
    public void revokeWithoutNetworkFailsTheStepperOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        AppContext.init(context, "3.9.3", 20220322, "feature_2.7.0");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        final List<Boolean> results = new ArrayList<>();
        final int[] completes = {0};
        PrivacyStepper stepper = new PrivacyStepper() {
            @Override
            public void onResult(boolean isSucceeded) {
                results.add(isSucceeded);
            }

            @Override
            public void onComplete() {
                completes[0]++;
            }
        };
        // As PrivacyManager.sendRequests does for one id.
        stepper.setTotalCount(1);
        stepper.postStep(0);
        ID.execute(new PrivacyRevokeTask(1000L, "5_2", ID, stepper, false), null);
        ShadowLooper.idleMainLooper();

        assertEquals(1, completes[0]);
        assertEquals(1, results.size());
        assertEquals(false, results.get(0));
        assertEquals(false, stepper.isAllSucceeded());
    }
}
