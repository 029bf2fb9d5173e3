/*
 * Decides on a background thread whether the config is due. It reads the stored interval in
 * minutes and the time of the last fetch from the ConfigStore held by the client, and calls
 * requestConfig on that client only when no fetch has been recorded or the interval has elapsed.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import com.zeus.gmc.sdk.mobileads.columbus.common.NamedTask;
import com.zeus.gmc.sdk.mobileads.columbus.util.CommonUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

class ConfigExpireTask extends NamedTask {


    final ConfigClient server;

    ConfigExpireTask(ConfigClient server, String TAG, String Logmsg) {
        super(TAG, Logmsg);
        this.server = server;
    }


    /**
     * Requests the config when none was fetched yet or the stored interval (minutes, at most one day) has passed.
     */
    @Override
    protected void runTask() throws Exception {
        int configInterval = server.configStore.getInterval();
        MLog.i("ConfigServer", "ConfigInterval = " + configInterval);
        // A stored 0 (never set, or absent from the reply) is first mapped to Integer.MAX_VALUE,
        // so the clamp below turns it into 1440 minutes.
        if (Integer.MAX_VALUE <= configInterval || configInterval == 0) {
            configInterval = Integer.MAX_VALUE;
        }

        configInterval = configInterval > 1440 ? 1440 : configInterval;

        // The clamp keeps this within int range: 1440 × 60 × 1000 = 86,400,000 ms.
        int configInterValInMS = configInterval * 60 * 1000;
        long lastClockTime = server.configStore.getLastClockTime();
        // A value of 0 means parseResponse has never recorded a non-empty reply, so the request is
        // sent without checking expiry.
        if (lastClockTime == 0 || CommonUtils.isExpired(lastClockTime, configInterValInMS)) {
            server.requestConfig();
        } else {
            MLog.i("ConfigServer", "Config no expired!");
        }
    }
}
