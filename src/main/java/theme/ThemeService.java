package theme;

/**
 * Told through core.registry.ListenerBroadcaster when a page's theme-color meta changes
 * (MiWebViewFactory's "mint" bridge); "" when the page has none.
 */
public interface ThemeService {
    void setThemeColor(String color);
}
