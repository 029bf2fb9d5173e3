/*
 * Declares factories that build this package's holder types from Kotlin function providers: a
 * keyed ValueLoader, a WeakCache, a ValueSupplier, ValueHolders and two function wrappers.
 * createConditionalValue takes a default provider, a provider given a Boolean, and a callback that
 * receives a value of the result type.
 */
package app.functional;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CacheFactory {
    <T> T getValue(Function0<? extends T> provider);

    <K, V> ValueLoader<K, V> createCache();

    <K, V> WeakCache<K, V> createWeakCache();

    <R> ValueHolder<R> createConditionalValue(
        Function0<? extends R> defaultProvider,
        Function1<? super Boolean, ? extends R> provider,
        Function1<? super R, Unit> onChange);

    <T> ValueSupplier<T> createOnceValue(Function0<? extends T> provider);

    <T> ValueHolder<T> createDefaultValue(
        Function0<? extends T> provider,
        T defaultValue);

    <T> ValueHolder<T> createLazyValue(Function0<? extends T> provider);

    <P, R> PredicateFunction<P, R> createKeyedMemoizer(Function1<? super P, ? extends R> provider);

    <P, R> CachingFunction<P, R> createMemoizer(Function1<? super P, ? extends R> provider);

}
