/*
 * Shows a timed discount offer for one promo product and runs its purchase through Google Play
 * billing. onCreate fills in placeholder prices, starts the shared countdown, wires the two
 * buttons and builds a BillingManager for the promo ids found in SubscriptionStore. The billing
 * callbacks then replace the prices, flag accounts that cannot buy, and send new or restored
 * subscriptions to verifyPurchase. Verification results appear in resultDialog, whose confirm
 * action closes the screen. promoProducts and productManager are set once in
 * loadPromotionProducts. The buy button, the retry timer in onResume and the release in onDestroy
 * all read them.
 */
package com.alritro.vpn.proxy.unblock.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import billing.BillingManager
import binding.PromotionDiscountBinding
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.network.response.ProductDetailData
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import com.alritro.vpn.proxy.unblock.ui.main.MainActivity
import common.ToastUtils
import dialog.InfoDialog
import dialog.ResultDialog
import hi.a_2
import manager.Analytics
import manager.CountDownHelper
import manager.RemoteConfigManager
import subscription.BillingVerifier
import util.PriceUtils
import util.strikeThrough

class PromotionDiscountActivity :
    BaseActivity<PromotionDiscountBinding>(R.layout.activity_promotion_discount) {

    /**
     * Created in loadPromotionProducts and null until then, so every use goes through ?. and
     * onDestroy releases it.
     */
    private var productManager: BillingManager? = null
    /**
     * One instance serves the success, failure and error results. The confirm action set here runs
     * for each of them: it records the success_ok click and finishes the activity.
     */
    private val resultDialog: ResultDialog = ResultDialog().apply {
        setOnConfirm(onConfirm = {
            Analytics.instance().track(
                "popups_click",
                "popups_click_type",
                "success_ok"
            )
            dismiss()
            finish()
        })
    }

    /**
     * Product details filtered to the promo id. The list is empty when SubscriptionStore has no
     * such product, and then the buy button does nothing.
     */
    private var promoProducts: List<ProductDetailData>? = null
    /**
     * Tells the user the Google account cannot buy. Confirming only dismisses it and leaves the
     * offer open.
     */
    private val gpAccountDialog = InfoDialog().apply {
        setOnConfirm(onConfirm = {
            Analytics.instance().track(
                "popups_click",
                "popups_click_type",
                "no_log_ok"
            )
            dismiss()
        })
    }

    /**
     * Read from the launching intent on every onResume. It decides whether close opens
     * MainActivity or just finishes.
     */
    private var backToMain: Boolean = false

    /**
     * Set by onNotSupportGoogleAccount and never cleared here. Once it is set, every buy tap shows
     * gpAccountDialog instead of starting a purchase.
     */
    private var googleAccountUnsupported: Boolean = false

    override val bindingInflater: (LayoutInflater) -> PromotionDiscountBinding
        get() = PromotionBindingInflater

    /**
     * Fixed placeholder values shown before billing answers. onPricesUpdated overwrites all three
     * views once prices arrive.
     */
    private fun bindStaticPrices() {
        binding.promotionDiscountValue.text =
            getString(R.string.promotion_discount_content_value, "25")
        binding.originalPrice.let {
            it.text = getString(R.string.promotion_original_price, "\$8.99")
            it.strikeThrough()
        }
        binding.spacialPriceValue.text =
            getString(R.string.promotion_spacial_price_value, "\$6.74")
    }

    override fun onClick(vId: View) {
        when (vId) {
            binding.closeButton -> {
                if (backToMain) {
                    this@PromotionDiscountActivity.startActivityRaw(
                        Intent(
                            this@PromotionDiscountActivity,
                            MainActivity::class.java
                        )
                    )
                } else {
                    finish()
                }
            }
            binding.buyButton -> {
                if (googleAccountUnsupported) {
                    // The isVisible check stops repeated taps from stacking a second copy of the
                    // dialog.
                    if (!gpAccountDialog.isVisible) {
                        gpAccountDialog.show(
                            supportFragmentManager,
                            desc = getString(R.string.gp_account_desc)
                        )
                    }
                } else {
                    // Nothing happens when the promo product is absent or its productId is null.
                    // launchPurchase receives only the id string.
                    promoProducts?.let { list ->
                        list.firstOrNull { data ->
                            data.productId == "vpn_7d_free_promo"
                        }?.let { data ->
                            data.productId?.let {
                                productManager?.launchPurchase(
                                    this,
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindStaticPrices()

        CountDownHelper.instance().start()
        // A non-empty emission must hold hours, minutes and seconds at indices 0, 1 and 2. An
        // empty list marks the end of the countdown.
        CountDownHelper.instance().observe(this, Observer {
            if (it.isNotEmpty()) {
                binding.countDownHrText.text = it[0]
                binding.countDownMinText.text = it[1]
                binding.countDownSecText.text = it[2]
            } else {
                a_2.a("Count down finish!")
            }
        })
        binding.closeButton.setOnClickListener(this)
        binding.buyButton.setOnClickListener(this)

        loadPromotionProducts()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the manager built in loadPromotionProducts. The call is skipped if the manager
        // was never created.
        productManager?.release()
    }

    private fun loadPromotionProducts() {
        a_2.a("getSubscribeProductList")
        // filter always returns a non-null list, so the let below always runs. A BillingManager is
        // therefore built even when no promo product matched, with an empty id list.
        promoProducts = SubscriptionStore.instance().productDetails().filter { data ->
            data.productId == "vpn_7d_free_promo"
        }.toList()
        promoProducts?.forEach {
            a_2.a("ProductId: ${it.productId}/${it.productName}")
        }
        promoProducts?.let {
            val plist = it.map { data -> data.productId }
            // init runs inside also, before connect is called, so the manager is set up with this
            // activity before it connects.
            productManager = BillingManager(
                this,
                productIdList = plist,
                productTypeList = null,
                isProduction = true
            ).also { m -> m.init(this) }
            productManager?.connect(this)
        }
    }

    override fun onResume() {
        super.onResume()
        a_2.a("onResume!")
        // Each resume starts a fresh one-shot timer. Ticks are ignored, and after 2500 ms
        // productManager?.retry() runs. The timers are not cancelled, so two quick resumes lead to
        // two retries.
        object : CountDownTimer(2500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                /*NO-OP*/
            }

            override fun onFinish() {
                productManager?.retry()
            }
        }.start()
        backToMain = intent.getBooleanExtra("extra_back_to_main", false)
    }

    override fun onPricesUpdated(iapKeyPrices: Map<String, SkuDetails>) {
        a_2.a("onPricesUpdated!")

        // Only the first entry is used, so with several products the map order decides which price
        // is shown. An empty map leaves the placeholder prices in place.
        if (iapKeyPrices.entries.size > 0) {
            val h = iapKeyPrices.entries.first()

            val purchasePrice = h.value?.let {
                it.priceCurrencyCode + " " + PriceUtils.format(it.priceAmountMicros / 1_000_000)
            } ?: "0"

            // Not displayed; the original price text comes from SubscriptionStore
            val originalPrice = h.value?.let {
                it.priceCurrencyCode + " " + PriceUtils.format(it.priceAmountMicros / 1_000_000 * 1.445)
            }

            val info = RemoteConfigManager.instance().remoteInfo()
            a_2.a("SubscribeInfo: ${info?.subscribe?.discountRate}, ${info?.subscribe?.originalPriceRate}")
            // The discount text comes from remote config's subscribe.discountRate, not from the
            // billing prices.
            binding.promotionDiscountValue.text =
                getString(
                    R.string.promotion_discount_content_value,
                    info?.subscribe?.discountRate
                )
            binding.originalPrice.let { tv ->
                tv.text = getString(
                    R.string.promotion_original_price,
                    SubscriptionStore.instance().originalPriceText()
                )
                tv.strikeThrough()
            }
            // Only this view shows the live billing price: the currency code, a space, then the
            // formatted amount, or "0" when the SkuDetails value is null.
            binding.spacialPriceValue.text = getString(
                R.string.promotion_spacial_price_value,
                purchasePrice
            )
        }
    }

    override fun onProductPurchased(purchase: Purchase) {
        a_2.a("onProductPurchased!")
    }

    override fun onNotSupportGoogleAccount() {
        // Sets the flag that onClick checks before any purchase attempt. The toast appears each
        // time billing reports this.
        ToastUtils.show(this@PromotionDiscountActivity, "onNotSupportGoogleAccount")
        googleAccountUnsupported = true
    }

    override fun onPurchaseListUpdated(iapList: List<Purchase>) {

    }

    /**
     * Restored subscriptions and newly purchased ones both go through the same check in
     * verifyPurchase.
     */
    override fun onSubscriptionRestored(iapKey: Purchase) {
        a_2.a("onSubscriptionRestored!")
        verifyPurchase(iapKey)
    }

    override fun onProductRestored(iapKey: Purchase) {
        a_2.a("onProductRestored!")
    }

    override fun onSubscriptionPurchased(iapKey: Purchase) {
        a_2.a("onSubscriptionPurchased!")
        verifyPurchase(iapKey)
    }

    /**
     * A null purchase is ignored. The first sku and the purchase token are passed to
     * BillingVerifier, so the purchase must carry at least one sku. Success shows the success
     * dialog unless it is already visible, and failure shows the failure texts. On error, a b()
     * value of 400 shows the Google account message, and a toast follows in every error case.
     */
    fun verifyPurchase(purchase: Purchase?) {
        if (purchase != null) {
            BillingVerifier.instance().verifySubscription(
                packageName = purchase.orderId,
                productId = purchase.skus.first(),
                productToken = purchase.purchaseToken,
                onSuccess = {
                    a_2.a("Update UI")
                    if (!resultDialog.isVisible) {
                        resultDialog.apply {
                            show(
                                this@PromotionDiscountActivity.supportFragmentManager,
                                this@PromotionDiscountActivity.getString(R.string.subscription_success_title),
                                this@PromotionDiscountActivity.getString(R.string.subscription_success_desc)
                            )
                        }
                    }
                },
                onFailure = {
                    resultDialog.apply {
                        show(
                            this@PromotionDiscountActivity.supportFragmentManager,
                            this@PromotionDiscountActivity.getString(R.string.subscription_failed_title),
                            this@PromotionDiscountActivity.getString(R.string.subscription_failed_desc)
                        )
                    }
                }, onError = {
                    if (it?.b() == 400) {
                        resultDialog.show(
                            supportFragmentManager,
                            desc = getString(R.string.gp_account_desc)
                        )
                    }
                    ToastUtils.show(this, "Error: ${it?.f()}")
                },
                onException = ThrowableLogger
            )
        }
    }
}
