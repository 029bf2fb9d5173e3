package app.loader;

import io.reactivex.Observable;

import network2.ApiRequest;

/**
 * Result source interface
 *
 * @param <T> result type
 */
public interface ResultSource<T> {
    /**
     * Returns a stream for one request, and DataLoader subscribes it on the IO scheduler.
     */
    Observable<T> fetch(ApiRequest request);
}
