package app.functional;

import ud.Function1;

/**
 * Function1 type returned by CacheFactory.createMemoizer; it adds no members.
 */
public interface CachingFunction<P, R> extends Function1<P, R> {
}
