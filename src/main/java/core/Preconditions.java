/*
 * Returns the reference when non-null; otherwise throws NullPointerException whose message is the
 * template formatted with the arguments.
 */
package core;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String messageTemplate, Object... messageArgs) {
        if (reference == null) {
            Objects.requireNonNull(messageArgs, messageTemplate);
            throw new NullPointerException(String.format(messageTemplate, messageArgs));
        }
        return reference;
    }

}
