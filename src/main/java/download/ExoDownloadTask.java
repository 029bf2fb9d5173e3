/*
 * Runs a download through the ExoPlayer download tracker instead of HTTP range threads. start()
 * registers a listener for the task's URL, and tracker state changes drive pause, reset, the
 * progress timer or failure. Each progress update first copies the byte counts from the tracker
 * and saves the record unless the task is deleted.
 */
package download;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.ExoDownloadManager;

import app.download.DownloadEngine;
import app.download3.DownloadStorage;
import download.tracker.DownloadManagerHolder;
import download.tracker.DownloadTracker;

public class ExoDownloadTask extends DownloadEngineBase {
	private Uri uri;
	private DownloadTracker downloadTracker;

	public ExoDownloadTask(Context context, DownloadEngine engine, DownloadInfo task) {
		super(context, engine, task);
		downloadTracker = DownloadManagerHolder.getInstance(this.context).getDownloadTracker();
	}

	@Override
	public void cancel() {
		cancelDownload();
	}

	@Override
	public void start() {
		// uri must be set before the listener is registered, because every callback compares
		// against it. The id handed on is the file the stream is written to.
		uri = Uri.parse(taskInfo.url);
		downloadTracker.prepareDownload(taskInfo.filePath, uri,"", stateListener);
		state = 2003;
	}

	@Override
	protected void updateProgress(DownloadInfo task) {
		syncState();
		super.updateProgress(task);
		if(!taskInfo.isDeleted())
		{
			DownloadStorage.getInstance(context).saveRecord(taskInfo);
		}		
	}

	/**
	 * The tracker reports every download, so events for other URIs are ignored.
	 */
	private DownloadTracker.DownloadTrackerListener stateListener = new DownloadTracker.DownloadTrackerListener() {
		@Override
		public void onTaskStateChanged(ExoDownloadManager exoDownloadManager,
										 ExoDownloadManager.TaskState taskState) {

			if (uri.equals(taskState.action.uri)) {
				switch (taskState.state) {
					case 2:
						pauseDownload();
						// reset() unregisters this listener, so no later events for the task
						// arrive.
						reset();
						break;
					case 1:
						startProgressTimer();
						break;
					case 3:
						reset();
						break;
					case 4:
						failDownload(1, "");
						break;
				}
			}
		}
		@Override
		public void onError(){
			failDownload(1, "");
		}
	};
	/**
	 * Stops the tracker's download, then resets and reports the task as paused to storage.
	 */
	public void cancelDownload() {
		state = 2004;
		DownloadManagerHolder.getInstance(context).getDownloadManager().stopDownload(uri);
		restartDownload();
	}

	public void pauseDownload() {
		state = 2006;
		syncState();
		// Marked segmented on pause and unsegmented on failure.
		taskInfo.segmented = true;
		storage.notifyDownloadCompleted(taskInfo);
	}
	
	@Override
	public void reset() {
		super.reset();
		state = 2005;
		stopProgressTimer();
		downloadTracker.removeListener(stateListener);
	}

	public void failDownload(int errorCode, String info) {
		state = 2007;
		taskInfo.segmented = false;
		taskInfo.errorCode = errorCode;
		// Attempts are zeroed along with recording the error before listeners are removed.
		taskInfo.attempts = 0;
		storage.notifyDownloadError(taskInfo);
		reset();
	}

	public void restartDownload() {
		reset();
		state = 2005;
		storage.notifyDownloadPaused(taskInfo);
	}

	// The total size is estimated from the downloaded bytes and the reported percentage.
	protected void syncState() {
		ExoDownloadManager.TaskState taskState = downloadTracker.getTaskState(uri);
		if (taskState != null) {
			taskInfo.downloadedBytes = taskState.downloadedBytes;
			taskInfo.currentBytes = taskState.downloadedBytes;
			if (taskState.downloadPercentage > 0) {
				// Example: 5,000,000 bytes at 25 percent gives 20,000,000; a percentage of 0 is
				// skipped to avoid dividing by zero.
				taskInfo.totalBytes = (long) (taskState.downloadedBytes*100 / taskState.downloadPercentage);
			}
		}
	}
}
