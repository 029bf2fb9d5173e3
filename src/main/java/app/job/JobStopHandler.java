/*
 * Callback contract for stopping a job, given its parameters and whether the job needs
 * rescheduling.
 */
package app.job;

import android.app.job.JobParameters;

public interface JobStopHandler {
    boolean onStopJob(
            JobParameters jobParameters,
            boolean needsReschedule);
}
