package search;

/**
 * The search page's settings as a service of core.registry.ServiceRegistry; AnalyticsReporter
 * reads whether search suggestions (associate words) are off. No service registered means off.
 */
public interface SearchConfig {
    boolean isAssociateDisabled();
}
