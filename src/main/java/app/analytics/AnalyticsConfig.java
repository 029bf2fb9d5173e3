/*
 * Process-wide static store for analytics settings: a user id, a channel name, a user agent and a
 * public debug flag, read back through plain getters.
 */
package app.analytics;

import android.text.TextUtils;

public class AnalyticsConfig {
    private static String userId;
    private static String channelName;
    private static String userAgent;
    public static boolean debugEnabled;

    public static void setPlaceholder(String userId) {
        // no-op
    }

    public static String getUserId() {
        return userId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setChannelName(String channelName) {
        // Null or empty input is ignored, so an earlier channel name stays; setUserId, by
        // contrast, stores anything it is given, null included.
        if (!TextUtils.isEmpty(channelName)) {
            AnalyticsConfig.channelName = channelName;
        }
    }

    public static void setUserAgent(String agent) {
        if (!TextUtils.isEmpty(agent)) {
            userAgent = agent;
        }
    }
}
