/*
 * Tracks a group of disposable handles and disposes them together. The volatile disposed flag is
 * read first without a lock as a fast path, then checked again inside synchronized(this), so every
 * change to resources happens under the monitor. Once dispose has run, the container stays closed:
 * a later add disposes its argument at once and returns false. clear empties the set but leaves
 * the container open for new adds.
 */
package app.disposal;

import io.reactivex.internal.functions.ObjectHelper;

import handles.HandleContainer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

public final class CompositeDisposable implements DisposableHandle, HandleContainer {

    /**
     * Created by the first add and set back to null by clear and dispose, so null simply means
     * empty.
     */
    OpenHashSet<DisposableHandle> resources;

    volatile boolean disposed;

    @Override
    public boolean delete(DisposableHandle disposable) {
        // Removes without disposing. Returns false when the container is closed, was never filled,
        // or does not hold the handle. A null argument throws NullPointerException.
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<DisposableHandle> set = resources;
            if (set == null) {
                return false;
            }

            if (set.remove(disposable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean add(DisposableHandle disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<DisposableHandle> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        resources = set;
                    }
                    // Adding the same handle twice keeps one entry but still returns true.
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the incoming handle is disposed
        // at once rather than outliving the container.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(DisposableHandle disposable) {

        // Disposes only a handle that delete actually removed, so a handle not held here is left
        // untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<DisposableHandle> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = resources;
            // The set is detached under the lock and disposed outside it, so dispose callbacks run
            // without holding this monitor.
            resources = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<DisposableHandle> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    void disposeAll(OpenHashSet<DisposableHandle> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // The instanceof test also passes over any null entries in the key array. Every handle is
        // disposed even if earlier ones throw. Non-fatal errors are collected, while throwIfFatal
        // rethrows fatal ones at once.
        for (Object o : set.keys()) {
            if (o instanceof DisposableHandle) {
                try {
                    ((DisposableHandle) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error is rethrown alone, unchecked through wrapOrThrow. Two or more are
            // bundled into a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public int size() {
        // Reports 0 after dispose or clear, since both null out the set.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<DisposableHandle> set = resources;
            return set != null ? set.size() : 0;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
