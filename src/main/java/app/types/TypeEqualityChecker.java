/*
 * Declares one check that compares two y0_2 values and returns a boolean.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.y0_2;

public interface TypeEqualityChecker {
    boolean areEqual(y0_2 a, y0_2 b);
}
