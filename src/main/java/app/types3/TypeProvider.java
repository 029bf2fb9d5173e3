/*
 * Extends TypedElement with getDefaultType, which returns an e0_2 alongside getType.
 */
package app.types3;

import kotlin.reflect.jvm.internal.impl.types.e0_2;

public interface TypeProvider extends TypedElement {
    e0_2 getDefaultType();
}
