package api

import com.t.p.models.network.request.RequestLogin
import com.t.p.models.network.request.RequestNodeConnectV3
import com.t.p.models.network.request.RequestSubscription
import com.t.p.models.network.request.RequestVerifySubscribe
import com.t.p.models.network.response.ResponseLogin
import com.t.p.models.network.response.ResponseLogout
import com.t.p.models.network.response.ResponseNodeConnectV3
import com.t.p.models.network.response.ResponseNodeListV3
import com.t.p.models.network.response.ResponseSubscribeDetail
import com.t.p.models.network.response.ResponseUserInfo
import com.t.p.models.network.response.ResponseVerifySubscribe
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's endpoints as ApiHelper calls them. The session and user ids travel as the query
 * parameters `sid` and `uid`; ApiClient adds the common parameters, the sign and the clientSid
 * header, and encrypts every body.
 */
interface ApiService {
    @POST("api/v1/user/login")
    fun login(@Body request: RequestLogin): Observable<Response<ResponseLogin>>

    @POST("api/v1/user/logout")
    fun logout(
        @Query("sid") sessionId: String?,
        @Query("uid") userId: String?,
    ): Observable<Response<ResponseLogout>>

    @GET("api/v1/user/info")
    fun getUserInfo(
        @Query("sid") sessionId: String?,
        @Query("uid") userId: String?,
    ): Observable<Response<ResponseUserInfo>>

    @POST("api/v1/subscribe/detail")
    fun getSubscribeDetail(
        @Query("sid") sessionId: String?,
        @Query("uid") userId: String?,
        @Body request: RequestSubscription,
    ): Observable<Response<ResponseSubscribeDetail>>

    @POST("api/v1/subscribe/verify")
    fun verifySubscribe(
        @Query("sid") sessionId: String?,
        @Query("uid") userId: String?,
        @Body request: RequestVerifySubscribe,
    ): Observable<Response<ResponseVerifySubscribe>>

    /** The `vpnType` header only marks the call: ApiClient turns it into the query vpnType=2. */
    @GET("api/v3/node/list")
    fun getNodeList(@Header("vpnType") vpnType: Int): Observable<Response<ResponseNodeListV3>>

    @POST("api/v3/node/connect")
    fun getNodeConnectInfo(
        @Query("sid") sessionId: String?,
        @Query("uid") userId: String?,
        @Body request: RequestNodeConnectV3,
    ): Observable<Response<ResponseNodeConnectV3>>
}
