/*
 * Shows a subscription screen that lists products from SubscriptionStore, lets the user pick one
 * and starts a purchase for the pick. Billing price updates arrive in onPricesUpdated, which
 * rewrites the price strings on the shared ProductDetailData objects, copies them back into the
 * store and refreshes the adapter. Completed purchases from onPurchase or onSubscriptionPurchased
 * go through verifyPurchase, whose server callbacks decide which dialog appears. onCreate must
 * create linearLayoutManager before loadProductList, and applyDefaultPrices runs after the list is
 * shown, editing the same objects the adapter holds.
 */
package com.alritro.vpn.proxy.unblock.ui.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.ActivitySubscribeScrollBinding
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.network.response.ProductDetailData
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import dialogs.IapErrorDialog
import dialogs.ResultDialog
import adapters.ProductAdapter
import utils.ToastUtil
import logging.AppLogger
import format.PriceFormatter
import tracking.Analytics
import tracking.UserTracker
import billing.BillingManager
import java.net.HttpURLConnection

class SubscribeActivity : BaseActivity<ActivitySubscribeScrollBinding>(R.layout.activity_subscribe_scroll) {

    /**
     * Read from the "EXTRA_FROM" extra in onCreate; when null, the success OK event logs "none"
     * and the impression in onResume logs "sub_setting".
     */
    private var fromSource: String? = null
    /**
     * Only onNotSupportGoogleAccount sets this, and nothing shown clears it, so once true every
     * subscribe tap shows the account error dialog instead of buying.
     */
    private var needToShowIapErrorDialog: Boolean = false

    /**
     * One dialog serves success, failure and the HTTP 400 case; its OK handler finishes the
     * activity whichever message was shown.
     */
    private val resultDialog = ResultDialog().apply {
        setOnOkClick {
            // purchasedSku is only set on the verify success path, so after a failure this event
            // carries null as the element.
            Analytics.instance.logEvent(
                "sub_click",
                "sub_source",
                fromSource ?: "none",
                "sub_element",
                purchasedSku
            )

            Analytics.instance.logEvent(
                "popups_click",
                "popups_click_type",
                "success_ok"
            )

            dismiss()

            finish()
        }
    }
    /**
     * Unlike resultDialog, OK here only dismisses and leaves the user on the screen.
     */
    private val iapErrorDialog = IapErrorDialog().apply {
        setOnOkClick {
            Analytics.instance.logEvent(
                "popups_click",
                "popups_click_type",
                "no_log_ok"
            )
            dismiss()
        }
    }

    /**
     * Assigned in onCreate before loadProductList calls showProductList; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    private var productAdapter: ProductAdapter? = null

    /**
     * Holds the same objects given to the adapter, so field writes in onPricesUpdated and
     * applyDefaultPrices change what the list displays.
     */
    private var paymentDataList: List<ProductDetailData>? = null
    /**
     * Default matches the row applyDefaultPrices marks selected; if no product in the list has
     * this id, tapping subscribe starts nothing.
     */
    private var selectedProductId = "vpn_12m"
    private var purchasedSku: String? = null

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySubscribeScrollBinding {
        return ActivitySubscribeScrollBinding::inflate
    }

    /**
     * Builds a new ProductAdapter on every call and wires item clicks to onProductSelected.
     */
    private fun showProductList(productList: List<ProductDetailData>) {
        binding.productList.visibility = View.VISIBLE
        productAdapter = ProductAdapter(productList, this)
        binding.productList.layoutManager = linearLayoutManager
        binding.productList.itemAnimator = DefaultItemAnimator()
        binding.productList.adapter = productAdapter
        binding.productList.adapter = productAdapter

        productAdapter?.setOnItemClickListener(onProductSelected)
    }

    /**
     * The second argument is stored as selectedProductId as it stands, and onClick later matches
     * it against productId.
     */
    private val onProductSelected: (data: ProductDetailData, position: String) -> Unit =
        { itemData, position ->
            selectedProductId = position

            productAdapter?.select(itemData)
        }

