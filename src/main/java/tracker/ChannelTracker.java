package tracker;

import app.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a feed channel's events: its list finished loading, and its content was shown to the
 * user. Both carry the channel's name and URL.
 */
public final class ChannelTracker {

    private ChannelTracker() {
    }

    public static void reportChannelLoaded(String channelName, String channelUrl) {
        AnalyticsReporter.reportEventWithParams("channel_loaded", params(channelName, channelUrl));
    }

    public static void reportChannelExposure(String channelName, String channelUrl) {
        AnalyticsReporter.reportEventWithParams("channel_exposure", params(channelName, channelUrl));
    }

    private static Map<String, String> params(String channelName, String channelUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_name", channelName);
        params.put("channel_url", channelUrl);
        return params;
    }
}
