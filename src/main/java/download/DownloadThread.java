/*
 * Downloads one byte range of a file over HTTP into a shared output file, as a Runnable. run()
 * opens a GET connection, adding a Range header when resuming against a range-capable server. It
 * reads 8 KiB chunks into a large write buffer, flushes that buffer to the file at the range's
 * position, and reports sizes and progress to the MultiThreadWorker. A Timer watchdog interrupts
 * the worker when a 30 second period passes with no chunk read. The state (0 initial, 1 running, 2
 * stopped, 3 finished, 4 error) ends through onStop, onFinish or onError, each of which frees the
 * buffers and calls the ThreadListener; prepare() resets it before another run.
 */
package download;

import android.text.TextUtils;
import android.webkit.CookieManager;

import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class DownloadThread implements Runnable {
	public int threadIndex = -1;
	/**
	 * The file position where the next run starts writing; prepare() recomputes it from
	 * rangeLength and downloadedBytes.
	 */
	private long startOffset = 0;
	private long endOffset = 0;
	private long downloadedBytes = 0;
	/**
	 * Despite its name this acts as the range's origin: rangeLength + downloadedBytes gives the
	 * resume position, and endOffset - rangeLength + 1 gives the byte count that means finished.
	 */
	private long rangeLength = 0;

	private URL url;
	private RandomAccessFile file;
	private boolean stopRequested = false;
	private Thread workThread;
	private File outputFile;
	/**
	 * Used only to decide whether run() sends a Range header.
	 */
	private long resumeOffset;
	private ThreadListener listener;
	private MultiThreadWorker manager;

	private int state = 0;
	private boolean buffersAllocated;
	ByteBuffer readBuffer;
	ByteBuffer writeBuffer;
	/**
	 * Counts raw bytes read, including bytes not yet flushed; prepare() zeroes it for servers
	 * without range support.
	 */
	int bytesReadTotal = 0;

	private Timer observerTimer;
	private DownloadInfo task;
	private int observeCounter = 0;
	private int lastObserveCounter = 0;

	static final int WIFI_BUFF_SIZE = 1024 * 8;
	/**
	 * 8192 * 512 = 4,194,304 bytes collected before each file write.
	 */
	static final int FLUSH_BUFF_SIZE = WIFI_BUFF_SIZE * 512;

	public DownloadThread(int threadId, MultiThreadWorker manager, DownloadInfo task, URL url, File output, long startPos,
			long offset, long rangeStart, long rangeEnd, ThreadListener listener) {
		this.url = url;
		this.outputFile = output;
		this.resumeOffset = startPos;
		this.manager = manager;
		this.threadIndex = threadId;
		this.downloadedBytes = offset;
		this.startOffset = rangeStart;
		this.endOffset = rangeEnd;
		this.task = task;
		// Example: rangeStart 1000 with 200 bytes already done gives 800, and prepare() then puts
		// startOffset back at 800 + 200 = 1000.
		this.rangeLength = rangeStart - offset;
		this.listener = listener;
		checkCompleted(rangeStart, rangeEnd, offset);
	}

	/**
	 * Writes the buffered bytes, advances downloadedBytes by that amount and reports both the
	 * delta and the new total to the manager. A deleted task drops the buffer instead. Write
	 * failures are only logged, and the buffer then keeps its bytes because clear() comes after
	 * the write.
	 */
	private void flushToFile(RandomAccessFile file) throws IOException {
		if(task.isDeleted()){
			writeBuffer.clear();
			return;
		}
		
		try {
			int length = writeBuffer.position();
			if (length <= 0)
				return;

			// Writes at the file pointer, which seek(startOffset) placed and each write advances,
			// so successive flushes land back to back.
			file.write(writeBuffer.array(), 0, length);
			writeBuffer.clear();

			downloadedBytes = downloadedBytes + length;
			Logger.error("MintBrowserDownload", "DownloadThread.writeToFile(): Task=" + task.taskId + ", Thread=" + threadIndex + " length=" + length +" DownLength=" + downloadedBytes);

			manager.syncDownloadFileSize(threadIndex, (long) length);
			manager.setThreadProgress(threadIndex, downloadedBytes);

		} catch (Exception ex) {
			Logger.error("MintBrowserDownload", "writeToFile:" + ex.getMessage());
		}
	}

	private void flush(RandomAccessFile file) throws IOException {
		flushToFile(file);
	}

	/**
	 * Counts the bytes toward the manager's total as soon as they are read, before they reach the
	 * file, then copies them from the read buffer into the write buffer.
	 */
	private void transferToBuffer(long readed) {
		if (readed <= 0)
			return;

		manager.addDownloadedSize(readed);
		writeBuffer.put(readBuffer.array(), 0, (int) readed);
	}

	private void allocateBuffers() {
		try {
			// If the 4 MiB write buffer cannot be allocated, a 64 KiB one is used; 8 KiB reads
			// still fit after each flush.
			readBuffer = ByteBuffer.allocate(WIFI_BUFF_SIZE);
			writeBuffer = ByteBuffer.allocate(FLUSH_BUFF_SIZE);
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			readBuffer = ByteBuffer.allocate(WIFI_BUFF_SIZE);
			writeBuffer = ByteBuffer.allocate(65536);
		}
		buffersAllocated = true;
	}

	private void doStop() {
		try {
			if (file != null) {
				flush(file);
			}
		} catch (IOException e) {
			Logger.error("MintBrowserDownload", "DownloadThread.doStop() error:" + e.toString());
		}

		onStop();
	}

	private void onError(int error, String errorText) {
		// The timer is stopped before the flush so the watchdog cannot interrupt a thread that is
		// already failing.
		stopObserverTimer();
		try {
			if (file != null)
				flush(file);
		} catch (IOException e) {
		}
		Logger.error("MintBrowserDownload", "DownloadThread.onError() :  Task  " + task.taskId + ", Thread " + threadIndex + " "
				+ errorText);
		clearBuffers();
		state = 4;
		listener.onError(threadIndex, error, errorText);
	}

	private void onFinish() {
		Logger.info("MintBrowserDownload", "DownloadThread.onFinish() :  Task  " + task.taskId + ", Thread " + threadIndex
				+ " download finish.");
		clearBuffers();
		state = 3;
		listener.onFinish(threadIndex);
	}

	private void onStart() {
		if (!buffersAllocated)
			allocateBuffers();
		// Recorded so the watchdog timer thread can interrupt this worker.
		workThread = Thread.currentThread();
		state = 1;
		listener.onStart(threadIndex);
	}

	private void onStop() {
		Logger.info("MintBrowserDownload", "DownloadThread.onStop() :  Task  " + task.taskId + ", Thread " + threadIndex
				+ " download stop.");
		clearBuffers();
		state = 2;
		listener.onStop(threadIndex);
	}

	private void countObserve() {
		observeCounter++;
	}

	// A resumable range that is already fully covered needs no further download.
	private void checkCompleted(long rangeStart, long rangeEnd, long offset) {
		// Example: a saved range with start 2000 and end 1999 makes run() call onFinish without
		// opening a connection.
		if (task.supportsRange && offset > 0 && rangeStart >= rangeEnd && rangeEnd > 0) {
			state = 3;
		}
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public int getState() {
		return state;
	}

	public boolean isFinished() {
		return state == 3;
	}

	public boolean isRunning() {
		return state == 1;
	}

	public boolean isStopped() {
		return state == 2;
	}

	private void clearBuffers() {
		readBuffer = null;
		writeBuffer = null;
		buffersAllocated = false;
	}

	// Watchdog: interrupts the worker when no data arrived during a whole period.
	private void startObserverTimer() {

		Logger.error("MintBrowserDownload",
				String.format("DownloadThread.startObserverTimeoutTimer() : Task %d Thread %d .", task.taskId,
						threadIndex));
		// A timer already running is reused, so each object has at most one watchdog.
		if (observerTimer == null) {
			observerTimer = new Timer();

			observerTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Each 30 s tick compares the read count with the previous tick's; an
					// unchanged count means no data arrived, so the worker is interrupted and the
					// watchdog ends.
					if (observeCounter == lastObserveCounter) {
						if (workThread != null) {
							workThread.interrupt();
							Logger.error("MintBrowserDownload",
									String.format(
											"DownloadThread.mObserverTimeoutTimer() : Task %d Thread %d donwload timeout !",
											task.taskId, threadIndex));
						} else {
							Logger.error(
									"MintBrowserDownload",
									String.format(
											"DownloadThread.mObserverTimeoutTimer() : Task %d Thread %d donwload timeout ! But mCurrDownloadThread=null. ",
											task.taskId, threadIndex));
						}
						stopObserverTimer();
					} else {
						lastObserveCounter = observeCounter;
					}
				}
			}, 30000l, 30000l);
		}
	}

	/**
	 * Synchronized because both the timer thread and the worker thread call it.
	 */
	private synchronized void stopObserverTimer() {
		if (observerTimer != null) {
			observerTimer.cancel();
			observerTimer = null;
			Logger.error("MintBrowserDownload",
					String.format("DownloadThread.stopObserverTimeoutTimer() : Task %d Thread %d .", task.taskId,
							threadIndex));
		}
	}

	@Override
	public void run() {
		// Guards: a pending stop ends at once, a running or stopped object ignores the call until
		// prepare(), and a range already complete reports finished.
		if (stopRequested) {
			onStop();
			return;
		}
		if (isRunning() || isStopped())
			return;
		if (isFinished()) {
			onFinish();
			return;
		}

		onStart();
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			if (TextUtils.isEmpty(task.cookie)) {
				conn.setRequestProperty("Referer", task.url);
			} else {
				conn.setRequestProperty("Referer", task.cookie);
			}
			conn.setRequestProperty("Charset", "UTF-8");
			// Without range support the whole resource is requested again, and prepare() has
			// zeroed downloadedBytes to match.
			if (resumeOffset > 0 && task.supportsRange) {
				conn.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
			}

			if (null != task.referer) {
				conn.setRequestProperty("User-Agent", task.referer);
			}

			if (CookieManager.getInstance().getCookie(url.toString()) != null) {
				conn.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url.toString()));
			}
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();



			// Only 200 and 206 proceed; any other 4xx or 5xx code reports error 11, and other
			// codes report error 1.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL
					&& conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Pattern pat = Pattern.compile("[4-5]{1}[0-9]{2}");
				if(pat.matcher(String.valueOf(conn.getResponseCode())).matches()){
					onError(11, "the server failure");
					return;
				}
				
				onError(1,
						"url that you conneted has error ...+responseCode=" + conn.getResponseCode());
				return;
			}


			// "rwd" makes each write reach the storage device before returning; several threads
			// share the file, each seeking to its own offset.
			file = new RandomAccessFile(outputFile, "rwd");
			file.seek(startOffset);
			input = conn.getInputStream();

			Logger.info("MintBrowserDownload",
					String.format(
							"DownloadThread.run() : Task %d, Thread %d start download [%d, %d]",
							task.taskId, threadIndex, startOffset,
							Math.max(startOffset + conn.getContentLength(), 0l)));

			startObserverTimer();
			do {
				// Blocks up to the 20 s read timeout, and stopRequested is checked only after each
				// read returns.
				int readed = input.read(readBuffer.array(), 0, WIFI_BUFF_SIZE);
				if (readed == -1)
					break;

				countObserve();

				bytesReadTotal = bytesReadTotal + readed;
				// Flushes first when the chunk would not fit, so put() never overflows the buffer.
				if (writeBuffer.position() + readed > writeBuffer.capacity()) {
					flushToFile(file);
				}

				transferToBuffer(readed);

			} while (!stopRequested);

			stopObserverTimer();

			if (writeBuffer.position() > 0) {
				flush(file);
			}

			// One more read distinguishes end of stream (-1) from a loop left because of
			// stopRequested.
			if (input.read(readBuffer.array(), 0, WIFI_BUFF_SIZE) == -1) {
				if (task.totalBytes > 0) {
					// Example: rangeLength 800 and endOffset 1999 need exactly 1200 bytes,
					// covering positions 800 to 1999 inclusive.
					if (downloadedBytes > 0 && downloadedBytes == (endOffset - rangeLength + 1)) {
						onFinish();
					} else {
						Logger.error("mira","download:"+downloadedBytes+",filesize :"+task.totalBytes);
						onError(1, "exit while.");
					}
				} else {
					onFinish();
				}
			} else {
				if (stopRequested)
					onStop();
				else
					onError(1, "exit while.");
			}

		} catch (InterruptedIOException ioex) {
			// This catch precedes the IOException catch because it is a subclass; connect and read
			// timeouts arrive here as code 10.
			ioex.printStackTrace();
			if (stopRequested)
				doStop();
			else
				onError(10, "timeout");
		} catch (IOException ioex) {
			ioex.printStackTrace();
			if (stopRequested)
				doStop();
			else {
				// The message text picks the code: "TIMEDOUT" gives 10, an aborted connection or
				// an unresolved host gives 12, and anything else gives 2.
				if (ioex.getMessage() != null && ioex.getMessage().contains("TIMEDOUT")) {
					onError(10, ioex.getMessage());
				}else if(ioex.getMessage() != null && (ioex.getMessage().contains("connection abort")||ioex.getMessage().contains("No address associated with hostname"))){
					onError(12, ioex.getMessage());
				}else{
					onError(2, ioex.getMessage());
				}
				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (stopRequested)
				doStop();
			else
				onError(1, ex.getMessage());
		} finally {
			// Resources close after every outcome, including the early returns on bad responses.
			try {
				if (file != null)
					file.close();
				if (input != null)
					input.close();
				if (conn != null)
					conn.disconnect();
			} catch (IOException ioex) {
				ioex.printStackTrace();
				Logger.error("MintBrowserDownload", "DownloadThread.run(): Task=" + task.taskId + ", Thread=" + threadIndex
						+ " finally IOException : " + ioex.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				Logger.error("MintBrowserDownload", "DownloadThread.run(): Task=" + task.taskId + ", Thread=" + threadIndex
						+ " finally IOException : " + ex.toString());
			}
		}

	}

	/**
	 * Must run before reuse, since run() returns at once while the state is running or stopped.
	 * Always returns true.
	 */
	public boolean prepare() {
		if (!task.supportsRange) {
			downloadedBytes = 0;
			bytesReadTotal = 0;
		}
		// Example: rangeLength 800 after 500 downloaded bytes resumes at 1300; without range
		// support it restarts at 800.
		startOffset = rangeLength + downloadedBytes;
		if (writeBuffer != null)
			writeBuffer.clear();
		if (readBuffer != null)
			readBuffer.clear();
		stopRequested = false;
		state = 0;
		observeCounter = 0;
		lastObserveCounter = 0;
		return true;
	}

	/**
	 * Codes without a name, such as 0, are returned as their number.
	 */
	public String stateName(int s) {
		switch (s) {
		case 3:
			return "FINISH";
		case 1:
			return "RUNNING";
		case 2:
			return "STOP";
		case 4:
			return "ERROR";
		default:
			return String.valueOf(s);
		}
	}

	/**
	 * Only raises the flag; the worker notices it after its current read and then flushes and
	 * reports onStop.
	 */
	public void requestStop() {
		stopRequested = true;
	}

	/**
	 * Each callback carries the thread's index so one listener can serve all range threads of a
	 * task.
	 */
	interface ThreadListener {
		void onStop(int threadIndex);

		void onFinish(int threadIndex);

		void onError(int threadIndex, int errCode, String errMsg);

		void onStart(int threadIndex);
	}
}
