/*
 * Holds two sync flags, history and bookmark, as ints where 1 means on, and reads and writes them
 * as a JSON object nested under the key userSyncConfig.
 */
package app.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSyncConfig {
    /**
     * Both flags default to 1 in the no-arg constructor and whenever fromJson finds no value.
     */
    private int history = 1;
    private int bookMark = 1;

    public int getSyncBookMark() {
        return this.bookMark;
    }

    public int getSyncHistory() {
        return this.history;
    }

    public UserSyncConfig() {
    }

    /**
     * Takes the bookmark flag first and the history flag second.
     */
    public UserSyncConfig(int bookMark, int syncHistory) {
        this.bookMark = bookMark;
        this.history = syncHistory;
    }

    /**
     * A null json or a missing userSyncConfig gives 1/1. A missing key falls back to 1; for
     * example, {"userSyncConfig":{"syncHistory":0}} gives history 0 and bookmark 1.
     */
    public static UserSyncConfig fromJson(JSONObject json) {
        UserSyncConfig entity = new UserSyncConfig();
        if (!(json == null || json.optJSONObject("userSyncConfig") == null)) {
            JSONObject jsonUserSyncConfig = json.optJSONObject("userSyncConfig");
            entity.bookMark = jsonUserSyncConfig.optInt("syncBookMark", 1);
            entity.history = jsonUserSyncConfig.optInt("syncHistory", 1);
        }
        return entity;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        JSONObject jsonUserSyncConfig = new JSONObject();
        try {
            // The values are written as strings such as "0", which optInt in fromJson reads back
            // as numbers.
            jsonUserSyncConfig.put("syncHistory", String.valueOf(this.history));
            jsonUserSyncConfig.put("syncBookMark", String.valueOf(this.bookMark));
            json.put("userSyncConfig", jsonUserSyncConfig);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
