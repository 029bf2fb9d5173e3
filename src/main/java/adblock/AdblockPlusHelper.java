/*
 * Gates ad blocking behind a lazily created singleton that wraps a native rules parser. Whether
 * blocking is available depends on two things fixed at construction: the parser loaded, and the
 * device has enough memory. On the first qualifying call, a background task copies the bundled
 * block and hide lists into app storage if they are absent, parses them, and then sets the two
 * ready flags. Until those flags are set, URL matching returns false and selector lookups return
 * empty lists. Each query method starts the parse lazily and can safely be called before it
 * finishes.
 */
package adblock;

import app.AppContextHolder;
import app.util.Logger;

import android.app.ActivityManager;
import android.content.Context;

import androidx.collection.LruCache;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.adblock.AdBlockUpdater;
import com.mb.org.chromium.chrome.browser.adblock.AdblockRulesParser;

import app.analytics.AnalyticsReporter;
import app.thread.ThreadPools;
import config.RemoteConfigManager;
import mb.jalteria.common.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdblockPlusHelper {
    private AdblockRulesParser rulesParser;
    /**
     * Set only by checkMemory in the constructor and never cleared, so a low-memory verdict lasts
     * for the life of the process.
     */
    private boolean lowMemory;
    
    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to other
     * threads.
     */
    private volatile static AdblockPlusHelper sInstance;
    /**
     * Ensures the parse task is submitted at most once. It is read without the lock as a fast
     * path, then rechecked under the class lock before being set.
     */
    private boolean parseStarted = false;

    /**
     * Volatile so the worker thread's write is seen by query threads. It is set when the parse
     * task ends, even if copying failed and nothing was parsed.
     */
    private volatile boolean blockFilterReady = false;
    private volatile boolean hideFilterReady = false;

    public static AdblockPlusHelper getInstance() {
        if (sInstance == null) {
            synchronized (AdblockPlusHelper.class) {
                if (sInstance == null) {
                    sInstance = new AdblockPlusHelper();
                }
            }
        }
        return sInstance;
    }

    private AdblockPlusHelper() {
        new HashMap<>();
        new HashMap<>();
        new LinkedList<String>();
        new LruCache<>(512);
        // If the native library is missing, rulesParser stays null, which makes isAvailable false
        // for the process; the error is reported to analytics.
        try {
            rulesParser = new AdblockRulesParser();
        } catch (UnsatisfiedLinkError e) {
            Logger.error("AdblockPlusHelper", e.getMessage());
            Map<String, String> params = new HashMap<>();
            params.put("error_info", e.getMessage());
            AnalyticsReporter.reportEventWithParams("error_not_find_adblockruleparser_os", params);
        }
        checkMemory();

    }

    // Ad blocking is turned off on devices with a small heap or little free memory.
    private void checkMemory() {
        try {
            ActivityManager am = (ActivityManager) AppContextHolder.getAppContext().getSystemService("activity");

            // getMemoryClass gives the per-app heap limit in megabytes. A limit under 96 means low
            // memory. Otherwise, free system memory of at most 536870912 bytes (512 MiB) also
            // means low memory; for example, a 256 MB heap class with 400 MiB free is treated as
            // low.
            if (am.getMemoryClass() < 96) {
                lowMemory = true;
            } else {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                if (mi.availMem <= 536870912L) {
                    lowMemory = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFilters(Context context) {
        if (!isAvailable()) {
            return;
        }
        if (parseStarted) {
            return;
        }
        synchronized (AdblockPlusHelper.class) {
            if (parseStarted) {
                return;
            }
            parseStarted = true;
        }

        ThreadPools.executeLongTime(new Runnable() {
            @Override
            public void run() {
                boolean blockListPresent = copyRawResource(context, "/data/adblock/mb_blocklist.txt", R.raw.adblock_blocklist);
                boolean hideListPresent = copyRawResource(context, "/data/adblock/mb_hidelist.txt", R.raw.adblock_hidelist);
                // Parsing runs only if both lists are present in storage. The ready flags are
                // still set below either way, so queries then go to a parser that was given no
                // lists.
                if (blockListPresent && hideListPresent) {
                    String blockFilePath = context.getFilesDir().getPath() + "/data/adblock/mb_blocklist.txt";
                    String hideFilePath = context.getFilesDir().getPath() + "/data/adblock/mb_hidelist.txt";
                    rulesParser.parseRules(blockFilePath, hideFilePath);
                }
                // The flags are set only after parseRules returns, so no query reaches the parser
                // mid-parse.
                hideFilterReady = true;
                blockFilterReady = true;
            }
        });
    }


    // Copies a raw resource into the files directory unless the file is already there.
    private boolean copyRawResource(Context context, String name, int resId) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String fullPath = context.getFilesDir().getPath() + name;
            File file = new File(fullPath);
            // An existing file counts as success, so the bundled resource is written only when
            // nothing is at that path yet.
            if (file.exists()) {
                return true;
            }
            is = context.getResources().openRawResource(resId);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies in 1 KB chunks until read reports end of stream.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                StreamUtils.closeInputStream(is);
            }
            if (fos != null) {
                StreamUtils.closeOutputStream(fos);
            }
        }
        // Reached only after an I/O error, which makes the caller skip parsing.
        return false;
    }

    public List<String> getElementHidingSelectors(final String documentUrl, Context context) {
        if (!isAvailable()) {
            return Collections.emptyList();
        }

        // Starts the background parse on the first enabled call. Until that task finishes, this
        // method keeps returning an empty list.
        parseIfEnabled(context);
        if (!hideFilterReady) {
            Logger.info("AdblockPlusHelper", "Filter has not parsed complete, do nothing for getElementHidingSelectors");
            return Collections.emptyList();
        }
        return rulesParser.getElemHideSelectors(documentUrl);
    }

    public List<String> getElementHidingSelectorsForPrompt(final String documentUrl, Context context) {
        Context appContext = context.getApplicationContext();
        // Requires the ad-block switch to be off, the opposite of the check in parseIfEnabled().
        // Parsing is started directly.
        if (!AdBlockUpdater.getInstance(appContext).isUpdateEnabled() || BrowserPreferences.getInstance().isAdblockEnabled()) {
            Logger.info("AdblockPlusHelper", "parseFilterForPrompt switch is closed, so not parse");
            return Collections.emptyList();
        }
        if (!isAvailable()) {
            return Collections.emptyList();
        }

        // Uses the application context for both the switch check and the parse task.
        parseFilters(appContext);
        if (!hideFilterReady) {
            Logger.info("AdblockPlusHelper", "Filter has not parsed complete, do nothing for getElementHidingSelectors");
            return Collections.emptyList();
        }
        return rulesParser.getElemHideSelectors(documentUrl);
    }


    /**
     * Both conditions are fixed at construction, so the result does not change during the process.
     */
    public boolean isAvailable() {
        return !lowMemory && rulesParser != null;
    }


    public boolean shouldBlockUrl(final String url, String rtype, final String documentUrl, Context context) {
        try {
            // Any exception, including the IllegalArgumentException from getHost for a malformed
            // URL, makes the request unblocked.
            return matchUrl(url, getHost(url), rtype, documentUrl, context);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean matchUrl(final String url, final String dstHost, String rtype, final String documentUrl, Context context) {
        if (!isAvailable()) {
            return false;
        }

        // When the remote config value is exactly 2, URL blocking is skipped, while the selector
        // methods still return hiding rules.
        if (RemoteConfigManager.getInstance().getRetryLimit() == 2L) {
            Logger.info("AdblockPlusHelper", "in match only hide ad can blocked");
            return false;
        }

        parseIfEnabled(context);
        if (!blockFilterReady) {
            Logger.info("AdblockPlusHelper", "Filter has not parsed complete, do nothing for match url:");
            return false;
        }
        return rulesParser.shouldBlockUrl(url, rtype, documentUrl);
    }


    private static String getHost(String url) {
        URL result = null;
        try {
            result = new URL(url);
            String host = result.getHost();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
            return host;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Unable to parse URL: " + result, e);
        }
    }

    public void parseIfEnabled(Context context) {
        // Parsing starts only when updates are enabled and the ad-block switch is on.
        if (!AdBlockUpdater.getInstance(context).isUpdateEnabled() || !BrowserPreferences.getInstance().isAdblockEnabled()) {
            Logger.info("AdblockPlusHelper", "switch is closed, so not parse");
            return;
        }
        // Repeated calls start no further work, because parseFilters returns once parseStarted is
        // set.
        parseFilters(context);
    }

}
