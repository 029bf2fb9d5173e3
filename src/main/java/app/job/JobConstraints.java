/*
 * Holds the scheduling limits for one job (an id, minimum and maximum delays and a network type),
 * which the constructor sets together. It also holds a source label that starts empty and that
 * toString prints under the key "from".
 */
package app.job;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobConstraints {
    public int jobId = -1;    // 工作序號

    public long minDelay = 0; // 最小等待時間

    public long maxDelay = 0; // 最大等待時間

    public int netType = 0;

    public String source = ""; // 來源

    public JobConstraints(int id, long minDelay, long maxDelay, int netType) {
        this.jobId = id;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "{"
            + "jobId: " + jobId + ", "
            + "minDelay: " + minDelay + ", "
            + "maxDelay: " + maxDelay + ", "
            + "netType: " + netType + ", "
            + "from: " + source
            + "}";
    }
} // class : JobConstraints
