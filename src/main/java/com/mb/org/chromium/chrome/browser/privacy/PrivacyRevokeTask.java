/*
 * Sends one identifier's approve or revoke report, chosen by the approval flag, with idStatus 1,
 * and reports the outcome to a PrivacyStepper at most once. A success answer hands off to the
 * IdProvider's own agree or revoke when it supports that; otherwise it counts as done straight
 * away. A failure answer or an error counts as rejected. Both outcome runnables clear callback
 * after posting, so any later call does nothing.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import app.util.NetworkUtils;

import browser.endpoints.ApiUrls;

import identifiers.IdProvider;

import org.json.JSONException;
import org.json.JSONObject;

final class PrivacyRevokeTask extends PrivacyTask {
    private final boolean approval;
    private PrivacyStepper callback;

    PrivacyRevokeTask(long timestamp, String idType, IdProvider idSupplier, PrivacyStepper callback, boolean approval) {
        super(timestamp, idType, idSupplier);

        this.callback = callback;
        this.approval = approval;
    }

    /**
     * Posts step 1, then drops the stepper so no second step is posted.
     */
    private final Runnable approveRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.postStep(1);
                callback = null;
            }
        }
    };

    /**
     * Posts step 3, then drops the stepper.
     */
    private final Runnable rejectRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.postStep(3);
                callback = null;
            }
        }
    };

    /**
     * Example: approval true with agree support calls idSupplier.agree; approval false without
     * revoke support calls approveRunnable directly; a false answer always ends in rejectRunnable.
     */
    private void handleResult(Boolean value) throws Exception {
        if (value)
            if (approval && idSupplier.supportsAgree())
                idSupplier.agree(approveRunnable, rejectRunnable);
            else if (!approval && idSupplier.supportsRevoke())
                idSupplier.revoke(approveRunnable, rejectRunnable);
            else
                approveRunnable.run();
        else
            rejectRunnable.run();
    }

    private void handleError(Throwable error) throws Exception {
        rejectRunnable.run();
    }

    @Override
    protected JSONObject buildJson() {
        // Builds on the base body; a JSONException here is only logged.
        final JSONObject json = super.buildJson();

        try {
            json.put("idStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    String getType() {
        return approval ? ApiUrls.PRIVACY_AGREE_URL : ApiUrls.PRIVACY_REVOKE_URL;
    }

    @Override
    public void run() {
        // Offline is reported as step 3 right away, without a request.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            callback.postStep(3);
            callback = null;
            return;
        }

        new CompositeDisposable().add(requestResult()
                .subscribe(this::handleResult, this::handleError, PrivacyRevokeTask::ignoreComplete));
    }

    private static void ignoreComplete() throws Exception {

    }
}
