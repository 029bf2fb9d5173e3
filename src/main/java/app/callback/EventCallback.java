/*
 * Receives named events with page info, label, JSON parameters and timestamp, plus an enabled
 * flag.
 */
package app.callback;

import app.pageinfo.PageInfo;

import org.json.JSONObject;

public interface EventCallback {
    boolean isEnabled();

    void onEvent(PageInfo pageInfo, String eventName, String label, JSONObject params, long timestamp);
}
