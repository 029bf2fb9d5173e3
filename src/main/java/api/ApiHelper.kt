/*
 * Wraps the backend's account, subscription and VPN node endpoints as callback-style calls on one
 * shared helper. Each public method builds a request from its arguments or from the session and
 * user ids kept in AppPreferences. It sends the request through ApiClient's service on the
 * computation scheduler and hands the reply to callbacks on MainScheduler.mainThread(). Replies
 * are sorted the same way in each method: a non-2xx HTTP status, a null body, a head that is not
 * data-ready, or an error from the stream each go to a separate callback. Calls chain: login
 * stores the new session and then calls getUserInfo, which, like verifySubscribe, may go on to
 * getSubscribeDetail. Where a reply carries data to keep, it is written into AppPreferences,
 * LoginRepository or VpnSettings before onSuccess runs.
 */
package api

import ads.LoginRepository
import io.reactivex.disposables.Disposable as DisposableHandle
import app.settings.VpnSettings
import io.reactivex.schedulers.Schedulers
import app.util2.LinkHelper
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import com.t.p.models.network.request.RequestCommonBody
import com.t.p.models.network.request.RequestLogin
import com.t.p.models.network.request.RequestNodeConnectV3
import com.t.p.models.network.request.RequestSubscription
import com.t.p.models.network.request.RequestVerifySubscribe
import com.t.p.models.network.response.CommonHeadData
import com.t.p.models.network.response.ResponseLogin
import com.t.p.models.network.response.ResponseLogout
import com.t.p.models.network.response.ResponseNodeConnectV3
import com.t.p.models.network.response.ResponseNodeListV3
import com.t.p.models.network.response.ResponseSubscribeDetail
import com.t.p.models.network.response.ResponseUserInfo
import com.t.p.models.network.response.ResponseVerifySubscribe
import com.t.p.models.network.response.UserSubscribeAllInfo
import debug.DebugLog
import java.net.HttpURLConnection
import logging.Logger
import retrofit2.Response
import scheduler.MainScheduler

/**
 * Keeps no fields of its own; each call's state lives in its local subscription. What calls share
 * is what they read from and write to AppPreferences, LoginRepository and VpnSettings.
 */
class ApiHelper {
    companion object {
        private const val TAG = "ApiHelper"

        /**
         * Created eagerly when the companion is first loaded, so getInstance returns this same
         * object on every call.
         */
        private val INSTANCE: ApiHelper = ApiHelper()

        fun getInstance(): ApiHelper {
            return INSTANCE
        }
    }

