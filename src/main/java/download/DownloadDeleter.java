package download;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.downloads.DownloadManager2;

/**
 * The red dots of finished downloads nobody has looked at yet: a download that completes gets
 * one; opening its file, leaving the downloads page, or deleting the download clears it. The
 * download pages redraw their rows' dots, and the bottom bar its downloads-tab dot.
 */
public class DownloadDeleter {

    public interface DownloadReddotListener {
        /** Shows the dot of this download's row. */
        default void operateItem(int taskId) {
        }

        /** Hides the dots of these downloads' rows. */
        default void operateItems(Integer[] taskIds) {
        }

        /** Whether any dot is left may have changed. */
        default void onDownloadStateChanged(int percent) {
        }
    }

    private static final Set<Integer> reddots = new LinkedHashSet<>();
    private static final List<DownloadReddotListener> listeners = new CopyOnWriteArrayList<>();

    static {
        DownloadManager2.getInstance().addListener(new DownloadManager2.DownloadListener2() {
            @Override
            public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
                synchronized (reddots) {
                    reddots.add(downloadId);
                }
                for (DownloadReddotListener listener : listeners) {
                    listener.operateItem(downloadId);
                    listener.onDownloadStateChanged(100);
                }
            }
        });
    }

    public static void registerListener(DownloadReddotListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(DownloadReddotListener listener) {
        listeners.remove(listener);
    }

    public static void addDownloadReddotListener(DownloadReddotListener listener) {
        registerListener(listener);
    }

    public static void removeDownloadReddotListener(DownloadReddotListener listener) {
        unregisterListener(listener);
    }

    public static boolean hasReddot(int taskId) {
        synchronized (reddots) {
            return reddots.contains(taskId);
        }
    }

    public static boolean hasDownloadReddot() {
        synchronized (reddots) {
            return !reddots.isEmpty();
        }
    }

    /** The file of this download was opened. */
    public static void onFileOpened(int taskId) {
        clear(new Integer[]{taskId});
    }

    /** These downloads were deleted. */
    public static void onDownloadsDeleted(Integer[] taskIds) {
        clear(taskIds);
    }

    /** The downloads page was seen and left: every dot is cleared. */
    public static void onPageHidden() {
        Integer[] all;
        synchronized (reddots) {
            all = reddots.toArray(new Integer[0]);
        }
        clear(all);
    }

    private static void clear(Integer[] taskIds) {
        boolean changed = false;
        synchronized (reddots) {
            for (Integer id : taskIds) {
                changed |= reddots.remove(id);
            }
        }
        if (!changed) {
            return;
        }
        for (DownloadReddotListener listener : listeners) {
            listener.operateItems(taskIds);
            listener.onDownloadStateChanged(0);
        }
    }
}