    override fun onClick(view: View) {
        when (view) {
            binding.btnClose -> {
                finish()
            }

            binding.btnSubscribe -> {
                AppLogger.forTag("SubscribeActivity").log("needToShowIapErrorDialog: ${needToShowIapErrorDialog}")
                // The account error path replaces the purchase entirely; no product lookup happens
                // while the flag is set.
                if (needToShowIapErrorDialog) {
                    // The isVisible check keeps repeated taps from showing the dialog a second
                    // time.
                    if (!iapErrorDialog.isVisible) {
                        iapErrorDialog.showResult(
                            supportFragmentManager,
                            desc = getString(R.string.gp_account_desc)
                        )
                    }
                } else {
                    // An id with no match makes the tap do nothing visible, yet the event below
                    // still logs "sub_show_success".
                    val selectedPayment = paymentDataList?.firstOrNull {
                        it.productId == selectedProductId
                    }
                    if (selectedPayment != null) {
                        AppLogger.forTag("SubscribeActivity").log("Select SkuDetail: ${selectedPayment.localPrice}/ ${selectedPayment.productName}/ ${selectedPayment.productId}")
                        purchaseProduct(selectedPayment.productId)
                    }
                }

                // Logged after either branch, so it records which path the tap took, not whether a
                // purchase began.
                Analytics.instance.logEvent(
                    "sub_button_click",
                    "sub_button_click_status",
                    if (needToShowIapErrorDialog) {
                        "sub_show_fail"
                    } else {
                        "sub_show_success"
                    }
                )
            }
        }
    }

    override fun onPricesUpdated(iapKeyPrices: MutableMap<String, SkuDetails?>) {
        super.onPricesUpdated(iapKeyPrices)

        AppLogger.forTag("SubscribeActivity").log("onPricesUpdated!")

        // Price strings start as "0", so a null SkuDetails writes "0" into all three fields of
        // that product.
        iapKeyPrices.forEach { (productId, skuDetails) ->
            var localPrice: String = "0"
            var averagePrice: String = "0"
            var originalPrice: String = "0"
            skuDetails?.let {
                // priceAmountMicros is a Long, so the division drops the fraction: 47,880,000
                // micros becomes 47 before formatting.
                localPrice = "${skuDetails.price} ${PriceFormatter.format(skuDetails.priceAmountMicros / 1000000)}"
                // Called once per product with a SkuDetails, so the store keeps whichever product
                // the map yields last.
                SubscriptionStore.instance.saveLocalPrice(localPrice)
                // Here the Long is widened to Double by the multiply: 47 * 1.445 = 67.915 is
                // passed to the formatter.
                originalPrice = "${skuDetails.price} ${PriceFormatter.format((skuDetails.priceAmountMicros / 1000000 * 1.445))}"
                when (skuDetails.sku) {
                    "vpn_12m" -> {
                        // Integer division again: 47 / 12 = 3, so the monthly average is truncated
                        // down.
                        averagePrice = "${skuDetails.price} ${PriceFormatter.format((skuDetails.priceAmountMicros / 1000000 / 12))}"
                    }

                    "vpn_3m" -> {
                        // For example 20,970,000 micros gives 20 / 3 = 6; any other sku keeps
                        // averagePrice at "0".
                        averagePrice = "${skuDetails.price} ${PriceFormatter.format((skuDetails.priceAmountMicros / 1000000 / 3))}"
                    }
                }
            }

            // The same lookup runs three times; a product id missing from the list, such as
            // "vpn_3m", which loadProductList filters out, changes nothing here.
            paymentDataList?.firstOrNull { it.productId == productId }
                ?.localPrice = localPrice
            paymentDataList?.firstOrNull { it.productId == productId }
                ?.originalPrice = originalPrice
            paymentDataList?.firstOrNull { it.productId == productId }
                ?.averagePrice = averagePrice
        }

        // Pushes the new strings into the stored products so later reads of the store see the
        // billing prices.
        syncProductPrices(paymentDataList)

        paymentDataList?.let {
            productAdapter?.setItems(it)
        }
    }

