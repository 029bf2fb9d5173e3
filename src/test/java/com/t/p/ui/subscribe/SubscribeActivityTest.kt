/*
 * Opens SubscribeActivity as a logged-in user against a TestBackend that is created before each
 * test and closed after it. The page's outcome is read from the MessageDialog it shows. Store
 * purchases are fed straight into onSubscriptionPurchased, so the billing connection itself is not
 * involved. The backend's canned verify and detail replies decide the outcome, and its request log
 * and hit counts show what the page sent. LinkHelper.isSubscribed is read as the app's paid state.
 */
package com.t.p.ui.subscribe

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import api.TestBackend
import app.dialogs.MessageDialog
import app.util2.LinkHelper
import com.alritro.vpn.proxy.unblock.R
import com.android.billingclient.api.Purchase
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Subscribe: the purchase page offers the products; without the store nothing can be bought
 * (the page says so); a store purchase is verified with the server before the app counts as paid.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {
    private lateinit var backend: TestBackend

    @Before
    fun setUp() {
        // A new backend per test keeps replies and request counts from carrying over; tearDown
        // closes it.
        backend = TestBackend()
        // Login info, session id and user id are set together so the page sees a signed-in user
        // with session sid-9.
        AppPreferences.getInstance().loginInfo = LoginInfo(loginStatus = true, sessionId = "sid-9")
        AppPreferences.getInstance().sessionId = "sid-9"
        AppPreferences.getInstance().userId = "100009"
    }

    @After
    fun tearDown() = backend.close()

    private fun open(): SubscribeActivity {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // start is called on a real caller and its intent is captured, so the page is built with
        // the extras start adds. EXTRA_FROM is checked here.
        SubscribeActivity.start(caller, "menu")
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals("menu", intent.getStringExtra("EXTRA_FROM"))
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Finds the MessageDialog by its class-name tag and returns its description text only while
     * the dialog is added. Returns null when no such dialog is showing.
     */
    private fun SubscribeActivity.messageShown(): String? =
        (supportFragmentManager.findFragmentByTag(MessageDialog::class.java.name) as? DialogFragment)
            ?.takeIf { it.isAdded }?.dialog?.findViewById<TextView>(R.id.dialogDesc)?.text?.toString()

    /**
     * Builds a billing-library Purchase from its JSON form and a signature, with the product id
     * and purchase token taken from the arguments.
     */
    private fun purchase(sku: String, token: String) = Purchase(
        """{"orderId":"GPA.3301","packageName":"com.alritro.vpn.proxy.unblock","productId":"$sku",
           "purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"$token","acknowledged":true}""", "sig")

    @Test
    fun withoutTheStoreSubscribingShowsTheAccountErrorAndBuysNothing() {
        val page = open()
        val products = page.findViewById<RecyclerView>(R.id.productList)!!
        assertEquals(3, products.adapter!!.itemCount)

        page.findViewById<View>(R.id.subscribeBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Without the store in the test environment, subscribing shows the account message instead
        // of buying, and the verify endpoint is never called.
        assertEquals(page.getString(R.string.gp_account_desc), page.messageShown())
        assertFalse(LinkHelper.isSubscribed())
        assertEquals(0, backend.hits("/api/v1/subscribe/verify"))
    }

    @Test
    fun theAccountErrorKeepsItsTextWhenThePageIsRecreated() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SubscribeActivity.start(caller, "menu")
        val page = Robolectric.buildActivity(SubscribeActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        page.get().findViewById<View>(R.id.subscribeBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Recreating the activity restores the dialog fragment under the same tag, so its text is
        // read from the new instance.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.get().getString(R.string.gp_account_desc), page.get().messageShown())
    }

    @Test
    fun aStorePurchaseCountsOnlyOnceTheServerVerifiedIt() {
        backend.reply("/api/v1/subscribe/verify", """{"verifyStatus":true,"msgCode":0}""")
        backend.reply("/api/v1/subscribe/detail", """{"subscription":{"subscriptionId":"vpn_12m","orderId":"GPA.3301",
            "purchaseToken":"tok-12m","startTimeMillis":1700000000000,"expiryTimeMillis":1900000000000,"available":true},
            "orders":[],"status":0}""")
        val page = open()

        page.onSubscriptionPurchased(purchase("vpn_12m", "tok-12m"))
        // Waits until a message dialog appears, which marks the end of the verify step.
        backend.await { page.messageShown() != null }

        // single() also fails if the page sent verify more than once.
        val sent = backend.requests["/api/v1/subscribe/verify"]!!.single()
        assertTrue(sent.contains("\"purchaseToken\":\"tok-12m\"") && sent.contains("vpn_12m"))
        assertEquals(page.getString(R.string.subscription_success_desc), page.messageShown())
        assertTrue(LinkHelper.isSubscribed())
    }

    @Test
    fun aPurchaseTheServerRefusesLeavesTheAppUnpaid() {
        backend.reply("/api/v1/subscribe/verify", """{"verifyStatus":false,"msgCode":1}""")
        val page = open()

        page.onSubscriptionPurchased(purchase("vpn_1m", "tok-forged"))
        // After the verify hit, the extra 200 ms and the idle give any follow-up request or
        // message a chance to appear. This matters because the assertions below check for absence,
        // which cannot be awaited.
        backend.await { backend.hits("/api/v1/subscribe/verify") == 1 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, backend.hits("/api/v1/subscribe/detail"))
        assertFalse(LinkHelper.isSubscribed())
        assertEquals(null, page.messageShown())
    }
}
