/*
 * Holds a non-null value in an AtomicReference and treats null as disposed. dispose swaps the
 * value for null with getAndSet, so onDispose runs at most once even when calls race. A freshly
 * built instance is never disposed, because the constructor rejects null.
 */
package app.disposal;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements DisposableHandle {

    ReferenceDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    protected abstract void onDispose(T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                onDispose(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
