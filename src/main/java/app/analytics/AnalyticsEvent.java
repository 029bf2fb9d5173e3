/*
 * Holds one analytics event as a key plus a parameter map. Its setters are package-private, so
 * code outside the package creates events through the nested Builder, which copies its collected
 * string parameters into a new event on build.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

    private String key;

    private Map<String, Object> params = new HashMap<>();

    public String getKey() {
        return key;
    }

    /**
     * Returns the live map, not a copy; FirebaseReporter writes common fields straight into it
     * before sending.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    void setKey(String key) {
        this.key = key;
    }

    void putParams(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            this.params.putAll(params);
        }
    }

    public static class Builder {
        private String key;

        private Map<String, Object> params = new HashMap<>();

        public AnalyticsEvent build() {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setKey(key);
            analyticsEvent.putParams(params);
            return analyticsEvent;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * Null or empty maps are skipped; a later call overwrites earlier values for the same
         * name.
         */
        public Builder addParams(Map<String, String> params) {
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }
            return this;
        }
    }
}
