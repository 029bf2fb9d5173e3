/*
 * Callbacks for start, current position, finish and saved length.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.b.a;

public interface ProgressListener {

    void onStart();

    void onProgress(long current);

    void onFinish();

    void onSaved(long length);
}
