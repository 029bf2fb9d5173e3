/*
 * Root contract for elements that report an e0_2 through getType; both other interfaces extend it.
 */
package app.types3;

import kotlin.reflect.jvm.internal.impl.types.e0_2;

public interface TypedElement {
    e0_2 getType();
}
