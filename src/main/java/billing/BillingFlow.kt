/*
 * Holds one Play Billing client and routes its results to two sets of callbacks: PurchaseListener
 * gets prices, new purchases and store-unavailable reports, and PurchaseObserver gets restored
 * purchases. connect() opens the client. A successful setup starts both the SKU-details query and
 * the owned-purchases query. The details query fills skuDetails, which launchPurchaseFlow needs,
 * so a purchase can start only after connect has succeeded and its details have arrived. This
 * class is the client's PurchasesUpdatedListener, so store results come back through
 * onPurchasesUpdated.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Play Billing session for a fixed set of SKUs. Connects to the store, reports the SKUs' prices,
 * launches purchases, acknowledges them when asked to, and reports owned purchases as restored.
 * When the store can't be reached (no Play Store or Google account) listeners get
 * onNotSupportGoogleAccount and nothing is ever bought.
 */
class BillingFlow(
    context: Context,
    subscriptionSkuList: List<String?>? = null,
    private val licenseKey: String? = null,
    private val enableLogging: Boolean = false,
    inAppSkuList: List<String?>? = null,
    listener: PurchaseListener? = null,
    private val autoAcknowledge: Boolean = false,
) : PurchasesUpdatedListener {

    /** The activity form: productProductKeys are the Play products (subscriptions) to offer. */
    constructor(
        activity: Activity,
        productProductKeys: List<String?>?,
        listener: PurchaseListener?,
        autoAcknowledge: Boolean,
    ) : this(activity, productProductKeys, null, false, null, listener, autoAcknowledge)

    /**
     * Null entries are dropped and a null list becomes empty, so the store is only asked about
     * real SKU strings.
     */
    private val subsSkus = subscriptionSkuList.orEmpty().filterNotNull()
    private val inAppSkus = inAppSkuList.orEmpty().filterNotNull()
    /**
     * Sets ignore a second add of the same object, and LinkedHashSet keeps callbacks in
     * registration order.
     */
    private val listeners = LinkedHashSet<PurchaseListener>()
    private val observers = LinkedHashSet<PurchaseObserver>()
    /**
     * Collects details from every successful query of both types, keyed by SKU; launchPurchaseFlow
     * can only buy SKUs found here.
     */
    private val skuDetails = HashMap<String, SkuDetails>()
    /**
     * True while a startConnection is pending. It keeps connect from starting a second one, and
     * both setup callbacks clear it.
     */
    private var connecting = false

    /**
     * Built on the application context, so the client keeps no reference to the activity passed
     * in.
     */
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        listener?.let { listeners.add(it) }
    }

    private fun log(msg: String) {
        if (enableLogging) Log.d("BillingFlow", msg)
    }

    fun addPurchaseListener(listener: PurchaseListener) {
        listeners.add(listener)
    }

    fun addPurchaseObserver(observer: PurchaseObserver) {
        observers.add(observer)
    }

    /** Registers one object for both purchase and restore callbacks. */
    fun <T> setListener(listener: T) where T : PurchaseListener, T : PurchaseObserver {
        addPurchaseListener(listener)
        addPurchaseObserver(listener)
    }

    /** Registers the listener and starts the store connection unless it is up or starting. */
    fun <T> connect(listener: T) where T : PurchaseListener, T : PurchaseObserver {
        setListener(listener)
        connect()
    }

    /**
     * When the client is already ready, only prices are queried again. Owned purchases are then
     * fetched only by an explicit queryPurchases.
     */
    fun connect() {
        if (client.isReady) {
            querySkuDetails()
            return
        }
        // A listener registered during a pending connection still gets its results, because
        // callbacks read the live sets when setup finishes.
        if (connecting) return
        connecting = true
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                connecting = false
                log("setup finished: ${result.responseCode} ${result.debugMessage}")
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    queryPurchases()
                } else {
                    notSupported()
                }
            }

            override fun onBillingServiceDisconnected() {
                connecting = false
                log("service disconnected")
            }
        })
    }

    private fun notSupported() {
        // Iterates a copy, so a listener may add or remove listeners from inside its callback
        // without breaking the loop.
        listeners.toList().forEach { it.onNotSupportGoogleAccount() }
    }

    /** Asks the store for the SKUs' details and reports them through onPricesUpdated. */
    fun querySkuDetails() {
        // Before the connection is up this does nothing; connect queries the prices itself once
        // setup succeeds.
        if (!client.isReady) return
        querySkuDetails(BillingClient.SkuType.SUBS, subsSkus)
        querySkuDetails(BillingClient.SkuType.INAPP, inAppSkus)
    }

    private fun querySkuDetails(type: String, skus: List<String>) {
        // An empty list skips the call. With both lists non-empty, onPricesUpdated fires twice,
        // once per type, each time with only that type's SKUs.
        if (skus.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
        client.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK || list == null) {
                log("sku details failed: ${result.responseCode}")
                return@querySkuDetailsAsync
            }
            val prices = LinkedHashMap<String, SkuDetails>()
            list.forEach { prices[it.sku] = it }
            skuDetails.putAll(prices)
            listeners.toList().forEach { it.onPricesUpdated(prices) }
        }
    }

    /** Starts the store's purchase screen for sku; without a store, reports it unsupported. */
    fun launchPurchaseFlow(activity: Activity, sku: String) {
        val details = skuDetails[sku]
        // A SKU without details while the client is ready is only logged, with no callback. Only a
        // client that is not ready reports unsupported.
        if (!client.isReady || details == null) {
            log("cannot purchase $sku: ready=${client.isReady}, details=${details != null}")
            if (!client.isReady) notSupported()
            return
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        val result = client.launchBillingFlow(activity, params)
        // Any other outcome of the purchase screen comes back later through onPurchasesUpdated.
        if (result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) notSupported()
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        log("purchases updated: ${result.responseCode}")
        // Response codes other than these three, such as a user cancel, are only logged.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty().forEach { purchase ->
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                acknowledge(purchase)
                // A purchase counts as in-app if any of its SKUs is in inAppSkus; otherwise it is
                // reported as a subscription, even when none of its SKUs is in either list.
                if (purchase.skus.any { it in inAppSkus }) {
                    listeners.toList().forEach { it.onProductPurchased(purchase) }
                } else {
                    listeners.toList().forEach { it.onSubscriptionPurchased(purchase) }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                observers.toList().forEach { it.onAlreadyPurchasedItem() }
                // The refused item is already held, so the owned purchases are queried again and
                // re-reported through the restore callbacks.
                queryPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> notSupported()
        }
    }

    private fun acknowledge(purchase: Purchase) {
        // Acknowledges only when autoAcknowledge is on and the purchase is not yet acknowledged;
        // the result is only logged.
        if (!autoAcknowledge || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { log("acknowledged: ${it.responseCode}") }
    }

    /** Reports the purchases the store holds as restored, then the whole list. */
    fun queryPurchases() {
        if (!client.isReady) return
        // The in-app query runs only inside the subscription callback, so a failed subscription
        // query reports nothing at all.
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            val owned = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            owned.forEach { p ->
                acknowledge(p)
                observers.toList().forEach { it.onSubscriptionRestored(p) }
            }
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { inAppResult, inAppList ->
                val ownedInApp = if (inAppResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    inAppList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                } else emptyList()
                ownedInApp.forEach { p -> observers.toList().forEach { it.onProductRestored(p) } }
                // Subscriptions come first. For example, one owned subscription and two owned
                // products give a list of three, with the subscription at index 0.
                val all = (owned + ownedInApp).toMutableList()
                observers.toList().forEach { it.onAlreadyPurchasedItems(all) }
                listeners.toList().forEach { it.onAlreadyPurchased(all) }
            }
        }
    }

    fun isReady(): Boolean = client.isReady

    fun endConnection() {
        // Callbacks are cleared first, so results still arriving for this client reach no one.
        listeners.clear()
        observers.clear()
        client.endConnection()
    }
}
