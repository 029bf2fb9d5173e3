/*
 * Zero-argument Kotlin function subtype that declares no members of its own.
 */
package app.functional;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier<T> extends Function0<T> {}
