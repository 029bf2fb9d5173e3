/*
 * Builds the one Retrofit service the app uses to reach its backend and sends each call through a
 * single OkHttp interceptor chain. For every request, authorize appends common app and device
 * parameters and their signature to the query and attaches the stored session id. signRequest then
 * replaces any body with its encrypted form, using the same timestamp as the query. The logging
 * interceptor records the rewritten request, and 403 or 406 responses update the shared
 * TokenObservable state. Get the instance from getInstance, and call initService on it before
 * reading mService.
 */
package api

import android.os.Build
import com.app.lib.common.Houdini
import com.squareup.moshi.Moshi
import com.alritro.vpn.proxy.unblock.R
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.observable.TokenObservable
import json.MoshiAdapter
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient {
    /**
     * 30 * 1000 = 30000 ms, used alike for the call, connect, read and write timeouts.
     */
    private val timeoutMillis = 30 * 1000L
    private val tokenExpireCode = 403
    private val subscribeExpireCode = 406

    // The backend's address is a setting (string api_base_url, or the system property api.base.url
    // that tests set); it took the place of the placeholder host https://api.service.example/.
    private var baseUrl: String = System.getProperty("api.base.url")
        ?: XApplication.instance.getString(R.string.api_base_url)
    /**
     * Set only by initService; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mService: ApiService
    /**
     * Declared before httpClient because properties initialize in order, and the builder below
     * reads both interceptors.
     */
    private val authInterceptor = Interceptor { chain -> authorize(this, chain) }
    private var loggingInterceptor =
        HttpLoggingInterceptor(OkHttpLogger())
            .apply {
                level = HttpLoggingInterceptor.Level.BODY
                // BODY level prints headers, so the session header is masked.
                redactHeader("clientSid")
            }
    /**
     * The auth interceptor is added before logging, so the logged request already has the signed
     * query, the session header and the encrypted body.
     */
    private val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()

    /**
     * Builds a new map on each call, so authorize can add vpnType without affecting later
     * requests.
     */
    fun buildCommonParams(timestamp: Long) = mutableMapOf(
        "version_name" to "2.8.1",
        "version_code" to "2022072900",
        "r" to Locale.getDefault().country,
        "l" to Locale.getDefault().language,
        "d" to Build.MODEL,
        "timestamp" to timestamp.toString(),
        "pkg" to XApplication.instance.packageName,
        "client_info" to XApplication.instance.getClientInfo()
    )

    fun initService() {
        mService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(ApiService::class.java)
    }

    // Replaces the request body with its encrypted form.
    private fun signRequest(originalRequest: Request, timestamp: Long): Request {
        // Requests without a body pass through unchanged but keep the signed query added by
        // authorize.
        if (originalRequest.body == null) return originalRequest
        val originalBuffer = okio.Buffer()
        originalRequest.body?.writeTo(originalBuffer)
        // body原文
        val bodyRawString = originalBuffer.readUtf8()
        val encryptBodyString = Houdini.getInstance().encryptData(timestamp, bodyRawString)
        val mediaType = "application/json".toMediaType()
        val encryptBody = RequestBody.create(mediaType, encryptBodyString)
        return originalRequest.newBuilder()
            .header("Content-Type", "application/json")
            .header("Content-Length", encryptBodyString.length.toString())
            .method(originalRequest.method, encryptBody).build()
    }

    companion object {
        val moshi: Moshi = Moshi.Builder().add(MoshiAdapter()).build()

        /**
         * The first getInstance call builds the ApiClient, which reads the base URL through
         * XApplication.instance, so the application must already exist.
         */
        private val instanceLazy = lazy { SingletonHolder.instance }

        fun getInstance(): ApiClient {
            return instanceLazy.value
        }

        // Adds the common params and their signature to the query, encrypts the body
        // and maps 403/406 responses to token states.
        private fun authorize(
            apiClient: ApiClient,
            chain: Interceptor.Chain,
        ): Response {
            val timestamp = System.currentTimeMillis()
            Logger.tag("OkHttp").info("authorizationInterceptor: $timestamp")
            val commonParams = apiClient.buildCommonParams(timestamp)
            val vpnTypeHeaderName = "vpnType"
            // The vpnType header only acts as a flag: it adds vpnType=2 to the signed parameters
            // and is removed before sending.
            if (chain.request().headers.names().contains(vpnTypeHeaderName)) {
                commonParams["vpnType"] = "2"
            }
            // The signature covers the 8 common params, or 9 with vpnType, and is computed before
            // sign itself joins the URL.
            val sign = Houdini.getInstance().buildSignedQuery(commonParams)
            val newUrl = chain.request().url.newBuilder().apply {
                commonParams.entries.forEach { addQueryParameter(it.key, it.value) }
                addQueryParameter("sign", sign)
            }.build()
            val builder = chain.request().newBuilder()
                .url(newUrl)
                .removeHeader(vpnTypeHeaderName)
                .addHeader("Content-Type", "application/json")
            builder.apply {
                AppPreferences.getInstance().sessionId?.let { sessionId ->
                    addHeader("clientSid", sessionId)
                }
            }
            val newRequest = apiClient.signRequest(builder.build(), timestamp)
            val response = chain.proceed(newRequest)
            Logger.tag("OkHttp").debug("response.code:" + response.code)
            // Other codes leave the token status as it is, and the response is returned unchanged
            // in every case.
            when {
                response.code == apiClient.tokenExpireCode -> {
                    TokenObservable.instances.tokenStatus = TokenObservable.TokenStatus.TOKEN_EXPIRE
                }

                response.code == apiClient.subscribeExpireCode -> {
                    TokenObservable.instances.tokenStatus = TokenObservable.TokenStatus.SUBSCRIBE_EXPIRE
                }
            }
            return response
        }
    }

    /**
     * Sends OkHttp log lines to the app logger at verbose level under the OkHttp tag.
     */
    private class OkHttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Logger.tag("OkHttp").verbose(message)
        }
    }

    private object SingletonHolder {
        val instance = ApiClient()
    }
}
