/*
 * Wraps Firebase Remote Config in a lazily created singleton that serves feature settings, with
 * built-in fallbacks when remote config is disallowed or was never set up. Construction
 * initializes the SDK once, installs XML defaults and caches four setting values. fetchConfig
 * later fetches and activates fresh values, compares them with that cache and broadcasts change
 * notices to CacheSettings, PreferenceChangeListener or DownloadDataListener listeners. Every
 * getter that reads a remote key checks remoteConfig for null first. Several getters return fixed
 * constants and never consult remote config.
 */
package config;

import app.context2.AppContext;
import app.util.Logger;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

import java.util.concurrent.TimeUnit;

import mb.jalteria.common_business.R;

import settings.CacheSettings;
import listener.DownloadDataListener;
import listener.PreferenceChangeListener;
import services.ConfigProvider;

public class RemoteConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built manager
     * to another thread.
     */
    private static volatile RemoteConfigManager instance;

    /**
     * Stays null while ConfigProvider reports remote config as disabled, and each remote-backed
     * getter then returns its hard-coded fallback.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * These four fields cache the last known values so fetchConfig can detect changes after
     * activation and notify listeners only on a difference.
     */
    private boolean mainFeatureEnabled;
    private long retryLimit;
    private boolean experimentEnabled;
    private boolean topsiteSwitchOn;


    /**
     * The first call runs the constructor, which may initialize Firebase, so that cost falls on
     * whichever thread asks first.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    private RemoteConfigManager() {
        initRemoteConfig();
    }

    /**
     * Can be called repeatedly: it returns early when config is disallowed or already set up,
     * which lets fetchConfig call it on each fetch to cover a provider that became enabled later.
     */
    private void initRemoteConfig() {
        if (!isRemoteConfigAllowed()) {
            return;
        }
        if (remoteConfig != null) {
            return;
        }
        // The default FirebaseApp is initialized with the application context before
        // FirebaseRemoteConfig.getInstance, which needs a default app to exist.
        FirebaseApp.initializeApp(AppContext.getContext());

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults from the bundled XML are applied asynchronously, and loadSettings below runs
        // without waiting for that task to finish.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        loadSettings();
    }

    /**
     * Records the baseline that fetchConfig compares against; remoteConfig is already assigned
     * here, so isTopsiteSwitchOn reads the real key.
     */
    private void loadSettings() {
        mainFeatureEnabled = isMainFeatureEnabled();
        retryLimit = getRetryLimit();
        experimentEnabled = isExperimentEnabled();
        topsiteSwitchOn = isTopsiteSwitchOn();
    }

    /**
     * Fetches with a one-day cache expiration; the completion listener is scoped to the activity,
     * so it is dropped if the activity stops first.
     */
    public void fetchConfig(Activity activity) {
        // Initialize remote config if that has not happened yet
        initRemoteConfig();

        // Still null when remote config is disallowed, in which case no fetch is made.
        if (remoteConfig == null) {
            return;
        }

        // one day
        remoteConfig.fetch(TimeUnit.DAYS.toSeconds(1))
                .addOnCompleteListener(activity, task -> {
                    // Values are activated only after a successful fetch; a failed fetch changes
                    // nothing and is only logged below.
                    if (task.isSuccessful()) {
                        remoteConfig.activate().addOnCompleteListener(activated -> {

                        boolean mainFeatureEnabled = isMainFeatureEnabled();
                        long retryLimit = getRetryLimit();

                        // A change in either value updates both cached fields and sends a single
                        // CacheSettings notification.
                        if ((RemoteConfigManager.this.mainFeatureEnabled != mainFeatureEnabled) || (RemoteConfigManager.this.retryLimit != retryLimit)) {
                            RemoteConfigManager.this.mainFeatureEnabled = mainFeatureEnabled;
                            RemoteConfigManager.this.retryLimit = retryLimit;
                            ListenerBroadcaster.createBroadcaster(CacheSettings.class).notifyChanged();
                        }

                        // A differing experiment flag asks PreferenceChangeListener listeners to
                        // reload their settings.
                        if (experimentEnabled != isExperimentEnabled()) {
                            ListenerBroadcaster.createBroadcaster(PreferenceChangeListener.class).reloadSettings();
                        }

                        boolean isTopsiteSwitchOn = isTopsiteSwitchOn();
                        // When the topsite switch flips, the cached value is updated and
                        // DownloadDataListener listeners are told the download data changed.
                        if (topsiteSwitchOn != isTopsiteSwitchOn) {
                            topsiteSwitchOn = isTopsiteSwitchOn;
                            ListenerBroadcaster.createBroadcaster(DownloadDataListener.class).onDownloadDataChanged();
                        }
                        });
                    }
                    // Logged for both outcomes, outside the success branch.
                    Logger.info("FirebaseConfigManager", "onComplete " + task.isSuccessful());
                });
    }

    /**
     * Without remote config it returns a built-in JSON array of four icon and url objects;
     * otherwise it returns the raw string under download_topsite_detail.
     */
    public String getTopsiteDetail() {
        if (remoteConfig == null) {
            String url = "[\n" +
                    "  {\n" +
                    "    \"icon\": \"http://cdn.example/icons/1\",\n" +
                    "    \"url\": \"https://m.facebook.com\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"icon\": \"http://cdn.example/icons/2\",\n" +
                    "    \"url\": \"https://www.instagram.com\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"icon\": \"http://cdn.example/icons/3\",\n" +
                    "    \"url\": \"https://www.dailymotion.com/\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"icon\": \"http://static.example/icons/4\",\n" +
                    "    \"url\": \"https://mobile.twitter.com/\"\n" +
                    "  }\n" +
                    "]";
            return url;
        }
        return remoteConfig.getString("download_topsite_detail");
    }

    /**
     * Defaults to true when remote config is unavailable; the HTTPS variant below follows the same
     * rule.
     */
    public boolean isHttpEncryptEnabled() {
        if (remoteConfig == null) {
            return true;
        }
        return remoteConfig.getBoolean("http_encrypt_enable");
    }

    public boolean isHttpsEncryptEnabled() {
        if (remoteConfig == null) {
            return true;
        }
        return remoteConfig.getBoolean("https_encrypt_enable");
    }

    public boolean isWebFullScreenDefault() {
        if (remoteConfig == null) {
            return false;
        }
        return remoteConfig.getBoolean("web_full_screen_default");
    }

    /**
     * The fallback is a JSON object with switch, title, button, icon and url fields, in the same
     * shape the remote key is read as a plain string.
     */
    public String getRetentionNotification() {
        if (remoteConfig == null) {
            String url = "{\n" +
                    "   \"switch\":true,\n" +
                    "   \"title\": \"default\",\n" +
                    "   \"button\": \"default\",\n" +
                    "   \"icon\": null,\n" +
                    "   \"url\": \"www.facebook.com\"\n" +
                    "}";
            return url;
        }

        return remoteConfig.getString("retention_notification");
    }

    /**
     * The fallback template has two %s placeholders for values supplied by the caller.
     */
    public String getTranslateUrl() {
        if (remoteConfig == null) {
            return "https://translate.googleusercontent.com/translate_c?u=%s&langpair=auto|%s&complete=1&hl=auto&newwindow=1&ie=UTF-8&oe=UTF-8&prev=/language_tools";
        }
        return remoteConfig.getString("translate_url");
    }

    /**
     * Returns false without remote config; otherwise true only when getRetryLimit differs from 3.
     */
    public boolean isRetryEnabled() {
        if (remoteConfig == null) {
            return false;
        }
        return getInstance().getRetryLimit() != 3;
    }

    public boolean isMainFeatureEnabled() {
        return true;
    }

    public long getRetryLimit() {
        return 3;
    }

    public boolean isExperimentEnabled() {
        return false;
    }

    /**
     * Asks the registered ConfigProvider on every call, so enabling or disabling it affects each
     * later initRemoteConfig.
     */
    public boolean isRemoteConfigAllowed() {
        return !ServiceRegistry.getService(ConfigProvider.class).isDisabled();
    }

    public int getDefaultTab() {
        return 0;
    }

    public boolean isNotificationEnabled() {
        return true;
    }

    public int getMaxTopsiteCount() {
        return 12;
    }

    /**
     * The remote value counts as on only when it is exactly 1; 0 or any other number means off,
     * and the result is false when remote config is unavailable.
     */
    public boolean isTopsiteSwitchOn() {
        if (remoteConfig == null) {
            return false;
        }
        return remoteConfig.getLong("download_topsite_switch") == 1;
    }

    public boolean isUpdateEnabled() {
        return true;
    }


}
