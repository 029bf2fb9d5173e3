package job;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import core.registry.ServiceRegistry;
import services.ConfigProvider;

/**
 * The browser's daily job: ChromiumApplication asks for a run window (delays from now, in ms) and
 * then starts the scheduler, which runs the job once at the window's start: the prefetch refresh
 * of the registered ConfigProvider (what app.retention.PrefetchJobWorker runs).
 */
public final class JobScheduler {
    private static final JobScheduler INSTANCE = new JobScheduler();

    private long startMillis = -1L;
    private boolean started;

    private JobScheduler() {
    }

    public static JobScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the window; the run is posted at its start, so it always falls before endMillis.
     * A window asked for after start() is posted at once.
     */
    public static void schedule(long startMillis, long endMillis) {
        INSTANCE.startMillis = startMillis;
        if (INSTANCE.started) {
            INSTANCE.post();
        }
    }

    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        post();
    }

    private void post() {
        if (startMillis < 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(JobScheduler::runDailyJob, startMillis);
        startMillis = -1L;
    }

    private static void runDailyJob() {
        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if (configProvider != null) {
            configProvider.refreshPrefetch();
        }
    }
}
