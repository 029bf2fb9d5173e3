/*
 * Runs a job that asks the registered ConfigProvider to refresh prefetch data, then reports the
 * job finished through the stop handler.
 */
package app.retention;

import android.app.job.JobParameters;

import app.job.JobStopHandler;
import core.registry.ServiceRegistry;
import services.ConfigProvider;

public class PrefetchJobWorker extends JobWorkerBase {

    public PrefetchJobWorker(JobStopHandler jobStopHandler, int jobId) {
        super(jobStopHandler, jobId);
    }

    /**
     * Returns without refreshing when the parameters are null or no ConfigProvider is registered.
     */
    private void runPrefetch(JobParameters jobParameters) {
        if (jobParameters == null) {
            return;
        }
        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if (configProvider == null) {
            return;
        }
        configProvider.refreshPrefetch();
    }

    @Override
    public int onStartJob(JobParameters jobParameters) {
        runPrefetch(jobParameters);
        // The stop handler is told the job is done, with false, whether or not the refresh ran.
        jobStopHandler.onStopJob(jobParameters, false);
        return 0;
    }
}
