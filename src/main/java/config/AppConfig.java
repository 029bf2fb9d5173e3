package config;

import androidx.appcompat.app.AppCompatDelegate;

/** App-wide display settings the feed and browser views read. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** True when the app's night mode (AppCompat's default night mode) is on. */
    public boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
