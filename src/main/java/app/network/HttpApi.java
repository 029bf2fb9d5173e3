package app.network;

import io.reactivex.l_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {

    @GET
    l_2<String> get(@Url String url);

    @POST
    l_2<String> post(@Url String url, @Body RequestBody body);
}
