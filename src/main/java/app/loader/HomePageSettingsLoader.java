/*
 * Fetches the home page settings through a process-wide singleton. The first parsed result and a
 * last-modified time are stored in key-value prefs. A new fetch happens only when that stored time
 * is older than the configured interval. refreshIfExpired reads the stored time through isExpired
 * and, when it is stale, runs the load, whose success path writes both values back.
 */
package app.loader;

import events.ThreadPoolHolder;

import browser.endpoints.ApiUrls;

import core.registry.ListenerBroadcaster;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.common_business.provider.HomePageSettings;
import mb.jalteria.common_business.provider.KvPrefs;

public class HomePageSettingsLoader extends ApiLoader<HomePageSettings> {

    private static volatile HomePageSettingsLoader instance;

    private HomePageSettingsLoader() {
    }

    public static HomePageSettingsLoader getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads once it is assigned.
        if (instance == null) {
            synchronized (HomePageSettingsLoader.class) {
                if (instance == null) {
                    instance = new HomePageSettingsLoader();
                }
            }
        }
        return instance;
    }

    private static boolean isExpired() {
        long lastModifyTime = KvPrefs.getLongValue(HomePageSettings.formatKey("key_last_modify_time"), 0);
        HomePageSettings.logMessage("lastModifyTime : " + lastModifyTime);
        // No stored time, as on a first run, counts as expired.
        if (lastModifyTime == 0) {
            return true;
        }

        long curTime = System.currentTimeMillis();
        // Converts hours to milliseconds, e.g. an expire time of 2 gives 7,200,000. A zero or
        // negative result falls back to 3 hours, that is 10,800,000.
        long interval = HomePageSettings.getExpireTime() * 60 * 60 * 1000;
        if (interval <= 0) {
            interval = 3 * 60 * 60 * 1000L; // 3h
        }
        HomePageSettings.logMessage("interval : " + interval);
        HomePageSettings.logMessage("isTimeOut : " + (((curTime - lastModifyTime) > interval)));
        // The comparison is strictly greater, so exactly one interval after the last save is not
        // yet expired.
        return (curTime - lastModifyTime) > interval;
    }

    @Override
    protected String getLoaderName() {
        return "HomePageSettingsLoader";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public int getType() {
        // 48 is 32 plus 16, so bit 32 is set and DataLoader.load allows the network request.
        return 48;
    }

    @Override
    public String getEndpoint() {
        return ApiUrls.HOMEPAGE_SETTING_URL;
    }

    @Override
    public void loadWithoutParams(final ResultCallback<HomePageSettings> callback) {
        // Only this entry point saves results. Calling loadWithParams directly skips the save.
        super.loadWithoutParams(new ResultCallback<HomePageSettings>() {
            @Override
            public void onSuccess(List<HomePageSettings> result) {
                if (result != null && !result.isEmpty()) {
                    // Only the first element is stored, then the time. A failure leaves the old
                    // time in place, so the next refreshIfExpired tries again.
                    HomePageSettings.save(result.get(0));
                    KvPrefs.saveLong(HomePageSettings.formatKey("key_last_modify_time"),
                            System.currentTimeMillis());

                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    // An empty list, which convert returns when parsing yields null, is reported
                    // as an EmptyException through this wrapper's own onError.
                    onError(new EmptyException());
                }
            }

            @Override
            public void onError(ResponseThrowable ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            }
        });
    }

    public void refreshIfExpired() {
        if (isExpired()) {
            // A null callback works here because the wrapper checks it before forwarding.
            loadWithoutParams(null);
        }
    }

    @Override
    public List<HomePageSettings> convert(String orig) {
        HomePageSettings result = HomePageSettings.fromJson(orig);
        List<HomePageSettings> modelList = new ArrayList<>();
        if (result != null) {
            modelList.add(result);
        }
        return modelList;
    }

    public void registerEventListener(ThreadPoolHolder listener) {
        // Registers the listener with the shared broadcaster under the ThreadPoolHolder class key.
        ListenerBroadcaster.addListener(ThreadPoolHolder.class, listener);
    }
}
