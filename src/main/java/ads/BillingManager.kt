/*
 * Receives purchase callbacks from a BillingFlow and hands already-owned purchases to one listener
 * set by the app. startBilling creates the BillingFlow for the given products and registers this
 * object as both observer and listener; other callbacks only log the first SKU. A single instance
 * is shared through getInstance.
 */
package ads

import android.content.Context
import billing.BillingFlow
import billing.PurchaseListener
import billing.PurchaseObserver
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.t.p.models.network.response.ProductDetailData

class BillingManager : PurchaseObserver, PurchaseListener {

    private var billingClient: BillingFlow? = null
    /**
     * Starts as a no-op, so onAlreadyPurchasedItems can invoke it before setListener is called
     * without a null check.
     */
    private var listener = fun(purchases: List<Purchase>) {}

    companion object {
        private val instance = BillingManager()
        fun getInstance(): BillingManager {
            return instance
        }
    }

    override fun onSubscriptionPurchased(purchase: Purchase?) {
        logging.Logger.log("onSubscriptionPurchased: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onProductPurchased(purchase: Purchase?) {
        logging.Logger.log("onProductPurchased: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onAlreadyPurchasedItem() {
        logging.Logger.log("onAlreadyPurchasedItem")
    }

    /**
     * Only this callback reaches the app: the full list of owned purchases is passed to the
     * current listener.
     */
    override fun onAlreadyPurchasedItems(purchases: MutableList<Purchase>) {
        logging.Logger.log("onAlreadyPurchasedItem")
        listener.invoke(purchases)
    }

    /**
     * A null package list does nothing and keeps any earlier billing client; otherwise each call
     * creates a new BillingFlow and registers this object with it.
     */
    fun startBilling(
        context: Context,
        packages: List<ProductDetailData>?
    ) {
        if (packages != null) {
            // Product ids are passed as subscription SKUs, so every package is treated as a
            // subscription.
            val products = packages.map { it.productId }
            billingClient = BillingFlow(context, subscriptionSkuList = products, licenseKey = null, enableLogging = true)
            billingClient?.addPurchaseObserver(this)
            billingClient?.addPurchaseListener(this)
        }
    }

    /**
     * Replaces any earlier listener; only the most recently set one receives purchases.
     */
    fun setListener(listener: (List<Purchase>) -> Unit) {
        this.listener = listener
    }

    override fun onPricesUpdated(iapKeyPrices: MutableMap<String, SkuDetails>) {
        logging.Logger.log("onPricesUpdated")
    }

    override fun onSubscriptionRestored(purchase: Purchase?) {
        logging.Logger.log("onSubscriptionRestored: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onProductRestored(purchase: Purchase?) {
        logging.Logger.log("onProductRestored: ${purchase?.skus?.firstOrNull()}")
    }
}
