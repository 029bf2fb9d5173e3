/*
 * Shows a timed discount offer for one subscription product and runs its purchase. On create it
 * fills placeholder prices and starts the shared countdown, feeding it into three text fields. It
 * then filters the saved subscription items down to the promo id and builds a BillingManager2 that
 * connects and queries store details. Billing callbacks drive the rest: onPricesUpdated swaps in
 * store prices, and the order button launches the purchase flow unless the account was flagged
 * unsupported. Purchased or restored subscriptions go through handlePurchase, which verifies them
 * with the server and shows the result in a dialog.
 */
package com.t.p.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import ads.DiscountCountdown
import ads.EventReporter
import ads.RemoteConfigHelper
import api.ApiHelper
import app.dialogs.MessageDialog
import app.ui.base.BaseActivity
import app.ui.binding.ActivityPromotionDiscountBinding
import app.util2.applyStrikeThrough
import app.util2.formatBalance
import billing.BillingManager2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.ProductDetailData
import com.t.p.ui.main.MainActivity
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class PromotionDiscountActivity : BaseActivity<ActivityPromotionDiscountBinding>(R.layout.activity_promotion_discount) {

    /**
     * Created only in loadPromoProducts; every use goes through ?. so calls made before it exists
     * do nothing.
     */
    private var billingManager2: BillingManager2? = null

    override fun getViewBindingInflater(): (LayoutInflater) -> ActivityPromotionDiscountBinding =
        ActivityPromotionDiscountBinding::inflate

    /**
     * Saved subscription items filtered to the promo id; an empty list still builds a billing
     * manager, but the order button then finds nothing to buy.
     */
    private var productList: List<ProductDetailData>? = null

    /**
     * Shared by the success, failure and 400 paths of handlePurchase, and confirming it always
     * finishes the activity, whatever the outcome.
     */
    private val successDialog = MessageDialog().apply {
        onConfirm = {
            EventReporter.getInstance().reportClick("popups_click", "popups_click_type", "success_ok")
            dismiss()
            finish()
        }
    }

    /**
     * Set only by onNotSupportGoogleAccount and never reset here, so once true the order button
     * just shows gpAccountDialog.
     */
    private var notSupportGoogleAccount = false
    private val gpAccountDialog = MessageDialog().apply {
        onConfirm = {
            EventReporter.getInstance().reportClick("popups_click", "popups_click_type", "no_log_ok")
            dismiss()
        }
    }

    override fun onSubscriptionPurchased(purchases: Purchase?) {
        Logger.log("onSubscriptionPurchased!")
        handlePurchase(purchases)
    }

    /**
     * One-time products are only logged on this screen; only subscriptions reach handlePurchase.
     */
    override fun onProductPurchased(purchases: Purchase?) {
        Logger.log("onProductPurchased!")
    }

    override fun onNotSupportGoogleAccount() {
        Logger.log("onNotSupportGoogleAccount")
        notSupportGoogleAccount = true
    }

    /**
     * Sends the order id, first sku and purchase token to the server for verification; a null
     * purchase does nothing, and first() needs at least one sku.
     */
    fun handlePurchase(purchase: Purchase?) {

        purchase?.also {
            val oderId = it.orderId
            val productId = it.skus.first()
            val purchaseToken = it.purchaseToken
            ApiHelper.getInstance().verifySubscribe(
                orderId = oderId,
                subscriptionId = productId,
                purchaseToken = purchaseToken,
                onSuccess = {
                    // Update UI
                    Logger.log("Update UI")

                    if (!successDialog.isVisible) {
                        // The visibility check stops a repeated success callback from stacking a
                        // second dialog; the failure paths below show theirs without this check.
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
                onApiResponseError = { body ->
                    if (body.code() == 400) {
                        // A 400 response shows the account message in successDialog, so confirming
                        // it also closes the screen; other codes are only logged.
                        successDialog.showDialog(
                            supportFragmentManager,
                            descText = getString(R.string.gp_account_desc)
                        )
                    }
                    Logger.log("Error: " + body.message())


                },
                onCatchException = { throwable: Throwable ->
                    Logger.tag("PromotionDiscountActivity").error("CatchException: ${throwable.localizedMessage}", throwable)
                }
            )
        }
    }

    override fun onPricesUpdated(iapKeyPrices: MutableMap<String, SkuDetails>) {
        Logger.log("onPricesUpdated!")
        // Only the first map entry is used, which with the single promo sku is its price. Example:
        // priceAmountMicros 6_740_000 divided by 1_000_000 gives 6.74, prefixed by the currency
        // code after formatBalance formats it.
        if (iapKeyPrices.entries.size > 0) {
            val overMonthProduct = iapKeyPrices.entries.first()
            val overMonthPrice = (overMonthProduct.value
                ?.let { it.priceCurrencyCode + " " + formatBalance(it.priceAmountMicros.toDouble() / 1_000_000) }) ?: "0"
            val baseMonthPrice = (overMonthProduct.value?.let { prices ->
                prices.priceCurrencyCode + " " + formatBalance(prices.priceAmountMicros.toDouble() / 1_000_000 * 1.445)
            })

            // The discount rate comes from remote config; if subscribeInfo or its nested fields
            // are null, null is passed as the format argument.
            val subscribeInfo = RemoteConfigHelper.getInstance().subscribeInfo
            Logger.log("SubscribeInfo: ${subscribeInfo?.subscribe?.discountRate}, ${subscribeInfo?.subscribe?.originalPriceRate}")
            binding.promotionDiscountValue.text = getString(
                R.string.promotion_discount_content_value, subscribeInfo?.subscribe?.discountRate
            )
            // The struck-through original price comes from the stored basePricePerMonth, not from
            // the store details.
            binding.originalPriceTitle.apply {
                text =
                    getString(R.string.promotion_original_price, AppPreferences.getInstance().basePricePerMonth)
                applyStrikeThrough()
            }

            binding.spacialPriceValue.text =
                getString(R.string.promotion_spacial_price_value, overMonthPrice)

        }
    }


    override fun onClick(view: View) {
        when (view) {
            // backToMain, read in onResume, decides whether closing opens MainActivity or only
            // finishes this screen.
            binding.closeBtn -> {
                if (backToMain) {
                    startActivityIntent(Intent(this, MainActivity::class.java))
                } else {
                    finish()
                }
            }


            binding.orderBtn -> {
                if (notSupportGoogleAccount) {
                    if (!gpAccountDialog.isVisible) {
                        gpAccountDialog.showDialog(
                            supportFragmentManager,
                            descText = getString(R.string.gp_account_desc)
                        )
                    }

                } else {
                    // Only the promo id is launched; a null list or manager, or no matching item,
                    // makes the tap do nothing.
                    productList?.let { products ->
                        products.firstOrNull {
                            it.productId == "vpn_7d_free_promo"
                        }?.productId?.let {
                            billingManager2?.launchPurchaseFlow(this, it)
                        }

                    }
                }
            }
        }
    }

    /**
     * Assigned from the intent extra on every resume, so it is set before the user can tap close.
     */
    private var backToMain = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placeholders go in first so the price fields are filled while store prices load.
        bindStaticPrices()
        DiscountCountdown.getInstance().start()
        // A non-empty list is read as hours, minutes and seconds at indices 0 to 2 and must hold
        // at least three entries; an empty list means the countdown ended and leaves the last
        // values shown.
        DiscountCountdown.getInstance().observe(this) { timerList ->
            if (timerList.isNotEmpty()) {
                binding.countDownHrText.text = timerList[0]
                binding.countDownMinText.text = timerList[1]
                binding.countDownSecText.text = timerList[2]
            } else {
                Logger.log("Count down finish!")
            }
        }
        binding.closeBtn.setOnClickListener(this)
        binding.orderBtn.setOnClickListener(this)

        loadPromoProducts()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing manager built in loadPromoProducts; nothing happens if it was never
        // built.
        billingManager2?.destroy()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("onResume!")
        // Ticks do nothing; only onFinish acts, asking billing to restore purchases 2.5 seconds
        // after each resume, and restored subscriptions then reach handlePurchase through
        // onSubscriptionRestored.
        object : CountDownTimer(2500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                billingManager2?.restorePurchases()
            }
        }.start()
        backToMain = intent.getBooleanExtra("extra_back_to_main", false)
    }


    override fun onSubscriptionRestored(purchases: Purchase?) {
        Logger.log("onSubscriptionRestored!")
        handlePurchase(purchases)
    }

    override fun onProductRestored(purchases: Purchase?) {
        Logger.log("onProductRestored!")
    }

    override fun onAlreadyPurchased(purchases: List<Purchase?>) {

    }


    private fun loadPromoProducts() {
        Logger.log("getSubscribeProductList")
        // filter already yields a list, and apply logs each kept item before the list is stored.
        productList = AppPreferences.getInstance().subscribeItems.filter {
            it.productId == "vpn_7d_free_promo"
        }.toList().apply {
            forEach {
                Logger.log("ProductId: ${it.productId}/${it.productName}")
            }
        }

        // productList was just assigned a non-null list, so this block always runs and always
        // builds a manager.
        productList?.let { products ->
            billingManager2 = BillingManager2(
                this,
                skuList = products.map {
                    it.productId
                },
                inAppSkuList = null,
                isSubscription = true
            )

            billingManager2?.apply {
                // The connection is started before product details are queried with this activity
                // as listener; prices later arrive in onPricesUpdated.
                startDataSourceConnections(this@PromotionDiscountActivity)
                queryProductDetails(this@PromotionDiscountActivity)
            }
        }


    }


    private fun bindStaticPrices() {
        // Default prices, replaced in onPricesUpdated once the store prices arrive
        binding.promotionDiscountValue.text =
            getString(R.string.promotion_discount_content_value, "25")

        binding.originalPriceTitle.apply {
            text = getString(R.string.promotion_original_price, "$8.99")
            applyStrikeThrough()
        }

        binding.spacialPriceValue.text =
            getString(R.string.promotion_spacial_price_value, "$6.74")
    }

}
