package request;

import java.util.Set;

/**
 * Provides a set of {@link com.bumptech.glide.i_2} instances.
 */
public interface RequestSetProvider {
    Set<com.bumptech.glide.i_2> getRequests();
}
