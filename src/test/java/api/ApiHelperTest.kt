package api

import com.t.p.models.network.response.ResponseNodeListV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import testsupport.Backend
import testsupport.Wait

/**
 * The API the VPN jobs rest on, against the backend stand-in: the node list as the app's own Moshi adapters and
 * Houdini read it, a request the server refuses with HTTP 403, and (on a scripted server, TestBackend) a login
 * whose user info is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ApiHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = Backend.start()
    }

    @Test
    fun aNodeListResponseIsReadByTheAppsMoshiAdaptersAndDecrypted() {
        // the app's own service: signed request, body read by its Moshi converter (ApiClient.moshi's adapters)
        val response = ApiClient.getInstance().mService.getNodeList(2).blockingFirst().body()!!
        assertTrue(response.headData.isDataReady())
        val nodes = response.parsedData().nodes
        assertEquals(listOf("free-us-1", "free-de-1", "pro-jp-1"), nodes.map { it.nodeUuid })
        assertEquals(listOf(0, 0, 1), nodes.map { it.nodeType })
        assertEquals("Tokyo", nodes[2].city)
    }

    @Test
    fun aLoginReadsTheUsersInfoThatHasNoSubscription() {
        // the backend's user info carries "currSubscription":null
        var done = false
        ApiHelper.getInstance().login("local-account-token", 1, { done = true }, {}, {}, {})
        Wait.until("the login and the user info are read", Wait.REAL_TIME) { done }
        val stored = com.app.preference.helper.AppPreferences.getInstance().loginInfo
        assertTrue(stored.userProfile?.baseInfo?.userName.orEmpty().startsWith("user"))
        assertEquals(null, stored.userProfile?.currSubscription)
    }

    @Test
    fun aLoginWhoseUserInfoIsRefusedReachesLoginsErrorCallback() {
        // the login is accepted, then the user info answers HTTP 500
        TestBackend().use { backend ->
            backend.reply("/api/v1/user/login", """{"sessionId":"sid-5","userId":"100005"}""")
            backend.reply("/api/v1/user/info", "", 500)
            var error: String? = null
            var succeeded = false
            ApiHelper.getInstance().login("local-account-token", 1, { succeeded = true }, { error = it }, {}, {})
            backend.await { error != null }
            assertEquals(1, backend.hits("/api/v1/user/info"))
            assertTrue(!succeeded)
        }
    }

    @Test
    fun anUnknownSessionGets403OnTheApiErrorPath() {
        var code = -1
        var succeeded = false
        ApiHelper.getInstance().getUserInfo(
            userId = "100000",
            sessionId = "no-such-session",
            onSuccess = { succeeded = true },
            onApiResponseError = { code = it.code() }
        )
        Wait.until("the 403 reaches onApiResponseError", Wait.REAL_TIME) { code != -1 }
        assertEquals(403, code)
        assertTrue(!succeeded)
    }
}
