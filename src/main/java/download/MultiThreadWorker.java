/*
 * Downloads one task's file over HTTP by splitting it into byte ranges, each fetched by a
 * DownloadThread run on the executor from DownloadExecutor. start() leads to doPrepare(), which
 * runs sniff() on a private HandlerThread to follow redirects, read size, name and range support,
 * and create the target file. onPrepared() then runs on mainHandler and calls doDownload() to
 * create or resume the range threads. Thread events arrive through ThreadCallback, whose checks
 * end in onCompleted, onPaused or onError. The state field, threads array and taskInfo counters
 * are shared across these threads, and per-thread offsets are saved through DownloadStorage so a
 * later run resumes from them.
 */
package download;

import app.context2.AppContext;
import app.download.DownloadEngine;
import app.download3.DownloadStorage;
import app.download3.NetworkStateHelper;
import app.util.Logger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.CookieManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiThreadWorker extends DownloadEngineBase {
    private static final String TAG = "MintBrowserDownload";

    /**
     * Set true by onPrepared and cleared by reset; while it is true, start() skips the sniff step
     * and goes straight to doDownload.
     */
    private boolean prepared = false;
    // last HTTP response code
    private int responseCode = 0;
    /**
     * Target of the last 301/302 redirect
     */
    private String redirectUrl = "";
    /**
     * Using for set thread count that divided download task to parts iterate
     * download job
     */
    private int threadCount = 3;
    /**
     * One slot per range, indexed by thread id minus one. It is sized from threadCount at
     * construction and replaced by a one-slot array in sniff when ranges are not supported. Slots
     * stay null until createThread fills them and are nulled again by reset, and the loops over
     * this array skip null slots.
     */
    DownloadThread threads[] = new DownloadThread[threadCount];

    /**
     * Handler on workerThread, which runs sniff and record saving away from the creating thread.
     * It is created lazily in start(), so doPrepare and doDownload depend on start() having run
     * first.
     */
    private Handler workerHandler;
    private HandlerThread workerThread;
    /**
     * Handler of the thread that created this worker
     */
    android.os.Handler mainHandler = new android.os.Handler();
    /**
     * Holds 1001 normally. cancel() sets 1002 so that a deferred startWhenFinished does not
     * restart the download, and start() and reset() set it back to 1001.
     */
    private int pauseState = 1001;

    public MultiThreadWorker(Context context, DownloadEngine client, DownloadInfo taskInfo) {
        super(context, client, taskInfo);
    }

    /**
     * Final download URL after redirects, set by sniff and passed to every DownloadThread that
     * createThread builds; createThread falls back to taskInfo.url when sniff has not set it.
     */
    private URL url;
    /**
     * Target file inside taskInfo.file, created empty by sniff before any range thread writes into
     * it.
     */
    private File saveFile;
    /**
     * Size of the range each thread downloads
     */
    private long blockSize;
    /**
     * Content-Type of the response, without parameters
     */
    private String contentType = "";
    private String contentDisposition = "";  // Content-Disposition header of the response

    /**
     * Checks whether the server honours range requests, so the file can be split across threads.
     */
    private boolean checkSupportMultiThreads(String url, long fileSize) throws IOException{
        boolean isSupport = false;
        // An unknown size of -1, or an empty file, cannot be split, so range support is recorded
        // as false without making a request.
        if(fileSize <= 0){
            this.taskInfo.supportsRange = false;
            Logger.info(TAG, "MultiThreadWorker.checkSupportMultiThreads : "
                    + "Taskid=" + this.taskInfo.taskId + ", isSupport=" + taskInfo.supportsRange);
            return this.taskInfo.supportsRange;
        }

        URL tmpUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) tmpUrl.openConnection();
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        // Asks for the second half of the file. For a 1000-byte file this sends bytes=500-1000,
        // and range support is assumed only when the reply's length equals fileSize minus
        // rangeStart, here 500.
        long rangeStart = fileSize/2;
        long rangeEnd = fileSize;
        conn.setRequestProperty("Range", "bytes=" + rangeStart + "-" + rangeEnd);
        conn.setRequestProperty("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                + "application/x-shockwave-flash, application/xaml+xml, "
                + "application/vnd.ms-xpsdocument, application/x-ms-xbap, "
                + "application/x-ms-application, application/vnd.ms-excel, "
                + "application/vnd.ms-powerpoint, "
                + "application/msword, */*");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        if (TextUtils.isEmpty(taskInfo.cookie)) {
            conn.setRequestProperty("Referer", taskInfo.url);
        } else {
            conn.setRequestProperty("Referer", taskInfo.cookie);
        }
        conn.setRequestProperty("Charset", "UTF-8");
        if (taskInfo.referer != null) {
            conn.setRequestProperty("User-Agent", taskInfo.referer);
        }
        if (CookieManager.getInstance().getCookie(taskInfo.url) != null) {
            conn.setRequestProperty("Cookie",
                    CookieManager.getInstance().getCookie(taskInfo.url));
        }
        conn.connect();

        if(fileSize - rangeStart == conn.getContentLength()){
            isSupport = true;
        }
        // The result is stored on taskInfo as well as returned; sniff reads taskInfo.supportsRange
        // rather than the return value.
        taskInfo.supportsRange = isSupport;
        Logger.info(TAG, "MultiThreadWorker.checkSupportMultiThreads : "
                + "Taskid=" + this.taskInfo.taskId + ", isSupport=" + taskInfo.supportsRange
                + ",length = " + conn.getContentLength());
        conn.disconnect();
        return taskInfo.supportsRange;
    }

    private void resetProgress() {
        // Rolls the live byte counter back to the last total synced from the threads, dropping
        // bytes counted by addDownloadedSize since then; onError relies on this.
        if (taskInfo != null) {
            taskInfo.currentBytes = taskInfo.downloadedBytes;
        }
    }

    private long getAvailableStorage() {
        // Measures free space on the primary external storage only, whatever directory
        // taskInfo.file names.
        File file = Environment.getExternalStorageDirectory();
        String path = file.toString();
        long availableSpace = 0;
        try {
            StatFs stat = new StatFs(path);
            availableSpace = stat.getAvailableBytes();

        } catch (RuntimeException e) {
        }
        // A StatFs failure leaves 0, which makes hasSdCardSpace refuse any task that still has
        // bytes left to fetch.
        return availableSpace;
    }

    private String getFileName(HttpURLConnection conn) {
        // generate file name
        String filename = "";
        if (!TextUtils.isEmpty(taskInfo.fileName)) {
            filename = taskInfo.fileName;
        } else {
            int start = taskInfo.url.lastIndexOf('/') + 1;
            int end;
            if (taskInfo.url.indexOf('?') != -1) {
                end = taskInfo.url.indexOf('?');
            } else {
                end = taskInfo.url.length();
            }

            filename = taskInfo.url.substring(start, end);

            // A URL ending in '/' yields an empty segment, so the response headers are scanned for
            // Content-Disposition instead.
            if (filename == null || "".equals(filename.trim())) {
                // no name in the URL: try Content-Disposition, else a random name
                for (int i = 0; ; i++) {
                    String headerValue = conn.getHeaderField(i);
                    if (headerValue == null)
                        break;
                    String key = conn.getHeaderFieldKey(i);
                    if (key != null && "content-disposition".equals(key.toLowerCase())) {
                        // The match runs on the lowercased header, so the captured name is
                        // lowercase. Everything after filename= is taken and then cut to its last
                        // path segment by baseName.
                        Matcher m = Pattern.compile(".*filename=(.*)")
                                .matcher(headerValue.toLowerCase());
                        if (m.find()) {
                            String name = baseName(m.group(1));
                            if (name != null) {
                                return name;
                            }
                        }
                    }
                }
                // When no header gives a usable name, a random UUID with a .tmp suffix is used.
                filename = UUID.randomUUID() + ".tmp";// default file name
            }
            // Names derived here are passed through storage.generateUniqueFileName together with
            // the target directory; a name already set on the task is not.
            filename = storage.generateUniqueFileName(taskInfo.file, filename);
        }

        return filename;
    }

    /**
     * Returns the last path segment of the given name, or null if none is usable.
     */
    private static String baseName(String name) {
        // Cuts at the last '/' or '\', so "../dir/a.txt" gives "a.txt". An empty result, "." or
        // ".." returns null, and the caller then keeps scanning the headers.
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(sep + 1).trim();
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    public static Map<String, String> getResponseHeaders(HttpURLConnection conn) {
        // HttpURLConnection usually reports the status line at index 0 with a null key.
        // LinkedHashMap accepts that null key and keeps the server's order, and a repeated header
        // name keeps only its last value.
        Map<String, String> responseHeaders = new LinkedHashMap<String, String>();
        // The loop ends at the first index with no value, which is how HttpURLConnection marks the
        // end of the headers.
        for (int i = 0; ; i++) {
            String headerValue = conn.getHeaderField(i);
            if (headerValue == null)
                break;
            responseHeaders.put(conn.getHeaderFieldKey(i), headerValue);
        }
        return responseHeaders;
    }

    /**
     * get 302 Header
     */
    private String getLocationHeader(HttpURLConnection conn) {
        // The key match is case-sensitive, so a Location header sent in another case is not found
        // and "" is returned.
        Map<String, String> responseHeaders = getResponseHeaders(conn);
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            if ("Location".equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    private DownloadThread getThread(int threadId) throws MalformedURLException {
        // Thread ids start at 1, hence the index shift. An existing thread object is reused after
        // prepare(); otherwise a new one is built from the saved progress.
        DownloadThread dt = threads[threadId - 1];
        if (dt != null) {
            dt.prepare();
        } else {
            dt = createThread(threadId);
        }

        return dt;
    }


    /**
     * @param threadId thread's id(from 1 to THREADS_COUNT)
     * @return the thread for this part of the file
     */
    private DownloadThread createThread(int threadId) throws MalformedURLException {
        long progress = 0;
        final int tempThreadId = threadId;
        // Saved progress for this id is the number of bytes the thread has already written; it is
        // read only when the progress map is non-empty.
        if(taskInfo.segmentProgress.size() > 0){
            progress = taskInfo.segmentProgress.get(tempThreadId);
        }
        // 开始位置
        long startPos = blockSize * (tempThreadId - 1);
        // 结束位置
        long endPos = blockSize * tempThreadId > taskInfo.totalBytes
                ? taskInfo.totalBytes : blockSize * tempThreadId;
        // Ranges are inclusive. With totalBytes 10 and blockSize 4, thread 1 gets 0-3, thread 2
        // gets 4-7 and thread 3 gets 8-9, because the last end is clamped to totalBytes before one
        // is subtracted.
        endPos = endPos - 1;
        // Saved progress moves the start forward: thread 2 with 3 bytes saved resumes at 7. Both
        // ends are kept non-negative for the zero-size case.
        startPos = Math.max(startPos + progress, 0);
        endPos = Math.max(endPos, 0);
        if (this.url == null) {
            this.url = new URL(taskInfo.url);
        }
        Logger.info(TAG, "MultiThreadWorker.createDownloadThread :"
                + "Taskid= "+ taskInfo.taskId + ",  threadid=" + threadId + ", Range=" + startPos + "-"
                + endPos);
        DownloadThread dt =
                new DownloadThread(threadId, MultiThreadWorker.this,
                        taskInfo, this.url,
                        saveFile, blockSize, progress, startPos, endPos, mThreadCallBack);

        return dt;
    }


    /**
     * Retries are allowed only with a network connection and while state is 2002, 2003 or 2004,
     * the values set by doPrepare and sniff, doDownload, and doPause.
     */
    final boolean shouldResume(String url) {
        if(! NetworkStateHelper.isNetworkAvailable(AppContext.getContext())){
            Logger.error(TAG, "MultiThreadWorker.shouldResumeWhenError()" +
                    " when download error but network is none ");
            return false;
        } else if(state != 2002 &&
        		state != 2003 && state != 2004){
            return false;
        } else {
            // The limit is 9 for URLs containing one particular host name and 3 otherwise. While
            // downloading it is multiplied by the thread count, because every thread draws on the
            // same taskInfo.attempts counter; 3 threads give 9.
            int maxAttempts;
            if(url.contains("baidupcs.com")){
                maxAttempts = 9;
            } else {
            	maxAttempts = 3;
            }
            if(isDownloading()){
                maxAttempts = maxAttempts * threads.length;
            }
            // attempts is compared with <=, so with a limit of 3 the values 0 through 3 still
            // allow a retry. onError, onPaused and onPrepared reset it to 0.
            if (taskInfo.attempts <= maxAttempts){
                return true;
            }
        }

        return false;
    }

    /**
     * 重试下载对应的线程
     *
     * @param threadId
     */
    final void resumeThread(int threadId) {
        // Restarts one range thread after an error by reusing its object through getThread.
        // attempts is counted only after the executor accepts the thread, and any exception is
        // only logged.
        try {
            DownloadThread dt = getThread(threadId);
            DownloadExecutor.getInstance().getExecutor().execute(dt);
            taskInfo.attempts ++;
            Logger.error(TAG, "DownloadThread.Callback onError() : resume error thread and go on downloading , current resume counts = " + taskInfo.attempts);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Logger.error(TAG, "DownloadThread.Callback cause exception :" + e.getMessage());

        } catch (Exception e2){
            e2.printStackTrace();
            Logger.error(TAG, "DownloadThread.Callback cause exception :" + e2.getMessage());
        }
    }

    /**
     * Requests the task URL, follows redirects and reads file name, size and range support.
     */
    private void sniff(final Context context, MultiThreadWorker owner, DownloadInfo taskInfo, int threadCount) throws MalformedURLException, IOException, RuntimeException {
        // Setting 2002 here means the shouldResume check in handleError sees a state it accepts
        // when this pass fails.
        state = 2002;
        this.context = context;
        this.taskInfo = taskInfo;
        URL downloadUrl = new URL(taskInfo.url);
        // 通过远程url连接对象打开连接
        HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
        // 设置连接超时时间
        conn.setConnectTimeout(15000);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestMethod("GET");
        // On resume the request asks only for the bytes not yet downloaded, e.g. bytes=400-1000.
        // totalBytes is then left unchanged below, because a 206 reply's length covers only the
        // remainder.
        if (taskInfo.downloadedBytes > 0) {
            Logger.info(TAG, String.format("MultiThreadsWorker.Sniff(): " + "taskId=%d, " + "HttpURLConnection.Range[%d, %d]",
                    taskInfo.taskId, taskInfo.downloadedBytes, taskInfo.totalBytes));
            conn.setRequestProperty("Range", "bytes=" + taskInfo.downloadedBytes + "-" + taskInfo.totalBytes); //add request range header (download continue)
        }
        conn.setRequestProperty("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                + "application/x-shockwave-flash, application/xaml+xml, "
                + "application/vnd.ms-xpsdocument, application/x-ms-xbap, "
                + "application/x-ms-application, application/vnd.ms-excel, "
                + "application/vnd.ms-powerpoint, "
                + "application/msword, */*");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        if (TextUtils.isEmpty(taskInfo.cookie)) {
            conn.setRequestProperty("Referer", taskInfo.url);

        } else {
            conn.setRequestProperty("Referer", taskInfo.cookie);
        }
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("User-Agent", taskInfo.referer);  //UserAgent
        if (CookieManager.getInstance().getCookie(taskInfo.url) != null) {
            conn.setRequestProperty("Cookie",   // 添加Cookie属性
                    CookieManager.getInstance().getCookie(taskInfo.url));
        }
        // A connect failure disconnects here and rethrows the IOException, which doPrepare maps to
        // an error type.
        try {
            conn.connect();
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
        // follow 301/302 redirects
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {  //客户端重定向---直到获取最后跳转URL
            // 最多跳转5次
            int jumpCount = 0;
            // Only 301 and 302 are followed; any other 3xx falls through to the failure branch
            // below. Each hop reads the Location header of the previous reply into redirectUrl,
            // which later becomes the download URL.
            redirectUrl = getLocationHeader(conn);
            // 连续跳转
            while (jumpCount < 5) {
                // At most five follow-up requests are made. An empty redirectUrl, from a reply
                // with no Location header, makes new URL throw MalformedURLException, which
                // doPrepare reports as error 5 through handleError.
                jumpCount++;

                downloadUrl = new URL(redirectUrl);
                HttpURLConnection conn302 = (HttpURLConnection) downloadUrl
                        .openConnection();
                conn302.setRequestProperty("Connection", "Keep-Alive");
                conn302.setConnectTimeout(15000);
                conn302.setRequestMethod("GET");
                conn302.setRequestProperty("Accept",
                        "image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                                + "application/x-shockwave-flash, application/xaml+xml, "
                                + "application/vnd.ms-xpsdocument, application/x-ms-xbap, "
                                + "application/x-ms-application, application/vnd.ms-excel, "
                                + "application/vnd.ms-powerpoint, "
                                + "application/msword, */*");
                conn302.setRequestProperty("Accept-Language", "zh-CN");
                conn302.setRequestProperty("Referer", taskInfo.url);
                conn302.setRequestProperty("Charset", "UTF-8");
                if (taskInfo.referer != null) {
                    conn302.setRequestProperty("User-Agent", taskInfo.referer);
                }
                if (CookieManager.getInstance().getCookie(redirectUrl) != null) {
                    conn302.setRequestProperty("Cookie",
                            CookieManager.getInstance().getCookie(redirectUrl));
                }

                try {
                    conn302.connect();
                    responseCode = conn302.getResponseCode();
                } catch (IOException e) {
                    conn302.disconnect();
                    conn.disconnect(); //disconnecting the prevous connection
                    throw e;
                }

                // Another redirect closes this hop and loops again. Any other code makes this
                // connection replace conn, so the code below reads its headers.
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    this.redirectUrl = getLocationHeader(conn302);
                    conn302.disconnect();
                } else {
                    conn.disconnect();  //disconnect the 302 connection
                    conn = conn302;     // continue with the redirected connection
                    break;
                }
            }

            // The reply is still a redirect after five hops; doPrepare matches the message "302
            // too much" and reports error type 6.
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                Logger.error(TAG, "MultiThreadWorker.Sniff(): 302 conunt too much. Taskid=" + taskInfo.taskId);
                conn.disconnect();
                throw new RuntimeException("302 too much");
            }
        }

        // Both 200 and 206 count as success; 206 is the reply to a resumed request that carries a
        // Range header.
        if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // The URL used by all range threads is the last redirect target or, with no redirect,
            // the task URL.
            if (!TextUtils.isEmpty(redirectUrl)) {
                url = new URL(redirectUrl);
            } else {
                url = new URL(taskInfo.url);
            }
            // read Content-Type and Content-Disposition
            printResponseHeader(conn);
            // 获取此次下载文件大小
            if(taskInfo.downloadedBytes <= 0){
                // getContentLength returns -1 when the length is unknown. totalBytes can then be
                // -1, which later forces a single thread and a blockSize of 0.
                taskInfo.totalBytes = conn.getContentLength();   //conn.getContentLength를 http의 content-length에 대응시킨다.
            }
            // check whether the server supports ranged multi-threaded download
            if(!taskInfo.url.contains("baidupcs.com")){
                // This check is skipped for URLs containing one particular host name, and those
                // URLs always get a single thread below.
                checkSupportMultiThreads(url.toString(), taskInfo.totalBytes);
            }

            // 如果返回多线程不支持，则直接返回使用单线程进行文件的下载
            if(!taskInfo.supportsRange || taskInfo.url.contains("baidupcs.com")) {
                // A new one-slot array drops any thread objects kept from a previous run.
                this.threads = new DownloadThread[1];
            }

            // 获取文件名
            taskInfo.fileName = getFileName(conn);

            // RandomAccessFile in rw mode creates the file if it is missing and leaves the bytes
            // of a partial download in place, so the file exists before any thread writes into it.
            saveFile = new File(taskInfo.file, taskInfo.fileName);
            taskInfo.filePath = saveFile.toString();
            // 本地建立访问文件-----------建立文件
            RandomAccessFile accessFile = new RandomAccessFile(saveFile, "rw");
            accessFile.close();
            // 关闭远程下载连接
            conn.disconnect();
            // 设置每条下载分段大小
            blockSize = (taskInfo.totalBytes % this.threads.length) == 0 ? taskInfo.totalBytes / this.threads.length : taskInfo.totalBytes / this.threads.length + 1;
            // blockSize above is totalBytes divided by the thread count, rounded up: 10 bytes over
            // 3 threads gives 4, leaving the last range short. A size of -1 over one thread gives
            // -1, which is clamped to 0 here.
            if(blockSize < 0){
                blockSize = 0;
            }
            Logger.info(
                    TAG,
                    "MultiThreadWorker.Sniff() :  Taskid=" + taskInfo.taskId
                            + ", Thread original range=" + blockSize + ",MultiThreadWorker.Sniff(): "
                            + "saveFile=" + saveFile.getPath() + ", fileSize=" + taskInfo.totalBytes + " url=" + taskInfo.url);
        }
        else {
           // Codes 400 to 599 are reported as error 11 and sniff returns normally, so doPrepare
           // checks responseCode again. Any other code, such as a 3xx other than 301/302 or a 2xx
           // other than 200/206, throws and reaches handleError as error 1.
           conn.disconnect();
           if(Pattern.compile("[4-5]{1}[0-9]{2}").matcher(String.valueOf(responseCode)).matches()) {
            	
               onError(11, "the server failure");
            } else {
                Logger.info(TAG, "server no response :  Taskid=" + taskInfo.taskId +
                        ", ua =" + taskInfo.referer +
                        ", responseCode=" + responseCode);
                throw new RuntimeException("server no response : response code =" + responseCode);
            }
        }
    }

    /**
     * Check the file complete or not
     * @param taskInfo
     * @return
     */
    public static boolean verifyDownloadFile(DownloadInfo taskInfo) {
        // This method is static and is called from ThreadCompletedCheck as well as isTaskComplete.
        // A missing or empty file means nothing was written.
        File file = new File(taskInfo.filePath);
        long currentFileSize = file.length();
        if (currentFileSize <= 0) {
            Logger.info(TAG, String.format("MultiThreadWorker.verifyDownloadFile(): "
                    + "task %d not start download! ", taskInfo.taskId));
            return false;
        }

        // With a known size, success needs both the synced byte total and the on-disk length to
        // equal it. 1000 bytes synced with a 1000-byte file passes, while 900 bytes synced with a
        // 1000-byte file fails.
        if (taskInfo.totalBytes > 0) {   //fileSize为服务器下载文件的大小，保证与已届taskInfo.downloadedBytes当数值一致
            if (taskInfo.downloadedBytes == taskInfo.totalBytes
                    && currentFileSize == taskInfo.totalBytes) {
                Logger.info(TAG, String.format("MultiThreadWorker.verifyDownloadFile(): "
                        + "task %d verify success ! ",taskInfo.taskId));
                return true;
            } else {
                Logger.error(TAG, String.format("MultiThreadWorker.verifyDownloadFile(): "
                                + "task %d verify failed ! TaskInfo: [fileSize=%d, localFileSize=%d]",
                        taskInfo.taskId, taskInfo.totalBytes, currentFileSize));
                return false;
            }

        } else {
            // With no known size, the file's current length is adopted as totalBytes and the file
            // is accepted as complete.
            taskInfo.totalBytes = currentFileSize;
            Logger.info(TAG, String.format("MultiThreadWorker.verifyDownloadFile(): "
                    + "task %d verify success,task is not supportcontinue! ", taskInfo.taskId));
            return true;
        }
    }

    @Override
    public void cancel() {
        // The task is paused, not discarded. pauseState 1002 stops a queued startWhenFinished from
        // starting it again.
        Logger.info(TAG, "MultiThreadWorker.pauseDownload(): task " + taskInfo.taskId);
        pauseState = 1002;
        doPause();
    }

    private void addPendingRunnable(Runnable task, boolean removerDupilicated){
        // Passing true removes every earlier equal entry first, so startWhenFinished is queued at
        // most once however often start() is called while the task is pausing.
        if (removerDupilicated) {
            // remove duplicated runnables
            while (pendingRunnables.remove(task)) {}
        }	
        pendingRunnables.add(task);
    }
    private Runnable startWhenFinished = new Runnable() {
        @Override
        public void run() {
            // This runs from onPaused. A cancel() made while the pause was in progress takes
            // priority over the earlier start request.
            if (pauseState == 1002) {
                Logger.info(TAG, String.format("MultiThreadWorker.startDownload() : "
                        + "return. Task %d has be paused by user.", taskInfo.taskId));
                return;
            }
            start();
        }
    };

    private ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();

    // start or resume the download
    @Override
    public void start() {
    	 // The worker HandlerThread is created on the first start, and again after onCompleted has
    	 // quit and cleared it.
    	 if(workerThread == null) {
             workerThread = new HandlerThread(MultiThreadWorker.class.getCanonicalName());
             workerThread.start();
             workerHandler = new Handler(workerThread.getLooper());
         }

        // A task that is already complete, by isCompleted() or by a verified range-capable file,
        // is finalised without any network access.
        if (isCompleted() || isTaskComplete()) {
            onCompleted();
            Logger.error(TAG, String.format("MultiThreadWorker.startDownload(): "
                    + "return. task %d has compelted need update task status",
                    taskInfo.taskId));
            return;
        }
        
        
        // This check comes before pauseState is reset, so a start without network does not undo an
        // earlier cancel().
        if (!NetworkStateHelper.isNetworkAvailable(context)) {
            Logger.error(TAG, String.format("MultiThreadWorker.startDownload(): "
                    + "return. task %d network no connection!", taskInfo.taskId));
            onError(3, "network no connection!");
            return;
        }
        Logger.info(TAG, String.format("MultiThreadWorker.startDownload() : "
                + " Task %d", taskInfo.taskId));
        
        pauseState = 1001;
       
        if (isPreparing()) {
            Logger.info(TAG, String.format("MultiThreadWorker.startDownload() : "
                    + "return. Task %d is preparing.", taskInfo.taskId));
            return;
        }
        
        if (isDownloading()) {
            Logger.info(TAG, String.format("MultiThreadWorker.startDownload() : "
                    + "return. Task %d is downloading.", taskInfo.taskId));
            return;
        }

        // While threads are still stopping, the start is deferred. onPaused runs the queued
        // runnable after the pause has been recorded.
        if (isPausing()) {
            Logger.info(TAG, String.format("MultiThreadWorker.startDownload(): "
                    + "task %d wait download until previous download finish.", taskInfo.taskId));
            addPendingRunnable(startWhenFinished, true);
            return;
        }
        
        storage.notifyDownloadStart(taskInfo);

        // A prepared task skips the sniff and resumes its threads directly with the stored ranges
        // and block size.
        if (!isPrepared()) {
            doPrepare();
        } else {
            doDownload();
        }
    }

    @Override
    public void reset() {
        // Returns the worker to an unprepared condition with state 2005, the value onPaused also
        // sets. Thread objects are dropped so createThread rebuilds them from saved progress, and
        // queued handler callbacks and deferred runnables are discarded.
        super.reset();
        pauseState = 1001;
        state = 2005;
        for (int i = 0; i < threads.length; i++) {
            if (threads[i] != null) {
                threads[i] = null;
            }
        }
        prepared = false;
        // workerHandler exists only after start() has run at least once.
        if(workerHandler!= null){
            workerHandler.removeCallbacksAndMessages(null);
        }
        mainHandler.removeCallbacksAndMessages(null);
        this.stopProgressTimer();
        pendingRunnables.clear();
    }

    public boolean hasEnoughMemory() {
        long availMemory = getAvailableMemory();
        // Available system memory, read from ActivityManager.MemoryInfo.availMem, must exceed a
        // fixed byte threshold; otherwise the amount is logged and doPrepare reports error 7.
        if (availMemory > 8404992L){
            return true;
        } else {
            Logger.warning(TAG, "availMemory=" + Formatter.formatFileSize(context, availMemory));
        }
        return false;

    }

    public boolean hasSdCardSpace(DownloadInfo task) {
        long availableSpace = getAvailableStorage();
        // The remaining bytes are totalBytes minus the current count. With an unknown size of -1
        // this is negative, so the check passes.
        if (task.totalBytes - task.getCurrentBytes() > availableSpace) {
            Logger.warning("MintBrowserDownload", "DownloadTask.download() : SD card no memory.");
            return false;
        }

        return true;
    }

    public void doDownload() {
        Logger.info(TAG, String.format(
                "MultiThreadWorker.doDownload():  taskId=%d", taskInfo.taskId));
        // Finished threads are skipped, existing ones are reset with prepare(), and missing ones
        // are built by createThread, then each is handed to the executor.
        state = 2003;
        try {
        	for (int i = 0; i < threads.length; i++) {
                int threadId = i + 1;
                if (threads[i] != null && threads[i].isFinished()) {
                    Logger.info(TAG,
                            String.format(
                                    "MultiThreadWorker.doDownload : task %d , thread %d is finish.",
                                    taskInfo.taskId, threadId));
                } else {
                    if (threads[i] != null) {
                        threads[i].prepare();
                        Logger.info(
                                TAG,
                                "MultiThreadWorker.doDownload.resetDownloadThread : task " + taskInfo.taskId + ", thread " + threadId);
                    }
                    if (threads[i] == null) {
                        threads[i] = createThread(threadId);
                    }
                    if (threads[i] != null) {
                        DownloadExecutor.getInstance().getExecutor().execute(threads[i]);
                    }
                }
            }
            // Saving the record is posted to workerHandler, so start() must already have created
            // it; the save is skipped for deleted tasks.
            startProgressTimer();
        	workerHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(!taskInfo.isDeleted()){
						DownloadStorage.getInstance(context).saveRecord(taskInfo);
						storage.notifyDownloadStart(taskInfo);
					}
				}
			});

        } catch (MalformedURLException e1) {
            // URL errors map to error type 5, and executor rejection or any other exception maps
            // to 1. Threads submitted before the failure keep running.
            e1.printStackTrace();
            onError(5, e1.getMessage());
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            onError(1, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onError(1, e.getMessage());
        }
    }

    public void doPause() {
        // While downloading, state 2004 is set and each thread is asked to stop. onPaused is
        // reached later through ThreadCallback.onStop and ThreadPausedCheck, once no thread is
        // still running.
        if (isDownloading()) {
            Logger.info(TAG, "MultiThreadWorker.doPause(): task " + taskInfo.taskId
                    + " task status is " + getStateName());
            state = 2004;
            for (int i = 0; i < threads.length; i++) {
                if (threads[i] != null) {
                    threads[i].requestStop();
                 }
            }
        }else if(isPreparing()){
            // During preparation only the state changes; onPrepared checks isPausing() before it
            // starts downloading.
            Logger.info(TAG, "MultiThreadWorker.doPause(): task " + taskInfo.taskId
                    + " task status is " + getStateName());
            state = 2004;
        } else if(isError()){
        	// A task in error is moved to the paused state at once.
        	onPaused();
        } else{
            Logger.info(TAG, "MultiThreadWorker.doPause(): return. task " + taskInfo.taskId
                    + " is not downloading. task status is " + getStateName());
            return;
        }
    }

    public void doPrepare() {
        Logger.info(TAG, String.format("MultiThreadWorker.doPrepare():  taskId=%d", taskInfo.taskId));
        // sniff does blocking network I/O, so it runs on workerHandler. Each failure ends in
        // handleError or onError, and success posts onPrepared back to mainHandler.
        state = 2002;

        workerHandler.post(new Runnable() {

            @Override
            public void run() {

                try {

                    sniff(context, MultiThreadWorker.this, taskInfo, threadCount);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    MultiThreadWorker.this.handleError(5, e.getMessage(), taskInfo.url);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    // The IOException message chooses the type: a message ending in the EBUSY text
                    // gives 9, one containing TIMEDOUT gives 10, and any other gives 2.
                    if (e.getMessage() != null && e.getMessage().endsWith("EBUSY (Device or resource busy)")){
                        MultiThreadWorker.this.handleError(9,e.getMessage(),taskInfo.url);
                    } else if (e.getMessage() != null && e.getMessage().contains("TIMEDOUT")) {
                        MultiThreadWorker.this.handleError(10,e.getMessage(),taskInfo.url);
                    } else {
                        MultiThreadWorker.this.handleError(2,e.getMessage(),taskInfo.url);
                    }
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // Only the exact "302 too much" message from sniff maps to 6.
                    if (e.getMessage() != null
                            && e.getMessage().equals("302 too much")) {
                        handleError(6, e.getMessage(), taskInfo.url);
                    } else {
                        handleError(1, e.getMessage(), taskInfo.url);
                    }
                    return;
                }
			
               // A 4xx or 5xx reply was already reported by sniff through onError, so nothing more
               // is done here.
               if (responseCode != HttpURLConnection.HTTP_OK
                       && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    return;
               }
               if(!hasEnoughMemory()){
                    onError(7, "no memory.");
                    return;
			
                }
                
                if(!hasSdCardSpace(taskInfo)){
                    onError(8, "SD card no space.");
                    return;
                }

				

                // onPrepared changes thread and progress state, so it is posted to mainHandler,
                // where the thread callbacks also run.
                mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onPrepared();
					}
				});
                

            }
        });

    }

    public void handleError(int errorType, String error, String url){
        // A retry repeats the whole preparation, including the redirect chain, and counts one
        // attempt. Once shouldResume refuses, the original error type is reported.
        if(shouldResume(url)){
            taskInfo.attempts++;
            doPrepare();
        } else {

            onError(errorType, error);
        }
    }

    public long getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void onCompleted() {
        Logger.info(TAG, String.format("MultiThreadWorker.onCompleted(): task %d", taskInfo.taskId));
        // Quitting the worker thread ends its looper; start() creates a new one if the task is
        // started again.
        state = 2006;
        stopProgressTimer();
        taskInfo.segmented = true;
        storage.notifyDownloadCompleted(taskInfo);
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
    }

    public void onError(int errorType, String error) {
        Logger.info(TAG,
                String.format("MultiThreadWorker.onError(): task %d errorType=%d error=%s",
                        taskInfo.taskId, errorType, error));
        
    	// Only the log line runs on the caller's thread. The state change to 2007 and the storage
    	// notice happen only when the posted runnable runs on mainHandler.
    	mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				pendingRunnables.clear();
				state = 2007;
				stopProgressTimer();
				// currentBytes is rolled back to downloadedBytes, and clearing pendingRunnables
				// above stops a deferred start from firing after the error.
				resetProgress();
				taskInfo.segmented = false;
				taskInfo.errorCode = errorType;
				taskInfo.attempts = 0;
                storage.notifyDownloadError(taskInfo);
			}
		});
	
       
    }

    public void onPaused() {
        if (isPaused()) {
            return;
        }
        Logger.info(TAG, String.format("MultiThreadWorker.onPaused(): task %d",
                taskInfo.taskId));
        state = 2005;
        stopProgressTimer();
        storage.notifyDownloadPaused(taskInfo);
        taskInfo.attempts = 0;
        // Deferred work such as startWhenFinished runs only after state 2005 is set and storage
        // has been notified, and the list is cleared afterwards.
        if (pendingRunnables.size() > 0) {
            for (int i = 0; i < pendingRunnables.size(); i++) {
                Runnable task = pendingRunnables.get(i);
                task.run();
            }
            pendingRunnables.clear();
        }
    }
    
    public void onPrepared() {
        Logger.info(TAG, String.format("MultiThreadWorker.onPrepared():  taskId=%d", taskInfo.taskId));
        // Without range support, every byte count restarts at zero.
        if(!taskInfo.supportsRange){
            taskInfo.downloadedBytes = 0;
            taskInfo.currentBytes = 0;
            taskInfo.segmentProgress.clear();
        }
        // The progress map must hold one entry per thread, keyed 1 to n. A mismatch, such as three
        // saved entries after sniff dropped to one thread, rebuilds it as {1:0} and restarts the
        // download from byte 0.
        if(taskInfo.segmentProgress.size() != threads.length){
            taskInfo.segmentProgress.clear();
            for(int i = 0; i < threads.length; i ++) {
                taskInfo.segmentProgress.put(i + 1, 0L);
            }
            taskInfo.downloadedBytes = 0;
        }
        prepared = true;
        // A pause or error that arrived during sniff takes precedence over starting the download.
        if(isPausing()) {
        	onPaused();
        }
        else if(isPaused() || isError()){
            return;
        }
        else {
            taskInfo.attempts = 0;
            doDownload();

        }
       
    }


    /**
     * Content-Type is matched case-sensitively and cut at the first ';', so "text/html;
     * charset=utf-8" gives "text/html". Content-Disposition is matched in any case.
     */
    public void printResponseHeader(HttpURLConnection http) {
        Map<String, String> headers = getResponseHeaders(http);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // the contentType may be null, if contentType is null and
            // entry.getKey()
            // result to NullPointerException, so write as below
            String key = "";
            if (entry.getKey() != null)
                key = entry.getKey() + ":";
            if (key.equals("Content-Type:")) {
                contentType = entry.getValue().toString();
                if (contentType.contains(";")) {
                    contentType = contentType.split(";")[0];
                }
                if (TextUtils.isEmpty(taskInfo.userAgent)) {
                    taskInfo.userAgent = contentType;
                }
            }
            
            if(key.toLowerCase().equals("content-disposition:")){
                contentDisposition = entry.getValue().toString();
                Logger.info(TAG, "MultiThreadWorker.printResponseHeader(): the contentdisposition from server is : " + contentDisposition);
            }
            
            sb.append(key + entry.getValue() + " , ");

        }
    }

    /**
     * A single listener is shared by every DownloadThread of this worker; it posts their events to
     * mainHandler as check runnables.
     */
    private DownloadThread.ThreadListener mThreadCallBack = new ThreadCallback(this);

    /**
     * Recomputes downloadedBytes as the sum over the live thread objects rather than adding size,
     * which is only logged. The method is synchronized on the worker, so calls from different
     * download threads run one at a time.
     */
    protected synchronized void syncDownloadFileSize(final int threadId, final long size) {
        long downloadedSum = 0;
        for (int i = 0; i < threads.length; i++) {
            if(threads[i] != null){
                downloadedSum = downloadedSum + threads[i].getDownloadedBytes();
            }else {
                Logger.info(TAG, "MultiThreadWorker.syncDownloadFileSize(): "
                        + "threadId " + i +" is recycled.");
            }
        }
        taskInfo.downloadedBytes = downloadedSum;
        Logger.info(TAG, "syncDownloadFileSize: task " + 
        		taskInfo.taskId + " threadID="+ threadId + ", size=" + 
        size + ", download size=" + taskInfo.downloadedBytes + " totleSize=" + taskInfo.totalBytes);
    }
    protected synchronized void addDownloadedSize(long size){
        // currentBytes is the fine-grained live counter, while downloadedBytes is replaced only by
        // syncDownloadFileSize; resetProgress copies the latter back over the former.
        taskInfo.currentBytes += size;

    }

    protected synchronized void setThreadProgress(int threadId, long progress){
        // Each id's progress is the offset that createThread adds to that thread's start position
        // on the next run. The record is saved unless the task has been deleted.
        taskInfo.segmentProgress.put(threadId, progress);
        if(! taskInfo.isDeleted()){
            DownloadStorage.getInstance(context).saveRecord(taskInfo);
        }
    }


	/**
     * check this task complete
     * @return
     */
    public boolean isTaskComplete() {
        // A task without range support never counts as complete here, even when a full file is on
        // disk.
        return taskInfo.supportsRange && verifyDownloadFile(taskInfo);
    }
}
