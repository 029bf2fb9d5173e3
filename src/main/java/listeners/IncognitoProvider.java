package listeners;

/**
 * The browser's incognito state; the browser activity registers itself in
 * core.registry.ServiceRegistry under this type.
 */
public interface IncognitoProvider {
    /** Whether the selected tab model is the incognito one. */
    boolean isIncognito();

    /** Switches between the incognito and the regular tab model. */
    void toggleIncognito();
}
