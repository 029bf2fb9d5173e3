package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mb.jalteria.common_business.provider.KvPrefs;

/**
 * The read mode themes (the last one is the automatic one, which follows night mode) and the
 * views that restyle when a theme is applied.
 */
public class ReadModeMenu {

    /** A view restyled with the applied theme's look. */
    public interface ReadModeView {
        void applyStyle(ReadModeConfig config, ReadModeSettings settings);
    }

    /** Day or night look of a theme. */
    public static class ReadModeConfig {
        private final boolean nightMode;

        public ReadModeConfig(boolean nightMode) {
            this.nightMode = nightMode;
        }

        public boolean isNightMode() {
            return nightMode;
        }
    }

    /** One theme: its name, page colours (RGB) and config. */
    public static class ThemeItem {
        private final String name;
        private final int backgroundColor;
        private final int textColor;
        private final int foregroundColor;
        private final ReadModeConfig config;

        public ThemeItem(String name, int backgroundColor, int textColor, int foregroundColor, ReadModeConfig config) {
            this.name = name;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.foregroundColor = foregroundColor;
            this.config = config;
        }

        public String getName() {
            return name;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getForegroundColor() {
            return foregroundColor;
        }

        public ReadModeConfig getConfig() {
            return config;
        }
    }

    private final Context context;
    private final List<ThemeItem> themes = new ArrayList<>();
    private final List<ReadModeView> listeners = new ArrayList<>();

    public ReadModeMenu(Context context) {
        this.context = context;
        ReadModeConfig day = new ReadModeConfig(false);
        themes.add(new ThemeItem(context.getString(R.string.readmode_theme_white), 0xFFFFFFFF, 0xFF333333, 0xFFFFFFFF, day));
        themes.add(new ThemeItem(context.getString(R.string.readmode_theme_sepia), 0xFFF5ECD7, 0xFF5B4636, 0xFFF5ECD7, day));
        themes.add(new ThemeItem(context.getString(R.string.readmode_theme_green), 0xFFCCE8CF, 0xFF2E4A31, 0xFFCCE8CF, day));
        themes.add(new ThemeItem(context.getString(R.string.readmode_theme_auto), 0xFF1E1E1E, 0xFFBBBBBB, 0xFF1E1E1E,
                new ReadModeConfig(true)));
    }

    public List<ThemeItem> getThemes() {
        return Collections.unmodifiableList(themes);
    }

    public ThemeItem getTheme(int index) {
        return themes.get(index);
    }

    public int getThemeCount() {
        return themes.size();
    }

    /** The manually chosen theme; the first one when none was saved or the saved one is gone. */
    public int getSavedThemeIndex() {
        int index = KvPrefs.getPrefReadmodeThemePosition();
        return index >= 0 && index < themes.size() ? index : 0;
    }

    public void saveThemeIndex(int index) {
        KvPrefs.setPrefReadmodeThemePosition(index);
    }

    public void addListener(ReadModeView view) {
        if (!listeners.contains(view)) {
            listeners.add(view);
        }
    }

    public void removeListener(ReadModeView view) {
        listeners.remove(view);
    }

    /** Restyles every listening view with the day or night look of config. */
    public void applyConfig(ReadModeConfig config) {
        ReadModeSettings settings = config.isNightMode()
                ? new NightReadModeMenu(context, ReadModeSettings.MODE_NIGHT)
                : new ReadModeSettings(context, ReadModeSettings.MODE_DAY);
        for (ReadModeView view : new ArrayList<>(listeners)) {
            view.applyStyle(config, settings);
        }
    }
}