    /**
     * Overwrites prices on stored products whose productId matches an entry in paymentList, then
     * saves the whole list; stored products without a match keep their old prices.
     */
    private fun syncProductPrices(paymentList: List<ProductDetailData>?) {
        val productList = SubscriptionStore.instance.getProducts()
        productList?.forEach { productData ->
            paymentList?.filter {
                productData.productId == it.productId
            }?.forEach {
                productData.averagePrice = it.averagePrice
                productData.localPrice = it.localPrice
                productData.originalPrice = it.originalPrice
            }
        }
        SubscriptionStore.instance.saveProducts(productList)
    }

    /**
     * Both purchase callbacks funnel into verifyPurchase, so the server check runs whichever one
     * the base class fires.
     */
    override fun onPurchase(purchase: Purchase?) {
        super.onPurchase(purchase)

        verifyPurchase(purchase)
    }

    override fun onNotSupportGoogleAccount() {
        super.onNotSupportGoogleAccount()

        // The toast shows this literal text, not a string resource.
        ToastUtil.show(this, "onNotSupportGoogleAccount")
        needToShowIapErrorDialog = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede loadProductList, which reads this field through showProductList.
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The shown flag is saved as soon as the screen is created, before any price or purchase.
        SubscriptionStore.instance.setSubscribeShown(true)

        fromSource = intent.getStringExtra("EXTRA_FROM")

        loadProductList()
        applyDefaultPrices()
    }

    /**
     * Removes "vpn_7d_free_promo" and "vpn_3m" from the stored products; if nothing remains, the
     * three built-in entries from createFakeProducts are used.
     */
    private fun loadProductList() {
        val productList = SubscriptionStore.instance.getProducts()
        paymentDataList =
            productList.filter {
                it.productId != "vpn_7d_free_promo" &&
                        it.productId != "vpn_3m"
            }.toMutableList()
        AppLogger.forTag("SubscribeActivity").log("List Size: ${paymentDataList?.size}")

        //Fake data
        if (paymentDataList == null || paymentDataList?.size == 0) {
            AppLogger.forTag("SubscribeActivity").warn("paymentDataList is null or size is 0, using fakeData")
            //Fake data
            paymentDataList = createFakeProducts()
        }

        paymentDataList?.let {
            showProductList(it)
        }

        // Both buttons route to onClick, which tells them apart by view identity.
        binding.btnClose.setOnClickListener(this)
        binding.btnSubscribe.setOnClickListener(this)

        setupProductDetails(paymentDataList)
    }