    /**
     * Fetches the subscription detail for an order and purchase token and stores it in
     * LoginRepository. It then refreshes VpnSettings.isUserSubscribed and calls onSuccess with the
     * parsed data. All callbacks default to doing nothing, which lets getUserInfo and
     * verifySubscribe pass only an onSuccess.
     */
    fun getSubscribeDetail(
        orderId: String, purchaseToken: String,
        onSuccess: (UserSubscribeAllInfo) -> Unit = {},
        onDataFetchError: (String?) -> Unit = {},
        onApiResponseError: (Response<ResponseSubscribeDetail>) -> Unit = {},
        onCatchException: (Throwable) -> Unit = {},
    ) {
        // Declared before assignment so the doFinally lambda can capture it and dispose the
        // subscription once the stream has ended in success or error.
        var disposable: DisposableHandle? = null
        val requestData = RequestSubscription(orderId, purchaseToken)

        // The session id and user id are read from AppPreferences at call time, so this request
        // uses whatever login last stored.
        disposable = ApiClient.getInstance().mService.getSubscribeDetail(
            AppPreferences.getInstance().sessionId,
            AppPreferences.getInstance().userId,
            requestData
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .doFinally { disposeSafely(disposable) }
            .subscribe({ response ->
                val resp = response.body()

                // Retrofit's isSuccessful is true for HTTP 2xx codes; any other status skips body
                // handling and goes straight to onApiResponseError with the raw response.
                if (response.isSuccessful) {
                    if (resp != null) {
                        // A 2xx reply with a body can still carry a backend failure in its head.
                        // parsedData() is read only when isDataReady() is true; otherwise the
                        // head's error message goes to onDataFetchError, or an empty string if
                        // that message is null.
                        if (resp.headData.isDataReady()) {
                            Logger.d("returnCode: ${resp.headData.code}")
                            val data = resp.parsedData()
                            val subscription = data.subscription
                            Logger.d("${subscription?.subscriptionId}/${subscription?.available}/${subscription?.orderId}/${subscription?.priceAmountMicros}")
                            LoginRepository.getInstance().updateSubscription(data)
                            // Set after updateSubscription, so LinkHelper.isSubscribed() is called
                            // only once the new subscription has been handed to LoginRepository.
                            VpnSettings.isUserSubscribed = LinkHelper.isSubscribed()
                            onSuccess(data)
                        } else {
                            DebugLog.log(this,"data: ${response.message()}")
                            DebugLog.log(this,"data: ${response.errorBody()}")
                            onDataFetchError(resp.headData.errorMessage.orEmpty())
                        }
                    } else {
                        DebugLog.log(this,"Error: ${response.errorBody()}")
                        DebugLog.log(this,"Error: ${response.message()}")
                        // An empty 2xx body is reported through the same callback as a backend
                        // error, with the fixed text "body is null" in place of a head message.
                        onDataFetchError("body is null")
                    }
                } else {
                    onApiResponseError(response)
                }
            }, { t ->
                Logger.e(t)
                // Network failures and other errors emitted by the request stream end here instead
                // of in the HTTP status checks.
                onCatchException(t)
            })
    }

    /**
     * Logs in with a third-party token and channel, attaching any subscription already saved in
     * the stored login info. If no subscription is saved, subscriptionId, purchaseToken and
     * orderId are sent as null. login's onSuccess runs only after the follow-up getUserInfo
     * succeeds.
     */
    fun login(
        thirdPartyToken: String,
        loginChannel: Int,
        onSuccess: () -> Unit,
        onDataFetchError: (String) -> Unit,
        onApiResponseError: (Response<ResponseLogin>) -> Unit,
        onCatchException: (Throwable) -> Unit
    ) {
        val userSubscribe = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo
        val purchaseToken = userSubscribe?.subscription?.purchaseToken
        val subscriptionId = userSubscribe?.subscription?.subscriptionId
        val orderId = userSubscribe?.subscription?.orderId
        val requestData =
            RequestLogin(thirdPartyToken, loginChannel, subscriptionId, purchaseToken, orderId)

        // tokens are masked so they never reach the log
        val loggedRequest = RequestLogin("****", loginChannel, subscriptionId, "****", orderId)
        Logger.d("log RequestData: ${com.google.gson.Gson().toJson(loggedRequest)}")

        var disposable: DisposableHandle? = null
        // Unlike the other calls, login sends no stored session or user id; the reply supplies new
        // ones.
        disposable = ApiClient.getInstance().mService.login(requestData)
            .subscribeOn(Schedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .doFinally { disposeSafely(disposable) }
            .subscribe({ response ->
                val resp = response.body()

                if (response.isSuccessful) {
                    if (resp != null) {
                        if (resp.headData.isDataReady()) {
                            Logger.d("respCode: ${resp.headData.code}")
                            Logger.d("respClientId: ${resp.parsedData().sessionId}")
                            Logger.d("respUserId: ${resp.parsedData().userId}")

                            // Saved before getUserInfo is called, so that call and every later
                            // call that reads AppPreferences use the new session. getUserInfo also
                            // receives both ids directly as arguments.
                            AppPreferences.getInstance().sessionId = resp.parsedData().sessionId
                            AppPreferences.getInstance().userId = resp.parsedData().userId

                            // Failures of getUserInfo are passed on to login's callbacks. A non-2xx
                            // reply goes to onDataFetchError with its status message.
                            getUserInfo(
                                resp.parsedData().userId,
                                resp.parsedData().sessionId,
                                { onSuccess() },
                                { onDataFetchError(it) },
                                { onDataFetchError(it.message()) },
                                { onCatchException(it) }
                            )
                        } else {
                            DebugLog.log(this,"data: ${response.message()}")
                            DebugLog.log(this,"data: ${response.errorBody()}")
                            onDataFetchError(resp.headData.errorMessage.orEmpty())
                        }
                    } else {
                        DebugLog.log(this,"Error: ${response.errorBody()}")
                        DebugLog.log(this,"Error: ${response.message()}")
                        onDataFetchError("body is null")
                    }
                } else {
                    onApiResponseError(response)
                }
            }, { t ->
                Logger.e(t)
                onCatchException(t)
            })
    }

    /**
     * Logs out the session and user stored in AppPreferences and passes the whole ResponseLogout
     * to onSuccess; nothing in AppPreferences is cleared here.
     */
    fun logout(
        onSuccess: (ResponseLogout) -> Unit,
        onDataFetchError: (String) -> Unit,
        onApiResponseError: (Response<ResponseLogout>) -> Unit,
        onCatchException: (Throwable) -> Unit,
    ) {
        var disposable: DisposableHandle? = null
        disposable = ApiClient.getInstance().mService.logout(
            AppPreferences.getInstance().sessionId,
            AppPreferences.getInstance().userId
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .doFinally { disposeSafely(disposable) }
            .subscribe({ response ->
                val resp = response.body()

                if (response.isSuccessful) {
                    if (resp != null) {
                        if (resp.headData.isDataReady()) {
                            Logger.d("returnCode: ${resp.headData.code}")
                            onSuccess(resp)
                        } else {
                            DebugLog.log(this,"data: ${response.message()}")
                            DebugLog.log(this,"data: ${response.errorBody()}")
                            onDataFetchError(resp.headData.errorMessage.orEmpty())
                        }
                    } else {
                        DebugLog.log(this,"Error: ${response.errorBody()}")
                        DebugLog.log(this,"Error: ${response.message()}")
                        onDataFetchError("body is null")
                    }
                } else {
                    onApiResponseError(response)
                }
            }, { t ->
                Logger.e(t)
                onCatchException(t)
            })
    }

    /**
     * Asks for the connection details of the node described by requestNodeConnect. Unlike the
     * other methods, onDataFetchError receives the head message, the HTTP status and the head
     * code. Non-2xx replies are split across two callbacks.
     */
    fun getNodeConnectInfo(
        requestNodeConnect: RequestNodeConnectV3,
        onSuccess: (ResponseNodeConnectV3.NodeConnectData) -> Unit,
        onDataFetchError: (String, Int, Int) -> Unit,
        onApiResponseError: (Response<ResponseNodeConnectV3>) -> Unit,
        onHttpReqError:(Response<ResponseNodeConnectV3>) ->Unit,
        onCatchException: (Throwable) -> Unit
    ) {
        var disposable: DisposableHandle? = null
        val requestData = RequestCommonBody()
        Logger.tag(TAG).d("getNodeConnectInfoV3 RequestData: ${com.google.gson.Gson().toJson(requestData)}")

        disposable = ApiClient.getInstance().mService.getNodeConnectInfo(
            AppPreferences.getInstance().sessionId,
            AppPreferences.getInstance().userId,
            requestNodeConnect
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .doFinally { disposeSafely(disposable) }
            .subscribe({ response ->
                val resp = response.body()

                if (response.isSuccessful) {
                    if (resp != null) {
                        if (resp.headData.isDataReady()) {
                            val data: ResponseNodeConnectV3.NodeConnectData = resp.parsedData()
                            Logger.tag(TAG)
                                .d("data: ${data.nodeIp}:${data.nodePort} ${data.username}/****")
                            Logger.tag(TAG).d("returnCode: ${resp.headData.code}")

                            // The isSimulateNodeGetFailure preference turns a good reply into
                            // onCatchException with a Throwable whose message is
                            // "SimulateNodeGetFailure". Callers then take their exception path
                            // without any network fault.
                            if (!AppPreferences.getInstance().isSimulateNodeGetFailure) {
                                onSuccess(data)
                            } else {
                                onCatchException(Throwable("SimulateNodeGetFailure"))
                            }
                        } else {
                            DebugLog.log(this,"data: ${response.message()}")
                            DebugLog.log(this,"data: ${response.errorBody()}")
                            onDataFetchError(resp.headData.errorMessage.orEmpty(), response.code(), resp.headData.code)
                        }
                    } else {
                        DebugLog.log(this,"Error: ${response.errorBody()}")
                        DebugLog.log(this,"Error: ${response.message()}")
                        // With no body there is no head code, so -1 is passed in its place
                        // alongside the real HTTP status.
                        onDataFetchError("body is null", response.code(), -1)
                    }
                } else {
                    // HTTP 406 (HTTP_NOT_ACCEPTABLE) is the only status routed to
                    // onApiResponseError; every other non-2xx status, for example 500 or 401, goes
                    // to onHttpReqError.
                    if(response.code()==HttpURLConnection.HTTP_NOT_ACCEPTABLE){
                        onApiResponseError(response)
                    }else{
                        onHttpReqError(response)
                    }
                }
            }, { t ->
                Logger.e(t)
                t.printStackTrace()
                onCatchException(t)
            })
    }

    /**
     * Fetches the user profile and stores it in LoginRepository as a logged-in LoginInfo carrying
     * the base-info user name. It then refreshes the subscription detail when the reply names a
     * current subscription. The id defaults are evaluated on each call, so a call without
     * arguments uses the ids currently in AppPreferences.
     */
    fun getUserInfo(
        userId: String? = AppPreferences.getInstance().userId,
        sessionId: String? = AppPreferences.getInstance().sessionId,
        onSuccess: () -> Unit = {},
        onDataFetchError: (String) -> Unit = {},
        onApiResponseError: (Response<ResponseUserInfo>) -> Unit = {},
        onCatchException: (Throwable) -> Unit = {},
    ) {
        var disposable: DisposableHandle? = null
        disposable =
            ApiClient.getInstance().mService.getUserInfo(sessionId, userId)
                .subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.mainThread())
                .doFinally { disposeSafely(disposable) }
                .subscribe({ response ->
                    val resp = response.body()

                    if (response.isSuccessful) {
                        if (resp != null) {
                            if (resp.headData.isDataReady()) {
                                Logger.d("returnCode: ${resp.headData.code}")

                                // Stored before the subscription branch, so LoginRepository holds
                                // the new profile whether or not the detail fetch that follows
                                // succeeds.
                                LoginRepository.getInstance()
                                    .updateLoginInfo(
                                        LoginInfo(
                                            true,
                                            resp.parsedData().baseInfo?.userName,
                                            resp.parsedData()
                                        )
                                    )

                                val currSubscription = resp.parsedData().currSubscription

                                // The elvis branch runs whenever this chain yields null. That
                                // happens when currSubscription is null, or when it lacks an
                                // orderId or purchaseToken, because return@let null makes the let
                                // result null. In those cases onSuccess is called at once. With
                                // both values present, getSubscribeDetail returns Unit and
                                // onSuccess waits for its success. Example: a subscription with an
                                // orderId but a null purchaseToken skips the detail fetch and
                                // calls onSuccess immediately.
                                currSubscription?.apply {
                                    Logger.d("Subscribe Info is Not null!")
                                }?.let {
                                    val orderId = it.orderId ?: return@let null
                                    val purchaseToken = it.purchaseToken ?: return@let null
                                    getSubscribeDetail(orderId, purchaseToken, { onSuccess() })
                                } ?: let {
                                    DebugLog.log(this,"Subscribe Info is null!")
                                    onSuccess()
                                }
                            } else {
                                DebugLog.log(this,"data: ${response.message()}")
                                DebugLog.log(this,"data: ${response.errorBody()}")
                                onDataFetchError(resp.headData.errorMessage.orEmpty())
                            }
                        } else {
                            DebugLog.log(this,"Error: ${response.errorBody()}")
                            DebugLog.log(this,"Error: ${response.message()}")
                            onDataFetchError("body is null")
                        }
                    } else {
                        onApiResponseError(response)
                    }
                }, { t ->
                    Logger.e(t)
                    onCatchException(t)
                })
    }

    /**
     * Verifies a purchase with the subscription id and purchase token. orderId is not sent in this
     * request; it is used only for the getSubscribeDetail call made when the reply reports
     * isSubscribeStatus == true, whose success then runs onSuccess.
     */
    fun verifySubscribe(
        orderId: String, subscriptionId: String, purchaseToken: String,
        onSuccess: () -> Unit,
        onDataFetchError: (CommonHeadData?) -> Unit,
        onApiResponseError: (Response<ResponseVerifySubscribe>) -> Unit,
        onCatchException: (Throwable) -> Unit,
    ) {
        var disposable: DisposableHandle? = null
        val requestData = RequestVerifySubscribe(subscriptionId, purchaseToken)

        disposable = ApiClient.getInstance().mService.verifySubscribe(
            AppPreferences.getInstance().sessionId,
            AppPreferences.getInstance().userId,
            requestData
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(MainScheduler.mainThread())
            .doFinally { disposeSafely(disposable) }
            .subscribe({ response ->
                val resp = response.body()

                if (response.isSuccessful) {
                    if (resp != null) {
                        if (resp.headData.isDataReady()) {
                            Logger.d("returnCode: ${resp.headData.code}")
                            // Compared with true because isSubscribeStatus may be null; a null or
                            // false value takes the logging branch.
                            if (resp.isSubscribeStatus == true) {
                                getSubscribeDetail(orderId, purchaseToken, {
                                    Logger.d("Api getSubscribeDetail Success!")
                                    onSuccess()
                                })
                            } else {
                                DebugLog.log(this,"Verify Error: ${resp.parsedData()?.verifyStatus}")
                                DebugLog.log(this,"Verify Error: ${resp.parsedData()?.msgCode}")
                            }
                        } else {
                            DebugLog.log(this,"data: ${response.message()}")
                            DebugLog.log(this,"data: ${response.errorBody()}")
                            // This onDataFetchError receives the whole head rather than a message,
                            // or null when the body is missing, so callers read the code and
                            // message themselves.
                            onDataFetchError(resp.headData)
                        }
                    } else {
                        DebugLog.log(this,"Error: ${response.errorBody()}")
                        DebugLog.log(this,"Error: ${response.message()}")
                        onDataFetchError(null)
                    }
                } else {
                    onApiResponseError(response)
                }
            }, { t ->
                Logger.e(t)
                onCatchException(t)
            })
    }

    /**
     * Fetches the node list and stores both its nodes and its products in AppPreferences before
     * passing the nodes to onSuccess.
     */
    fun getNodeList(
        onSuccess: (List<ResponseNodeListV3.NodeData>) -> Unit,
        onDataFetchError: (String?) -> Unit,
        onApiResponseError: (Response<ResponseNodeListV3>) -> Unit,
        onCatchException: (Throwable) -> Unit,
    ) {
        var disposable: DisposableHandle? = null
        val requestData = RequestCommonBody()
        Logger.tag(TAG)
            .d("getNodeListV3 RequestData: ${com.google.gson.Gson().toJson(requestData)}")

        disposable =
            ApiClient.getInstance().mService.getNodeList(vpnType = 2)
                .subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.mainThread())
                .doFinally { disposeSafely(disposable) }
                .subscribe({ response ->
                    val resp = response.body()

                    if (response.isSuccessful) {
                        if (resp != null) {
                            if (resp.headData.isDataReady()) {
                                val data = resp.parsedData()
                                // toMutableList creates new lists, so later changes to the stored
                                // lists do not alter the data.nodes list passed to onSuccess.
                                AppPreferences.getInstance().vpnNodeItemsV3 = data.nodes.toMutableList()
                                AppPreferences.getInstance().subscribeItems =
                                    data.products.toMutableList()
                                onSuccess(data.nodes)
                            } else {
                                DebugLog.log(this,"data: ${response.message()}")
                                DebugLog.log(this,"data: ${response.errorBody()}")
                                onDataFetchError(resp.headData.errorMessage.orEmpty())
                            }
                        } else {
                            DebugLog.log(this,"Error: ${response.errorBody()}")
                            DebugLog.log(this,"Error: ${response.message()}")
                            onDataFetchError("body is null")
                        }
                    } else {
                        // Here every non-2xx status, 406 included, goes to onApiResponseError,
                        // unlike the split in getNodeConnectInfo.
                        onApiResponseError(response)
                    }
                }, { t ->
                    Logger.e(t)
                    t.printStackTrace()
                    onCatchException(t)
                })
    }

    // disposes the request subscription once it has finished, if still active
    private fun disposeSafely(disposable: DisposableHandle?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
