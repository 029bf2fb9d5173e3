package settings;

/**
 * The URL bar's suggestion list as a service of core.registry.ServiceRegistry
 * (omnibox.suggestions.SuggestionAdapter registers itself): whether it shows the default rows
 * (no text typed), and the incognito look of its rows.
 */
public interface SearchConfig {
    boolean isShowingDefault();

    void setIncognitoMode(boolean incognito);
}
