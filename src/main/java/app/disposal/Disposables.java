/*
 * Factory helpers. empty returns one shared handle instance, and fromRunnable rejects a null
 * Runnable before wrapping it in a RunnableHandle.
 */
package app.disposal;

import checks.ObjectChecks;

import handles.EmptyHandle;

public final class Disposables {

    public static DisposableHandle empty() {
        return EmptyHandle.INSTANCE;
    }

    public static DisposableHandle fromRunnable(Runnable run) {
        ObjectChecks.requireNonNull(run, "run is null");
        return new RunnableHandle(run);
    }

}
