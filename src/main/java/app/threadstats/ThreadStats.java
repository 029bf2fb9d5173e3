/*
 * Holds four thread counts (SDK and app, each current and maximum) and turns them into a JSON
 * object with snake_case keys.
 */
package app.threadstats;

import org.json.JSONObject;

public class ThreadStats {
    public int sdkThreadNum;
    public int sdkMaxThreadNum;
    public int appThreadNum;
    public int appMaxThreadNum;

    public ThreadStats(int sdkThreadNum, int sdkMaxThreadNum, int appThreadNum, int appMaxThreadNum) {
        this.sdkThreadNum = sdkThreadNum;
        this.sdkMaxThreadNum = sdkMaxThreadNum;
        this.appThreadNum = appThreadNum;
        this.appMaxThreadNum = appMaxThreadNum;
    }

    /**
     * Builds a new JSONObject on each call; if a put throws, the stack trace is printed and the
     * object is returned with the keys added so far.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("sdk_thread_num", this.sdkThreadNum);
            result.put("sdk_max_thread_num", this.sdkMaxThreadNum);
            result.put("app_thread_num", this.appThreadNum);
            result.put("app_max_thread_num", this.appMaxThreadNum);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
