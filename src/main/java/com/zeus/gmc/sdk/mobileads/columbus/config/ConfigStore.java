/*
 * Keeps config state in the "columbus_config" SharedPrefs file behind a lazily created singleton:
 * the raw config JSON, the refresh interval in minutes, and the wall-clock time of the last
 * non-empty reply. ConfigClient writes these values and ConfigExpireTask reads them.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import com.zeus.gmc.sdk.mobileads.columbus.util.SharedPrefs;

public class ConfigStore {


    private SharedPrefs prefs;
    private static final String CONFIG_NAME = "columbus_config";
    private static volatile ConfigStore instance;
    private static final String KEY_INTERVAL = "interval";
    private static final String KEY_LAST_CLOCK_TIME = "last_clock_time";
    private static final String KEY_CONFIG_CACHE = "config_cache";


    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    private ConfigStore() {
        prefs = new SharedPrefs(CONFIG_NAME);
    }

    public void setInterval(int interval) {
        prefs.putInt(KEY_INTERVAL, interval);
    }

    public int getInterval() {
        // Returns 0 when nothing has been stored; callers treat this as the one-day default.
        return prefs.getInt(KEY_INTERVAL, 0);
    }

    public long getLastClockTime() {
        // Returns 0 until updateLastClockTime has run once, which forces the next fetch.
        return prefs.getLong(KEY_LAST_CLOCK_TIME, 0L);
    }

    public void updateLastClockTime() {
        // Stores System.currentTimeMillis(), so a change to the device clock moves the expiry
        // point.
        prefs.putLong(KEY_LAST_CLOCK_TIME, System.currentTimeMillis());
    }

    public void setConfigCache(String cacheConfig) {
        prefs.putString(KEY_CONFIG_CACHE, cacheConfig);
    }

    public String getConfigCache() {
        // Returns an empty string until a successful reply has been cached.
        return prefs.getString(KEY_CONFIG_CACHE, "");
    }
}
