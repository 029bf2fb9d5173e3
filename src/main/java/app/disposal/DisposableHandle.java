package app.disposal;

import io.reactivex.disposables.Disposable;

/**
 * A resource or subscription that can be released once (dispose) and asked whether it has been
 * (isDisposed). It is RxJava's Disposable under this package's name, so the handles made here
 * (CompositeDisposable, Disposables) go wherever a Disposable does. A subscription returned by
 * Observable.subscribe is a plain Disposable: hold it as io.reactivex.disposables.Disposable.
 */
public interface DisposableHandle extends Disposable {
}
