/*
 * Subtype of Kotlin's one-argument function type that adds no members.
 */
package app.functional;

import kotlin.jvm.functions.Function1;

public interface CachingFunction<P, R> extends Function1<P, R> {
}
