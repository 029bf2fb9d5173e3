/*
 * Runs the loop that drains MessageStore batch by batch into PubsubUploader. A single eagerly
 * created instance starts a dedicated HandlerThread whose looper drives an UploadWorker;
 * scheduleUpload and cancelUpload only post requests to that worker. uploadPending pulls batches
 * while canUpload holds and stops at a batch cap, an empty batch or a batch marked last.
 */
package app.analytics.upload;

import android.os.HandlerThread;

import support.Logger;
import support.NetworkChecker2;
import support.UploadBlocker;
import store.MessageStore;

public class UploaderEngine {
    private static volatile UploaderEngine sInstance = new UploaderEngine();
    private UploadWorker worker;

    /**
     * Outcome of one publish call: success lets the messages be deleted, while shouldDiscard,
     * which publish sets only on failure, has them discarded instead.
     */
    static class UploadResult {
        public boolean shouldDiscard = false;
        public boolean success;

        UploadResult(boolean success, boolean shouldDiscard) {
            this.success = success;
            this.shouldDiscard = shouldDiscard;
        }
    }

    private UploaderEngine() {
        startWorker();
    }

    public static UploaderEngine getInstance() {
        return sInstance;
    }

    private void startWorker() {
        HandlerThread thread = new HandlerThread("mi_ad_pubsub_uploader_worker");
        thread.start();
        // getLooper waits until the new thread has prepared its looper, so the worker is bound to
        // that thread.
        this.worker = new UploadWorker(thread.getLooper());
    }

    /**
     * Uploading needs a network connection, no block from UploadBlocker for this tag, and uploads
     * not disabled in MessageStore; the check runs again before every batch.
     */
    private boolean canUpload() {
        if (!NetworkChecker2.isConnected() || UploadBlocker.isBlocked("UploaderEngine") || MessageStore.getInstance().isUploadDisabled()) {
            Logger.debug("UploaderEngine", "not match the upload status，即将返回");
            return false;
        }
        return true;
    }

    public synchronized void scheduleUpload(boolean isInitialCheck) {
        if (this.worker != null) {
            this.worker.postUpload(isInitialCheck);
        } else {
            Logger.warn("UploaderEngine", "*** impossible, upload timer should not be null");
        }
    }

    public synchronized void cancelUpload() {
        if (this.worker != null) {
            this.worker.postInitCheck();
        } else {
            Logger.warn("UploaderEngine", "*** impossible, isInitCheckUpload timer should not be null");
        }
    }

    public boolean uploadPending() {
        try {
            // This caps batches, not messages: callCount grows by one per uploaded batch, so the
            // loop returns true after 100 batches, or 1000 when Logger.isDebug is set.
            int maxItemsPerCall = 100;
            int callCount = 0;
            while (canUpload()) {
                if (Logger.isDebug) {
                    maxItemsPerCall = 1000;
                }
                if (callCount >= maxItemsPerCall) {
                    return true;
                }
                MessageBatch batch = MessageStore.getInstance().nextBatch();
                if (batch == null || batch.messages == null || batch.messages.size() == 0) {
                    Logger.debug("UploaderEngine", "满足条件的记录为空，即将返回");
                    return true;
                }
                PubsubUploader.uploadBatch(batch);
                if (batch.isLastBatch) {
                    Logger.debug("UploaderEngine", "No more records ");
                    return true;
                }
                callCount++;
            }
            // false means the loop stopped because canUpload failed; true covers the cap, an empty
            // or last batch, and any exception.
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
