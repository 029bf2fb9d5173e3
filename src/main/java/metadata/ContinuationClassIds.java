/*
 * Holds one shared QualifiedName for the experimental coroutines Continuation class, read through
 * a static getter.
 */
package metadata;

import naming.QualifiedName;

public final class ContinuationClassIds {
    public static final QualifiedName getContinuationClassId() {
        return continuationClassId;
    }

    private static final QualifiedName continuationClassId =
            new QualifiedName("kotlin.coroutines.experimental.Continuation");
}
