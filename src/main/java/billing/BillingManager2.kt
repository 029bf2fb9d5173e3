package billing

import android.app.Activity

/**
 * A BillingFlow for one screen: skuList are subscriptions when isSubscription, else in-app
 * products, next to inAppSkuList.
 */
class BillingManager2(
    activity: Activity,
    skuList: List<String?>?,
    inAppSkuList: List<String?>?,
    isSubscription: Boolean,
) {
    private val flow = BillingFlow(
        context = activity,
        subscriptionSkuList = if (isSubscription) skuList else null,
        inAppSkuList = if (isSubscription) inAppSkuList else skuList.orEmpty() + inAppSkuList.orEmpty(),
        autoAcknowledge = true,
    )

    /** Registers the listener and connects to the store. */
    fun <T> startDataSourceConnections(listener: T) where T : PurchaseListener, T : PurchaseObserver {
        flow.connect(listener)
    }

    /** Asks for the prices now if connected; connecting asks for them anyway. */
    fun <T> queryProductDetails(listener: T) where T : PurchaseListener, T : PurchaseObserver {
        flow.setListener(listener)
        flow.querySkuDetails()
    }

    fun launchPurchaseFlow(activity: Activity, sku: String) = flow.launchPurchaseFlow(activity, sku)

    fun restorePurchases() = flow.queryPurchases()

    fun destroy() = flow.endConnection()
}
