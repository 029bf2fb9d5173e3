package stats;

import android.content.Context;

import app.analytics.AnalyticsReporter;

/** Device-level usage events (the location switch of the privacy settings), sent as analytics events. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static void recordEvent(Context context, String event) {
        AnalyticsReporter.reportEvent(event);
    }
}
