/*
 * Every method takes the complete URL through @Url, so paths never come from the Retrofit base
 * URL. Responses arrive as Strings, except download, which streams its raw body (@Streaming) so
 * that large files are not held in memory.
 */
package service;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The browser's HTTP calls (network2.RetrofitHelper): each takes the whole signed URL. */
public interface ApiService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET
    Call<String> get(@Url String url);

    @GET
    Call<String> getWithHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The fields are form-encoded into the request body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, Object> fields, @HeaderMap Map<String, String> headers);

    @POST
    Call<String> postBody(@Url String url, @Body RequestBody body);
}
