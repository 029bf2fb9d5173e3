/*
 * Shows a free-trial subscription screen that narrows the stored product list to one trial
 * product, connects a BillingManager for it, and starts the subscribe flow when the start button
 * is tapped. onCreate wires the buttons, shows a fallback price, then loads products. Billing
 * callbacks on this activity replace the price text and pass purchased or restored subscriptions
 * to SubscriptionVerifier, whose outcome appears in dialogs. An unsupported-account callback sets
 * a flag that turns the start button into an error dialog. Each onResume schedules a purchase
 * query 2.5 seconds later, and onDestroy releases the billing manager.
 */
package com.alritro.vpn.proxy.unblock.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.ActivityFreetrailBinding
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.network.response.ProductDetailData
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import com.alritro.vpn.proxy.unblock.ui.main.MainActivity
import dialog.MessageDialog
import dialog.ErrorDialog
import billing.BillingManager
import util.ToastUtils
import logging.logClick
import logging.logError
import currency.CurrencyFormatter
import analytics.EventTracker
import subscription.SubscriptionVerifier

class FreeTrailActivity : BaseActivity<ActivityFreetrailBinding>(R.layout.activity_freetrail) {
    /**
     * Starts null so initPriceText falls back to a default; onPricesUpdated later overwrites it
     * with the billed price.
     */
    private var price: String? = null
    /**
     * The same instance is used for both success and failure messages from verifySubscription; OK
     * opens MainActivity and closes this screen.
     */
    private val successDialog = MessageDialog().apply {
        this.setOnOkListener {
            EventTracker.getInstance().logEvent("popups_click", "popups_click_type", "success_ok")
            dismiss()
            startActivityRaw(Intent(this@FreeTrailActivity, MainActivity::class.java))
            finish()
        }
    }
    private val errorDialog = ErrorDialog().apply {
        this.setOnOkListener {
            EventTracker.getInstance().logEvent("popups_click", "popups_click_type", "no_log_ok")
            dismiss()
        }
    }
    /**
     * Set only by onGoogleAccountNotSupported and never cleared here, so once true every start tap
     * shows errorDialog instead of subscribing.
     */
    private var needToShowIapErrorDialog = false

    /**
     * Null until loadSubscribeProducts runs; after that it is a list holding only "vpn_7d_free"
     * entries, and it may be empty.
     */
    private var productDetails: List<ProductDetailData>? = null
    private var subscriptionManager: BillingManager? = null

    private fun loadSubscribeProducts() {
        logClick("getSubscribeProductList")

        val subscriptionData = SubscriptionStore.getInstance()

        // Only keep the free trial product
        productDetails = subscriptionData.products
            .filter { it.productId == "vpn_7d_free" }
            .toList()

        productDetails?.forEach { productDetail ->
            logClick("ProductId: ${productDetail.productId}/${productDetail.productName}")
        }

        // After the filter the list is non-null, so a BillingManager is created even when no trial
        // product matched. The constructor gets a null listener, so this activity is attached
        // through setListener before the connection starts.
        productDetails
            ?.map { it.productId }
            ?.let { productIds ->
                subscriptionManager = BillingManager(this, skuSubsList = productIds, listener = null, consume = true)
                subscriptionManager?.setListener(this)
                // The connection is started only here; subscribe and queryPurchases calls made
                // while subscriptionManager is still null are skipped by the ?. operator.
                subscriptionManager?.startConnection(this)
            }
    }

    private fun initPriceText() {
        // Ensures the description never renders an empty price before billing reports a real one.
        if (price.isNullOrEmpty()) price = "$8.99"
        showPrice(price)
    }

    private fun bindClickListeners() = with(binding) {
        btBack.setOnClickListener(this@FreeTrailActivity)
        btStartFreeTrail.setOnClickListener(this@FreeTrailActivity)
    }

