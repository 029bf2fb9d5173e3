/*
 * Shows a retention notification when a job runs, driven by a remote JSON config. The config is
 * read for an on/off switch, a target URL, a title, a button label and an icon URL. The job is
 * then reported finished through the stop handler.
 */
package app.retention;

import android.app.job.JobParameters;
import android.text.TextUtils;

import app.context2.AppContext;
import app.job.JobStopHandler;
import app.util4.UrlUtils;
import config.RemoteConfigManager;
import core.registry.ServiceRegistry;
import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.R;

import org.json.JSONObject;

import services.ConfigProvider;

public class RetentionNotificationWorker extends JobWorkerBase {

    public RetentionNotificationWorker(JobStopHandler jobStopHandler, int jobId) {
        super(jobStopHandler, jobId);
    }

    /**
     * Returns early on null parameters, a missing ConfigProvider, a switch that is off or absent,
     * or a bad URL; any exception, including invalid JSON, is logged and shows nothing.
     */
    private void showRetentionNotification(JobParameters jobParameters) {
        if (jobParameters == null) {
            return;
        }

        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if (configProvider == null) {
            return;
        }

        String notify = RemoteConfigManager.getInstance().getRetentionNotification();
        try {
            JSONObject jsonObject = new JSONObject(notify);
            // A missing "switch" key reads as false, so the notification stays off by default.
            boolean notifSwitch = jsonObject.optBoolean("switch");
            if (!notifSwitch) {
                return;
            }

            String url = jsonObject.optString("url");
            url = UrlUtils.normalizeUrl(url, false);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return;
            }

            String title = jsonObject.optString("title");
            // The literal "default" is replaced with a localized resource string; any other value,
            // including empty, is used as given.
            if (TextUtils.equals("default", title)) {
                title = AppContext.getContext().getString(R.string.common_business_retention_notification_default_title);
            }

            String btnDesc = jsonObject.optString("button");
            if (TextUtils.equals("default", btnDesc)) {
                btnDesc = AppContext.getContext().getString(R.string.common_business_retention_notification_default_button);
            }

            String iconUrl = jsonObject.optString("icon");
            // The fourth argument is passed as null.
            configProvider.showNotification(url, iconUrl, title, null, btnDesc);
        } catch (Exception e) {
            LogUtils.logError("RetentionNotificationWorker", "onStart, Exception: " + e);
        }
    }

    @Override
    public int onStartJob(JobParameters jobParameters) {
        showRetentionNotification(jobParameters);
        // The job is reported finished even when no notification was shown.
        jobStopHandler.onStopJob(jobParameters, false);
        return 0;
    }
}
