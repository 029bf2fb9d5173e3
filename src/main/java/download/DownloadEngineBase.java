/*
 * Subclasses move state through the codes 2002 to 2007 that stateToName labels, and the
 * is-predicates test that field. startProgressTimer runs updateProgress and then updateSpeed
 * against the shared taskInfo on every tick and pushes the results to the storage engine.
 * stopProgressTimer ends the ticks, and reset clears the speed baseline so the next measurement
 * starts from zero.
 */
package download;

import android.content.Context;

import app.download.DownloadEngine;
import app.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for download engines: keeps the engine state and, while the timer runs,
 * reports progress and speed once a second.
 */
public abstract class DownloadEngineBase implements DownloadTaskEngine {

    protected Context context;

    protected DownloadInfo taskInfo;
    protected DownloadEngine storage;

    private Timer observerTimer;

    /**
     * A new engine starts in the paused state, 2005, until a subclass changes it.
     */
    protected int state = 2005;
    /**
     * Holds the currentBytes seen at the previous tick and serves as the baseline for the per-tick
     * byte delta.
     */
    private long lastCompletedBytes = 0;
    private int lastPercent =  0;

    public DownloadEngineBase(Context context, DownloadEngine storage, DownloadInfo task) {
        this.context = context;
        this.taskInfo = task;
        this.storage = storage;
    }

    protected String getStateName() {
        return stateToName(getState());
    }

    protected String stateToName(int state) {
        switch (state) {
            case 2002:
                return "ENGINE_PREPARING";
            case 2003:
                return "ENGINE_DOWNLOADING";
            case 2004:
                return "ENGINE_PAUSING";
            case 2005:
                return "ENGINE_PAUSED";
            case 2006:
                return "ENGINE_COMPLETED";
            case 2007:
                return "ENGINE_ERROR";
            default:
                return String.valueOf(state);
        }
    }

    protected int getState() {
        return state;
    }

    public boolean isCompleted() {
        return state == 2006;
    }

    public boolean isDownloading() {
        return state == 2003;
    }

    public boolean isError() {
        return state == 2007;
    }

    public boolean isPaused() {
        return state == 2005;
    }

    public boolean isPausing() {
        return state == 2004;
    }

    public boolean isPreparing() {
        return state == 2002;
    }

    protected void updateProgress(DownloadInfo info) {
        long total = info.totalBytes;
        long bytesDownloaded = info.downloadedBytes;

        // Division happens in float to avoid integer truncation to 0, for example 512 of 2048
        // bytes gives 0.25 * 100 = 25. An unknown total of 0 yields 0, and the min caps the value
        // at 100 if downloaded bytes exceed the total.
        int percent = total != 0 ? ((int) (((float) bytesDownloaded / (float) total) * 100)) : 0;
        percent = Math.min(percent, 100);

        taskInfo.percent = percent;
        lastPercent = info.percent;
    }

    protected void updateSpeed(DownloadInfo info) {
        // Floored at 0 so a counter that moved backwards reports no speed instead of a negative
        // one. For example, 1,500,000 minus a baseline of 1,000,000 gives 500,000 bytes for that
        // one-second tick.
        long deltaBytes = Math.max(taskInfo.currentBytes - lastCompletedBytes, 0);
        taskInfo.deltaBytes = deltaBytes;

        // A percent update is sent only when bytes moved, but speed is sent on every tick, so a
        // stall reports a zero delta.
        if (deltaBytes > 0) {
            storage.notifyDownloadPercent(taskInfo);
        }
        storage.notifyDownloadSpeed(taskInfo);

        lastCompletedBytes = info.currentBytes; // !! cleared by reset()
    }

    protected void startProgressTimer() {
        Logger.info("MintBrowserDownload", "MultiThreadWorker.startObserverDownloadTimer() : task " + taskInfo.taskId);
        // The null check keeps repeated starts from stacking timers; the initial delay of 0 makes
        // the first update immediate, followed by one every 1000 ms.
        if (observerTimer == null) {
            observerTimer = new Timer();
            observerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the caller's thread.
                    updateProgress(taskInfo);
                    updateSpeed(taskInfo);
                }
            }, 0, 1000);
        }
    }

    protected void stopProgressTimer() {
        if (observerTimer != null) {
            // A cancelled Timer cannot be rescheduled, so it is dropped, and the next
            // startProgressTimer creates a new one.
            observerTimer.cancel();
            observerTimer = null;
            Logger.info("MintBrowserDownload", "MultiThreadWorker.stopObserverDownloadTimer() : task " + taskInfo.taskId);
        }
    }

    @Override
    public void reset() {
        lastCompletedBytes = 0;
        lastPercent = 0;
    }

}