    /**
     * A null purchase does nothing. The verifier gets the order id, the first sku and the token,
     * and the four trailing lambdas handle, in order, a verified result, an error result, a
     * response object with code() and message(), and a thrown exception.
     */
    private fun verifySubscription(purchase: Purchase?) {
        if (purchase != null) {
            SubscriptionVerifier.getInstance().verify(
                orderId = purchase.orderId,
                productId = purchase.skus.first(),
                purchaseToken = purchase.purchaseToken,
                {
                    logClick("Update UI")
                    // Avoids stacking a second copy of the dialog when several purchases are
                    // verified in a row.
                    if (successDialog.isVisible.not()) {
                        successDialog.show(
                            supportFragmentManager,
                            getString(R.string.subscription_success_title),
                            getString(R.string.subscription_success_desc),
                        )
                    }
                }, { errorData ->
                    successDialog.show(
                        supportFragmentManager,
                        getString(R.string.subscription_failed_title),
                        getString(R.string.subscription_failed_desc),
                    )
                }, { it ->
                    if (it?.code() == 400)
                        successDialog.show(
                            supportFragmentManager,
                            message = getString(R.string.gp_account_desc),
                        )
                    // The toast is shown for every response of this kind; only the dialog depends
                    // on code 400.
                    ToastUtils.show(this, "Error: ${it?.message()}")
                },
            ) { e -> logError(e, "CatchException: ${e.localizedMessage}") }
        }
    }

    private fun showPrice(number: String?) {
        binding.freeTrialDesc.text = getString(R.string.free_trial_page_desc, number)
    }

    override val bindingInflater: (LayoutInflater) -> ActivityFreetrailBinding
        get() = ActivityFreetrailBinding::inflate

    override fun onPurchasesUpdated(purchases: MutableList<Purchase>) {
    }

    /**
     * Only the first map entry is used, whatever its product. The price text is c(), a space, and
     * CurrencyFormatter output for b() divided by 1000000; a null value gives "0", and an empty
     * map leaves the fallback price in place.
     */
    override fun onPricesUpdated(iapKeyPrices: Map<String, SkuDetails>) {
        logClick("onPricesUpdated!")
        if (iapKeyPrices.isNotEmpty()) {
            val valuePrice = iapKeyPrices.entries.first().value?.let {
                "${it.c()} ${CurrencyFormatter.format(it.b() / 1000000)}"
            } ?: "0"
            price = valuePrice
            showPrice(valuePrice)
        }
    }

    override fun onProductPurchased(purchase: Purchase) {
        logClick("onProductPurchased!")
    }

    override fun onProductRestored(purchase: Purchase) {
        logClick("onProductRestored!")
    }

    override fun onSubscriptionPurchased(purchase: Purchase) {
        logClick("onSubscriptionPurchased!")
        verifySubscription(purchase)
    }

    override fun onSubscriptionRestored(purchase: Purchase) {
        logClick("onSubscriptionRestored!")
        verifySubscription(purchase)
    }

    override fun onGoogleAccountNotSupported() {
        ToastUtils.show(this, "onNotSupportGoogleAccount")
        needToShowIapErrorDialog = true
    }

    override fun onClick(view: View) {
        when (view) {
            binding.btBack -> {
                startActivityRaw(Intent(this, MainActivity::class.java))
                finish()
            }

            binding.btStartFreeTrail -> {
                logClick("needToShowIapErrorDialog: $needToShowIapErrorDialog")
                if (needToShowIapErrorDialog) {
                    if (errorDialog.isVisible.not()) errorDialog.show(supportFragmentManager, message = getString(R.string.gp_account_desc))
                } else {
                    // If products have not loaded yet or no trial product exists, the tap does
                    // nothing.
                    productDetails
                        ?.let { products ->
                            products.firstOrNull { it.productId == "vpn_7d_free" }
                                ?.productId?.let {
                                    subscriptionManager?.subscribe(this, it)
                                }
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        // The fallback price is shown before billing starts, so the text is already set when any
        // price callback arrives.
        initPriceText()
        loadSubscribeProducts()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptionManager?.release()
    }

    override fun onResume() {
        super.onResume()
        logClick("onResume!")
        // Re-check purchases shortly after the screen comes back
        object : CountDownTimer(2500, 1000) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                subscriptionManager?.queryPurchases()
            }
        }.start()
    }
}
