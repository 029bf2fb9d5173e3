/*
 * Retrofit interface for GET and POST calls to a full URL given on each call, each emitting the
 * response body as a String Observable.
 */
package app.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {

    @GET
    Observable<String> get(@Url String url);

    @POST
    Observable<String> post(@Url String url, @Body RequestBody body);
}