    /**
     * Runs on every resume, so each return to the screen logs another impression and starts
     * another billing disconnect timer.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.forTag("SubscribeActivity").log("onResume: $fromSource")
        Analytics.instance.resume()
        fromSource?.let {
            Analytics.instance.logImpression(
                "sub_imp",
                "sub_source",
                it
            )
        } ?: run {
            Analytics.instance.logImpression(
                "sub_imp",
                "sub_source",
                "sub_setting"
            )
        }

        // Ticks are ignored; the timer only delays disconnectBilling by 2.5 seconds after each
        // resume.
        object : CountDownTimer(2500L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                disconnectBilling()
            }
        }.start()

        intent.getBooleanExtra("extra_back_to_main", false)
    }

    /**
     * Shows the progress indicator first; each of the four callbacks (success, failure, error
     * message, exception) hides it again.
     */
    private fun verifyPurchase(purchase: Purchase?) {

        updateProgress(true, R.string.subscribing)

        purchase?.let {
            // Only the first SKU of the purchase is sent for verification and later reported as
            // purchased.
            BillingManager.instance.verifySubscription(
                purchase.orderId,
                purchase.skus.first(),
                purchase.purchaseToken,
                {
                    AppLogger.forTag("SubscribeActivity").log("Update UI")
                    hideProgress()

                    // Skips the dialog and the tracker update when the result dialog is already on
                    // screen.
                    if (!resultDialog.isVisible) {
                        // Set before showing the dialog so its OK handler can log which SKU was
                        // bought.
                        purchasedSku = purchase.skus.first()
                        resultDialog.showResult(
                            supportFragmentManager,
                            getString(R.string.subscription_success_title),
                            getString(R.string.subscription_success_desc)
                        )

                        purchasedSku?.let {
                            UserTracker.getInstance(this).setSubscribeSku(it)
                        }
                    }
                },
                { err ->
                    hideProgress()
                    resultDialog.showResult(
                        supportFragmentManager,
                        getString(R.string.subscription_failed_title),
                        getString(R.string.subscription_failed_desc)
                    )
                },
                { message ->
                    hideProgress()

                    // Only HTTP 400 adds the account dialog; the toast with the server message
                    // appears for every code.
                    if (message?.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                        resultDialog.showResult(
                            supportFragmentManager,
                            desc = getString(R.string.gp_account_desc)
                        )
                    }
                    ToastUtil.show(this, "Error: ${message?.message}")
                }, {
                    hideProgress()
                    // An exception is only logged, with no dialog shown to the user.
                    AppLogger.forTag("SubscribeActivity").error(it, "CatchException: ${it.localizedMessage}")
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Analytics.instance.endPage("sub_page")
    }

    override fun onSubscriptionPurchased(purchase: Purchase?) {
        super.onSubscriptionPurchased(purchase)
        AppLogger.forTag("SubscribeActivity").log("onSubscriptionPurchased!")
        verifyPurchase(purchase)
    }

    /**
     * Fallback entries used when the store yields no products after filtering.
     */
    private fun createFakeProducts(): List<ProductDetailData> {
        val productList = mutableListOf<ProductDetailData>()

        productList.add(ProductDetailData("vpn_1m", "Vast VPN Premium（1 month）", "US", "$8.99", "$12.99", "", false))
        productList.add(ProductDetailData("vpn_12m", "Vast VPN Premium（1 year）", "US", "$47.88", "$155.88", "$3.99", true))
        productList.add(ProductDetailData("vpn_7d_free", "Vast VPN Premium（7-DAY FREE TRIAL）", "US", "$8.99", "", "", false))

        return productList
    }

    /**
     * Fills only null or empty fields, so prices already set, including the "0" written by
     * onPricesUpdated, are kept.
     */
    private fun applyDefaultPrices() {
        paymentDataList?.forEach { product ->
            when (product.productId) {
                "vpn_1m" -> {
                    if (product.localPrice.isNullOrEmpty()) {
                        product.localPrice = "$8.99"
                    }
                    if (product.originalPrice.isNullOrEmpty()) {
                        product.originalPrice = "$12.99"
                    }
                }
                "vpn_3m" -> {
                    if (product.localPrice.isNullOrEmpty()) {
                        product.localPrice = "$20.97"
                    }
                    if (product.originalPrice.isNullOrEmpty()) {
                        product.originalPrice = "$38.97"
                    }
                    if (product.averagePrice.isNullOrEmpty()) {
                        product.averagePrice = "$6.99"
                    }
                }
                "vpn_7d_free" -> {
                    if (product.localPrice.isNullOrEmpty()) {
                        product.localPrice = "$8.99"
                    }
                }
                "vpn_12m" -> {
                    if (product.localPrice.isNullOrEmpty()) {
                        product.localPrice = "$47.88"
                    }
                    if (product.originalPrice.isNullOrEmpty()) {
                        product.originalPrice = "$155.88"
                    }
                    if (product.averagePrice.isNullOrEmpty()) {
                        product.averagePrice = "$3.99"
                    }
                }
            }
        }

        // Show selected
        paymentDataList?.firstOrNull {
            // Sets the flag on the data object only, to match the default selectedProductId; the
            // adapter is not told separately.
            it.productId == "vpn_12m"
        }?.selected = true
    }

    companion object {
        /**
         * A null context makes this a silent no-op; from becomes the "EXTRA_FROM" extra that
         * onCreate reads into fromSource.
         */
        fun start2(context: Context?, from: String) {
            if (null != context) {
                val intent = Intent(context, SubscribeActivity::class.java)
                intent.putExtra("EXTRA_FROM", from)
                context.startActivity(intent)
            }
        }
    }
}
