/*
 * Sends ApiRequest objects through one Retrofit ApiService, built on HttpClientFactory's shared
 * client and ServerConfig.BASE_URL. Scalar converters make response bodies arrive as strings. Each
 * public send method first checks RequestGate and gives up quietly when it is blocked: it returns
 * false or null, or never calls the callback. GET URLs pass through signUrl unless the caller sets
 * ignoreVerify, and responses go through parseResponse, which gives the body on success and null
 * otherwise.
 */
package network2;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mb.jalteria.common.util.StreamUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import server.ServerConfig;

import service.ApiService;

import app.util.Logger;
import app.util.Md5Utils;

public class RetrofitHelper {

    private static ApiService api;

    static {
        // Building the service in the static initializer calls getClient when this class first
        // loads, so the interceptor provider must already be set by then.
        initApi();
    }

    public static boolean download(ApiRequest url, OutputStream out) throws IOException {
        if (RequestGate.isBlocked()) {
            return false;
        } else {
            // Uses the signed URL without signUrl's key parameter. Exceptions thrown by execute
            // reach the caller.
            retrofit2.Response<ResponseBody> response = api.download(url.getSignedUrl()).execute();
            if (!response.isSuccessful()) {
                return false;
            } else {
                InputStream in = null;

                try {
                    in = response.body().byteStream();
                    StreamUtils.copy(in, out);
                } catch (IOException e) {
                    // a failed copy is logged and reported as false
                    e.printStackTrace();
                    return false;
                } finally {
                    // The stream is closed on every path, including the early false return after a
                    // failed copy.
                    if (in != null) {
                        in.close();
                    }

                }

                return true;
            }
        }
    }

    public static void enqueue(ApiRequest request, boolean ignoreVerify, RetrofitCallback<String> callback) throws IOException {
        if (RequestGate.isBlocked()) {
            // Returns without calling the callback, so a caller waiting on it gets no signal.
            return;
        }
        String signedUrl = request.getSignedUrl();
        String signature = ignoreVerify ? signedUrl : signUrl(signedUrl);
        api.get(signature).enqueue(callback);
    }

    public static abstract class RetrofitCallback<T> implements Callback<T> {

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (Logger.isEnabled()) {
                Logger.debug("RetrofitHelper", "callback onFailure, Throwable: " + t);
            }

            // Retrofit calls onFailure for network or conversion errors and onResponse for any
            // HTTP reply, so onSuccess also receives error status codes.
            onError(call, t);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {

            if (Logger.isEnabled()) {
                Logger.debug("RetrofitHelper", "callback onResponse, response raw: " + response.raw().toString());
            }

            onSuccess(call, response);
        }

        public abstract void onSuccess(Call<T> call, Response<T> response);

        public abstract void onError(Call<T> call, Throwable t);
    }

    public static String fetchString(ApiRequest request) throws IOException {
        return fetchStringWithFlag(request, false);
    }

    public static String fetchStringWithFlag(ApiRequest request, boolean ignoreVerify) throws IOException {

        if (RequestGate.isBlocked()) {
            return null;
        }

        String signedUrl = request.getSignedUrl();
        String signature = ignoreVerify ? signedUrl : signUrl(signedUrl);
        retrofit2.Response<String> response = api.getWithHeaders(signature, request.getHeaders()).execute();

        return parseResponse(response);
    }

    public static String post(ApiRequest request) throws IOException {
        if (RequestGate.isBlocked()) {
            return null;
        }

        byte[] jsonBody =  request.getBodyBytes();
        retrofit2.Response<String> response = null;
        // A null byte array sends the body parameters as a form along with the headers. Any other
        // result, including a zero-length array, goes out as an application/json body.
        if (jsonBody == null) {
            response = api.postForm(request.getSignedUrl(), request.getBodyParams(), request.getHeaders()).execute();
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody);
            response = api.postBody(request.getSignedUrl(), requestBody).execute();
        }
        return parseResponse(response);
    }

    public static String signUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean hasParams = url.indexOf("?") != -1;
            String sign = String.format("%sSIGN_SALT_PLACEHOLDER", url);
            return hasParams ? String.format("%s&key=%s", url, Md5Utils.md5(sign)) : String.format("%s?key=%s", url, Md5Utils.md5(sign));
        }
        // Null or empty input yields null.
        return null;
    }

    private static <T> T createService(String baseUrl, Class<T> clazz) {
        OkHttpClient client = HttpClientFactory.getClient();

        Converter.Factory converterFactory =  ScalarsConverterFactory.create();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(converterFactory).build();

        return retrofit.create(clazz);

    }

    private static void initApi() {
        api = createService(ServerConfig.BASE_URL, ApiService.class);
    }

    private static <T> T parseResponse(Response<T> response) {
        T result = null;
        // Non-2xx responses are logged and turned into null, so from the return value alone a
        // caller cannot tell them apart from a gated request.
        if (response.isSuccessful()) {
            result = response.body();
            if (Logger.isEnabled()) {
                Logger.debug("RetrofitHelper", "response success, parseResponseBody, result: " + result + " ; raw: " + response.raw().toString());
            }
        } else {
            Log.e("RetrofitHelper", "parseResponseBody fail, code: " + response.code() + ", msg: " + response.message());
            Logger.infoAlways("RetrofitHelper", "response error: " + response.raw().toString());
        }

        return result;
    }
}
