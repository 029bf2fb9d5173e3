/*
 * Runs a free-trial screen that shows a price, starts a subscription purchase through BillingFlow
 * and then has the server verify it. onCreate binds clicks, shows a fallback price and builds the
 * billing flow for the trial product found in the cached subscribe items. The activity acts as the
 * flow's listener, so price updates, purchases and restores arrive through the override callbacks.
 * Subscription purchases and restores both go to handlePurchase, whose outcome is shown in a
 * MessageDialog. The flag set when no Google account is supported makes the start button show an
 * account dialog instead of launching a purchase.
 */
package com.t.p.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import app.dialogs.MessageDialog
import app.ui.base.BaseActivity
import app.ui.binding.FreeTrialActivityBinding
import api.ApiHelper
import ads.EventReporter
import app.util2.formatBalance
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.ProductDetailData
import com.t.p.ui.main.MainActivity
import com.alritro.vpn.proxy.unblock.R
import logging.Logger
import billing.BillingFlow

class FreeTrailActivity : BaseActivity<FreeTrialActivityBinding>(R.layout.activity_freetrail) {

    /**
     * Set in loadProducts to the cached items matching the trial id, and read again when the start
     * button is tapped.
     */
    private var productList: List<ProductDetailData>? = null
    private var iapManager: BillingFlow? = null
    private var price: String? = null
    /**
     * Set by onNotSupportGoogleAccount and never cleared, so once it is true every tap on the
     * start button shows the account dialog.
     */
    private var noGoogleAccount: Boolean = false

    /**
     * Its confirm action reports the tap, then leaves for MainActivity and finishes this screen.
     */
    private val successDialog = MessageDialog().apply {
        onConfirm = {
            EventReporter.getInstance().reportAdjust("popups_click", "popups_click_type" , "success_ok")
            dismiss()
            startActivityIntent(Intent(this@FreeTrailActivity, MainActivity::class.java))
            finish()
        }
    }

    private val failDialog = MessageDialog().apply {
        onConfirm = {
            EventReporter.getInstance().reportAdjust("popups_click", "popups_click_type" , "no_log_ok")
            dismiss()
        }
    }

    private fun loadProducts() {
        Logger.log("getSubscribeProductList")
        val productId = "vpn_7d_free"

        // Only cached entries with the trial id are kept. With none cached the list is empty, and
        // the start button later returns without purchasing.
        val products = AppPreferences.getInstance().subscribeItems.filter { it.productId == productId }.toList()

        productList = products

        productList?.forEach { product ->
            Logger.log("ProductId: ${product.productId}/${product.productName}")
        }

        val skuDetailsList = productList?.map {
            it.productId
        }
        if (skuDetailsList != null) {
            iapManager = BillingFlow(
                activity = this,
                productProductKeys = skuDetailsList,
                listener = null,
                autoAcknowledge = true
            ).apply {
                // The listener is attached before connect so that callbacks raised while
                // connecting already reach this activity.
                setListener(this@FreeTrailActivity)
                connect(this@FreeTrailActivity)
            }
        }
    }

    override fun getViewBindingInflater(): (LayoutInflater) -> FreeTrialActivityBinding {
        return FreeTrialActivityBinding::inflate
    }

    private fun loadPrice() {
        // Runs in onCreate before any price is known, so the fixed fallback is shown until
        // onPricesUpdated replaces it.
        if (price.isNullOrEmpty()) price = "$8.99"

        showPrice(price)
    }

    private fun bindClicks() {
        binding.closeButton.setOnClickListener(this)
        binding.startFreeTrialBtn.setOnClickListener(this)
    }

    private fun handlePurchase(purchase: Purchase?) {
        if (purchase != null) {
            // The first SKU of the purchase is sent as the subscription id, together with its
            // order id and token. The success dialog is shown only if it is not already visible,
            // and a 400 response shows the account description.
            ApiHelper.getInstance().verifySubscribe(
                orderId = purchase.orderId,
                subscriptionId = purchase.skus.first(),
                purchaseToken = purchase.purchaseToken,
                onSuccess = {
                    Logger.log("Update UI")
                    if (!successDialog.isVisible) {
                        successDialog.showDialog(
                            supportFragmentManager,
                            getString(R.string.subscription_success_title),
                            getString(R.string.subscription_success_desc)
                        )
                    }
                },
                onDataFetchError = {
                    successDialog.showDialog(
                        supportFragmentManager,
                        getString(R.string.subscription_failed_title),
                        getString(R.string.subscription_failed_desc)
                    )
                },
                onApiResponseError = {
                    if (it.code() == 400) {
                        successDialog.showDialog(
                            supportFragmentManager,
                            descText = getString(R.string.gp_account_desc)
                        )
                    }
                    Logger.log("Error: ${it.message()}")
                },
                onCatchException = {
                    Logger.tag("FreeTrailActivity").error("CatchException: ${it.localizedMessage}", it)
                }
            )
        }
    }

    private fun showPrice(price: String?) {
        binding.freeTrialDesc.text = getString(R.string.free_trial_page_desc, price)
    }

    /**
     * Purchases and restores of subscriptions take the same verification path, while product
     * purchases and restores are only logged.
     */
    override fun onSubscriptionPurchased(purchase: Purchase?) {
        Logger.log("onSubscriptionPurchased!")
        handlePurchase(purchase)
    }

    override fun onProductPurchased(purchase: Purchase?) {
        Logger.log("onProductPurchased!")
    }

    override fun onSubscriptionRestored(purchase: Purchase?) {
        Logger.log("onSubscriptionRestored!")
        handlePurchase(purchase)
    }

    override fun onProductRestored(purchase: Purchase?) {
        Logger.log("onProductRestored!")
    }

    override fun onAlreadyPurchased(purchases: List<Purchase>) {
    }

    override fun onNotSupportGoogleAccount() {
        Logger.log("onNotSupportGoogleAccount")
        noGoogleAccount = true
    }

    override fun onPricesUpdated(iapKeyPrices: Map<String, SkuDetails>) {
        Logger.log("onPricesUpdated!")
        if (iapKeyPrices.entries.size > 0) {
            // Shown as "<currency> <whole amount>", the amount being reported in micros
            val price = iapKeyPrices.entries.first().value?.let { it.priceCurrencyCode + " " + formatBalance((it.priceAmountMicros / 1000000).toDouble()) } ?: "0"
            this.price = price

            showPrice(price)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> {
                startActivityIntent(Intent(this, MainActivity::class.java))
                finish()
            }

            binding.startFreeTrialBtn -> {
                Logger.log("needToShowIapErrorDialog: $noGoogleAccount")
                // A tap after the account check failed only shows the account dialog and skips the
                // billing flow.
                if (noGoogleAccount) {
                    if (!failDialog.isVisible) {
                        failDialog.showDialog(
                            supportFragmentManager,
                            descText = getString(R.string.gp_account_desc)
                        )
                    }
                } else {
                    // Returns without feedback when the products were not loaded or the trial id
                    // is missing.
                    val product = productList?.firstOrNull { it.productId == "vpn_7d_free" } ?: return
                    iapManager?.launchPurchaseFlow(
                        this,
                        product.productId ?: return
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClicks()
        loadPrice()
        loadProducts()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection opened in loadProducts.
        iapManager?.endConnection()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("onResume!")

        // Re-check purchases shortly after the screen comes back
        val timer = object : CountDownTimer(2500, 1000) {
            override fun onFinish() {
                iapManager?.queryPurchases()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer.start()
    }
}
