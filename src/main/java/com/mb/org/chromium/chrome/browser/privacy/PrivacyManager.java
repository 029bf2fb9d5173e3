/*
 * Singleton that records privacy consent and sends approve or revoke reports for the device's
 * identifiers. approve saves the consent flag and time, then queues one approval task, and
 * resyncIfApproved runs that task again with the saved time. approveWithCallback and
 * revokeWithCallback report progress to a PrivacyStepper instead: sendRequests sets the request
 * count and posts step 0. It then gives each identifier a PrivacyRevokeTask on a serial background
 * task, and each task posts its own step when it finishes.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import com.mb.org.chromium.chrome.browser.ChromiumApplication;

import app.analytics.AnalyticsReporter;
import app.thread.BackgroundTasks;
import app.util.AppContext;
import app.util.LocaleUtils;

import identity.AnalyticsIdentity;
import identity.AnonymousIdentity;
import identity.FirebaseIdentity;

import identifiers.IdProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyManager {
    public static PrivacyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PrivacyManager() {
    }

    public boolean isApproved() {
        // The flag defaults to true, so nothing counts as approved until approve has saved false.
        return !mb.jalteria.common_business.provider.KvPrefs.getBooleanValue("pref_need_show_privacy_alert", true);
    }

    /**
     * Passed as the second argument of IdProvider.execute; it posts step 3 to the stepper.
     */
    private static void notifyDenied(PrivacyStepper callback) {
        callback.postStep(3);
    }

    /**
     * One task per map entry, and all of them share the same stepper.
     */
    private static void processRequests(Map<String, IdProvider> jobs, long time, PrivacyStepper callback, boolean agree) {
        for (Map.Entry<String, IdProvider> entry : jobs.entrySet()) {
            IdProvider idSupplier = entry.getValue();

            idSupplier.execute(new PrivacyRevokeTask(time, entry.getKey(), idSupplier, callback, agree),
                    () -> notifyDenied(callback));
        }
    }

    /**
     * Only the "5_2" identifier is reported here, and execute gets null as its second argument.
     */
    private void requestApproval(long now) {
        Map<String, IdProvider> requests = new HashMap<>();

        requests.put("5_2", AnalyticsIdentity.INSTANCE);

        for (Map.Entry<String, IdProvider> entry : requests.entrySet()) {
            IdProvider idSupplier = entry.getValue();

            idSupplier.execute(new PrivacyApprovalTask(now, entry.getKey(), idSupplier), null);
        }
    }

    private void sendRequests(long timestamp, PrivacyStepper callback, boolean forAgree) {
        Map<String, IdProvider> requests = new HashMap<>();

        requests.put("5_2", AnalyticsIdentity.INSTANCE);

        // Approving sends 1 request and revoking sends 3, which is the count given to
        // setTotalCount.
        if (!forAgree) {
            requests.put("1_0", AnonymousIdentity.INSTANCE);
            requests.put("5_1", FirebaseIdentity.INSTANCE);
        }

        callback.setTotalCount(requests.size());
        callback.postStep(0);

        // The requests are handed out on a serial background queue, after step 0 was already
        // posted on the calling thread.
        BackgroundTasks.postSerial(() -> processRequests(requests, timestamp, callback, forAgree));
    }

    public void approve() {
        AnalyticsReporter.enable();
        // The flag and time are saved before the request is queued, so isApproved is already true
        // when the task runs.
        mb.jalteria.common_business.provider.KvPrefs.saveBoolean("pref_need_show_privacy_alert", false);

        final long now = System.currentTimeMillis();

        mb.jalteria.common_business.provider.KvPrefs.saveLong("pref_privacy_approved_time", now);

        requestApproval(now);

        ChromiumApplication.initFacebookSdk(AppContext.getContext());
    }

    public void approveWithCallback(PrivacyStepper callback) {
        sendRequests(System.currentTimeMillis(), callback, true);
    }

    public void revokeWithCallback(PrivacyStepper callback) {
        long revokedTime = mb.jalteria.common_business.provider.KvPrefs.getLongValue("pref_privacy_revoke_time", 0);

        // The first revoke time is kept so that repeated attempts report the same timestamp
        if (revokedTime == 0) {
            revokedTime = System.currentTimeMillis();

            mb.jalteria.common_business.provider.KvPrefs.saveLong("pref_privacy_revoke_time", revokedTime);
        }

        sendRequests(revokedTime, callback, false);
    }

    public void resyncIfApproved() {
        // If no approval time was stored this passes 0, and PrivacyApprovalTask then does nothing.
        if (isApproved())
            requestApproval(mb.jalteria.common_business.provider.KvPrefs.getLongValue("pref_privacy_approved_time", 0));
    }

    /**
     * The nested holder creates the instance lazily, when getInstance first loads this class, and
     * class loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static final PrivacyManager INSTANCE = new PrivacyManager();
    }

    public String getEulaUrl() {
        // Region comes first, then the default locale's full form such as en_US.
        return String.format("http://www.browservendor.example/res/doc/eula.html?region=%1$s&lang=%2$s", LocaleUtils.region, Locale.getDefault().toString());
    }

    public String getPolicyUrl() {
        // Language comes first, then the region, joined by an underscore.
        return String.format("https://privacy.browservendor.example/all/%1$s_%2$s", Locale.getDefault().getLanguage(), LocaleUtils.region);
    }
}
