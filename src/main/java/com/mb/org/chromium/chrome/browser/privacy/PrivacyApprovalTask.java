/*
 * Reports consent approval for one identifier to the agree endpoint until a success is recorded.
 * run does nothing when offline, when timestamp is 0, or when the flag stored under the current id
 * is already true. Otherwise it posts through requestResult and stores that flag on a success
 * answer. Errors and other answers leave the flag unset, so a later run tries again.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import app.util.NetworkUtils;

import browser.endpoints.ApiUrls;

import identifiers.IdProvider;

final class PrivacyApprovalTask extends PrivacyTask {
    PrivacyApprovalTask(long timestamp, String idType, IdProvider idSupplier) {
        super(timestamp, idType, idSupplier);
    }

    /**
     * accepted is unboxed; false stores nothing.
     */
    private void saveApprovalResult(Boolean accepted) throws Exception {
        if (accepted)
            mb.jalteria.common_business.provider.KvPrefs.saveBoolean("privacy_approved_result_" + idSupplier.get(), true);
    }

    @Override
    String getType() {
        return ApiUrls.PRIVACY_AGREE_URL;
    }

    @Override
    public void run() {
        // A 0 timestamp comes from resyncIfApproved when no approval time was saved.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) || timestamp == 0)
            return;

        final String key = "privacy_approved_result_" + idSupplier.get();

        // Already reported for this id
        if (mb.jalteria.common_business.provider.KvPrefs.getBooleanValue(key, false))
            return;

        new CompositeDisposable().add(requestResult()
                .subscribe(this::saveApprovalResult, PrivacyApprovalTask::ignoreError, PrivacyApprovalTask::ignoreComplete));
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private static void ignoreComplete() throws Exception {

    }
}
