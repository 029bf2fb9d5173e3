/*
 * Contract for saving and loading a value keyed by a context and a request.
 */
package app.codec2;

import app.core.Call2;

public interface Storage<T, V> {

    void save(T ctx, Call2<?> req, V value);

    V load(T ctx, Call2<?> req);
}
