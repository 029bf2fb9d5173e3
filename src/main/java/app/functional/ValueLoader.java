/*
 * Returns a value for a key, given a provider that can produce it.
 */
package app.functional;

import kotlin.jvm.functions.Function0;

public interface ValueLoader<K, V> {
    V getOrCompute(K key, Function0<? extends V> provider);
}
