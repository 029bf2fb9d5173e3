package request;

import java.util.Set;

/**
 * Provides a set of {@link com.bumptech.glide.RequestManager} instances.
 */
public interface RequestSetProvider {
    Set<com.bumptech.glide.RequestManager> getRequests();
}
