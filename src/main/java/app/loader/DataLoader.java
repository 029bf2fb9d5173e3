/*
 * Runs a subclass's network request as an RxJava chain and hands the outcome to a callback on the
 * Android main thread. A bit mask from getType decides whether the network source is allowed. load
 * builds the request, fetch sends it, and a connectivity check runs on subscribe. Every error
 * reaches the callback as a ResponseThrowable.
 */
package app.loader;

import app.context2.AppContext;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.threading.Schedulers;

import app.util.NetworkUtils;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;

import network2.ApiRequest;

import response.ErrorCode;
import response.ErrorMapper;
import response.StringConverter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ResponseThrowable;

public abstract class DataLoader<T> implements Typed, StringConverter<List<T>>,
        ResultSource<List<T>>, RequestSigner {

    protected Context context;
    /**
     * The constructor always replaces the initial 62 with getType().
     */
    private int sourceFlags = 62;

    public DataLoader() {
        HashSet<Integer> credibleCodes = new HashSet<Integer>();
        context = AppContext.getContext();
        // getType runs before subclass field initializers. Overrides must therefore return a value
        // that does not depend on instance fields, as HomePageSettingsLoader's constant does.
        sourceFlags = getType();
    }

    protected abstract ApiRequest buildRequest(Map<String, String> params);

    protected abstract String getLoaderName();

    protected boolean hasFlag(int flag) {
        return BitFlags.isFlagSet(sourceFlags, flag);
    }

    public Observable<List<T>> load(Map<String, String> params) {
        // 32 is the network source flag
        if (!hasFlag(32)) {
            // Without bit 32 no request is built, and the error is mapped by ErrorMapper before
            // the caller sees it.
            Log.w(getLoaderTag(), "unsupported Sources.NET, source" + Integer.toBinaryString(sourceFlags));
            return createErrorResult(new Throwable("unsupported Sources.NET"));
        }
        // The request, and with it the merged parameters and timestamp, is built now rather than
        // at subscription.
        ApiRequest apiRequest = buildRequest(params);
        return fetch(apiRequest)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposableHandle) throws Exception {
                        // This check runs when the chain is subscribed. It sits after
                        // ServiceClient's error mapping, so this failure reaches the error
                        // consumer without being mapped.
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            throw new NoNetworkException();
                        }
                    }
                })
                .subscribeOn(Schedulers.ioScheduler());
    }

    private Observable<List<T>> createErrorResult(Throwable throwable) {
        return Observable.error(ErrorMapper.toResponseThrowable(throwable));
    }

    public void loadAsync(Map<String, String> params, final ResultCallback<T> callback) {
        // Both callbacks run on the main thread.
        load(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSuccessConsumer(callback),
                        createErrorConsumer(callback));
    }

    private Consumer<List<T>> createSuccessConsumer(final ResultCallback<T> callback) {
        return new Consumer<List<T>>() {
            @Override
            public void accept(List<T> value) throws Exception {
                // A null callback simply drops the result.
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        };
    }

    private Consumer<Throwable> createErrorConsumer(final ResultCallback callback) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    // A ResponseThrowable passes through unchanged. Anything else, such as the
                    // unmapped connectivity failure, is wrapped with ErrorCode.UNKNOWN.
                    if (throwable instanceof ResponseThrowable) {
                        callback.onError((ResponseThrowable) throwable);
                    } else {
                        callback.onError(new ResponseThrowable(throwable,
                                ErrorCode.UNKNOWN));
                    }
                }
            }
        };
    }

    private String getLoaderTag() {
        return "DataLoader-" + getLoaderName();
    }

    public interface ResultCallback<T> {
        void onSuccess(List<T> result);

        void onError(ResponseThrowable ex);
    }
}
