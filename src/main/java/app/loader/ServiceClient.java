/*
 * Holds one Retrofit-built HttpApi, created when the class loads, and turns API calls into RxJava
 * streams. query and queryWithParser GET a signed url, reject unsuccessful envelopes, decode and
 * convert the body, and map every error to a ResponseThrowable on the io scheduler. postJson sends
 * a JSON body and returns the envelope's data field, without that error mapping or scheduling.
 */
package app.loader;

import io.reactivex.functions.Function;

import app.network.HttpApi;

import app.threading.Schedulers;

import browser.endpoints.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import mb.jalteria.common.retrofit.error.ServerException;

import network2.ApiRequest;
import network2.HttpClientFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import response.ApiResponse;
import response.ErrorMapper;
import response.StringConverter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceClient {

    /**
     * Set once by the static block and shared by every call.
     */
    private static HttpApi service;

    static {
        initService();
    }

    public static <T> Observable<List<T>> query(ApiRequest apiRequest, final DataLoader<T> parser) {
        // The loader serves as both converter and decoder, because DataLoader implements both
        // interfaces.
        return queryWithParser(apiRequest, parser, parser);
    }

    public static <T> Observable<List<T>> queryWithParser(ApiRequest apiRequest,
                                                          final StringConverter<List<T>> converter,
                                                          final RequestSigner signer) {
        // The order matters. The success check reads the raw envelope, then decodeResponse()
        // transforms the body, then convert() parses it. Any failure along the way, server error
        // codes included, ends up as a ResponseThrowable.
        return service.get(apiRequest.getSignedUrl())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String result) throws Exception {
                        ApiResponse resultModel = ApiResponse.parse(result);
                        // An unsuccessful envelope stops here, so decodeResponse() and convert()
                        // never see error bodies.
                        if (!resultModel.isSuccess()) {
                            throw new ServerException(resultModel.getCode(), resultModel.getMsg());
                        }
                        // The decoder receives the whole raw response, not only its data field.
                        return signer.decodeResponse(result);
                    }
                })
                .map(new Function<String, List<T>>() {
                    @Override
                    public List<T> apply(String result) throws Exception {
                        return converter.convert(result);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<T>>>() {
                    @Override
                    public ObservableSource<? extends List<T>> apply(Throwable throwable) throws Exception {
                        // Wraps errors from the request, the envelope check, decoding and
                        // conversion, so subscribers see one error type. Both subscription and
                        // disposal then happen on the io scheduler.
                        return Observable.error(ErrorMapper.toResponseThrowable(throwable));
                    }
                })
                .subscribeOn(Schedulers.ioScheduler())
                .unsubscribeOn(Schedulers.ioScheduler());
    }

    private static <T> T buildRetrofit(String baseUrl, Class<T> clazz) {
        // The scalars converter returns bodies as plain Strings, which the envelope parsing and
        // decoding expect. The RxJava2 adapter makes calls return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    private static void initService() {
        service = buildRetrofit(ApiUrls.API_BASE, HttpApi.class);
    }

    public static Observable<String> postJson(ApiRequest apiRequest) {
        return service.post(
                        apiRequest.getSignedUrl(),
                        RequestBody.create(
                                MediaType.parse("application/json;charset=UTF-8"),
                                apiRequest.getBodyBytes()
                        )
                )
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String result) throws Exception {
                        ApiResponse resultModel = ApiResponse.parse(result);
                        if (!resultModel.isSuccess()) {
                            throw new ServerException(resultModel.getCode(), resultModel.getMsg());
                        }
                        // Unlike queryWithParser, this returns the envelope's data with no
                        // decodeResponse step, and a ServerException reaches subscribers unmapped.
                        // No scheduler is set, so the caller chooses one.
                        return resultModel.getData();
                    }
                });
    }
}
