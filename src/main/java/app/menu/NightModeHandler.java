package app.menu;

/**
 * Told by BrowserPreferences when the night read mode preference changes (NightModeOverlay
 * re-themes the screen behind a short overlay).
 */
public interface NightModeHandler {
    void updateNightModeState();

    /** BrowserPreferences calls this once the preference is written. */
    default void refresh() {
        updateNightModeState();
    }
}
