package identifiers;

/**
 * An id as the privacy screens use it: consent (agree) fetches the id, withdrawing it (revoke)
 * resets it, and work for the id runs through its dispatcher.
 */
public interface IdProvider extends IdentifierSource {
    /** Runs the task through the id's dispatcher, or the fallback when the id is not available. */
    default void execute(Runnable task, Runnable onUnavailable) {
        if (isAvailable()) {
            post(task);
        } else if (onUnavailable != null) {
            onUnavailable.run();
        }
    }

    default boolean supportsAgree() {
        return isAvailable();
    }

    default void agree(Runnable onSuccess, Runnable onFailure) {
        fetch(onSuccess, onFailure);
    }

    default boolean supportsRevoke() {
        return isResettable();
    }

    default void revoke(Runnable onSuccess, Runnable onFailure) {
        reset(onSuccess, onFailure);
    }
}
