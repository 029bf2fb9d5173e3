/*
 * One-argument Kotlin function that also exposes a boolean test on its argument.
 */
package app.functional;

import kotlin.jvm.functions.Function1;

public interface PredicateFunction<P, R> extends Function1<P, R> {
    boolean test(P p);
}
