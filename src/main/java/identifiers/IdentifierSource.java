package identifiers;

/**
 * One id the app keeps about this install (anonymous id, analytics instance id, Firebase
 * installation id): whether it exists and can be reset, its value, and how to fetch, reset or
 * delete it. Callbacks are delivered through {@link #post(Runnable)}.
 */
public interface IdentifierSource {
    boolean isAvailable();

    boolean isResettable();

    void post(Runnable task);

    String get();

    void fetch(Runnable onSuccess, Runnable onFailure);

    void reset(Runnable onSuccess, Runnable onFailure);

    void delete(Runnable onSuccess, Runnable onFailure);
}
