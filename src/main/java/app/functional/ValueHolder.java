/*
 * Zero-argument Kotlin function that adds a boolean isDone query.
 */
package app.functional;

import kotlin.jvm.functions.Function0;

public interface ValueHolder<T> extends Function0<T> {
    boolean isDone();
}
