package handles;

import app.disposal.DisposableHandle;

/**
 * Holds disposable handles: add keeps one (or disposes it at once when the container is already
 * disposed), remove takes one out and disposes it, delete takes one out without disposing it.
 * Each answers whether the handle was taken in or out.
 */
public interface HandleContainer {

    boolean add(DisposableHandle d);

    boolean remove(DisposableHandle d);

    boolean delete(DisposableHandle d);
}
