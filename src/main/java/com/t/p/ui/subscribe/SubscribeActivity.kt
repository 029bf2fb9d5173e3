/*
 * Shows the subscription products in a list, lets the user pick one and start a purchase, then has
 * the server verify completed or restored purchases and reports analytics along the way. onCreate
 * builds the layout manager, then loadProducts reads the stored items, shows them in the adapter
 * and starts billing, and applyDefaultPrices fills any blank prices. Billing callbacks feed back
 * in: onPricesUpdated rewrites prices, saves them to preferences and refreshes the adapter, while
 * onSubscriptionPurchased and onSubscriptionRestored both go through handlePurchase. productList,
 * selectedProductId and iapErrorShown are the state shared between the list, the subscribe button
 * and the billing callbacks.
 */
package com.t.p.ui.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdjustTracker
import ads.EventReporter
import api.ApiHelper
import app.dialogs.MessageDialog
import app.subscribe.SubscribeAdapter
import app.ui.base.BaseActivity
import app.ui.binding.SubscribeScrollBinding
import app.util2.formatBalance
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.CommonHeadData
import com.t.p.models.network.response.ProductDetailData
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class SubscribeActivity : BaseActivity<SubscribeScrollBinding>(R.layout.activity_subscribe_scroll) {

    private var adapter: SubscribeAdapter? = null
    private var productList: List<ProductDetailData>? = null

    private var sourceFrom: String? = null
    private var subscribeElement: String? = null
    private var iapErrorShown = false
    /**
     * Starts on the same id that createFakeProducts and applyDefaultPrices mark as selected, so
     * pressing subscribe without tapping a row buys that product.
     */
    private var selectedProductId = "vpn_12m"

    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Used only when the stored list is empty after filtering, so the screen still has rows to
     * show and ids to bill against.
     */
    private fun createFakeProducts(): List<ProductDetailData> {
        return listOf(
            ProductDetailData(
                productId = "vpn_1m",
                productName = "Nova Shield Premium（1 month）",
                region = "US",
                localPrice = "$8.99",
                originalPrice = "$12.99",
                averagePrice = "",
                isSelected = false
            ),
            ProductDetailData(
                productId = "vpn_12m",
                productName = "Nova Shield Premium（1 year）",
                region = "US",
                localPrice = "$47.88",
                originalPrice = "$155.88",
                averagePrice = "$3.99",
                isSelected = true
            ),
            ProductDetailData(
                productId = "vpn_7d_free",
                productName = "Nova Shield Premium（7-DAY FREE TRIAL）",
                region = "US",
                localPrice = "$8.99",
                originalPrice = "",
                averagePrice = "",
                isSelected = false
            )
        )
    }
    /**
     * Fills only null or empty fields, keeping any stored or billing price for an id. It changes
     * the items in productList in place after setupRecycler has already passed that list to the
     * adapter, and it does not call the adapter itself.
     */
    private fun applyDefaultPrices() {
        productList?.forEach { item ->
            when (item.productId) {
                "vpn_1m" -> {
                    if (item.localPrice.isNullOrEmpty()) item.localPrice = "$8.99"
                    if (item.originalPrice.isNullOrEmpty()) item.originalPrice = "$12.99"
                }
                "vpn_3m" -> {
                    if (item.localPrice.isNullOrEmpty()) item.localPrice = "$20.97"
                    if (item.originalPrice.isNullOrEmpty()) item.originalPrice = "$38.97"
                    if (item.averagePrice.isNullOrEmpty()) item.averagePrice = "$6.99"
                }
                "vpn_7d_free" -> {
                    if (item.localPrice.isNullOrEmpty()) item.localPrice = "$8.99"
                }
                "vpn_12m" -> {
                    if (item.localPrice.isNullOrEmpty()) item.localPrice = "$47.88"
                    if (item.originalPrice.isNullOrEmpty()) item.originalPrice = "$155.88"
                    if (item.averagePrice.isNullOrEmpty()) item.averagePrice = "$3.99"
                }
            }
        }
        // Sets the flag on vpn_12m without clearing it on other items, so another item stays
        // flagged if it already was.
        productList?.find { it.productId == "vpn_12m" }?.isSelected = true
    }

    /**
     * Confirming always reports sub_click and then finishes the activity. handlePurchase also
     * shows this same dialog with the failure texts, so confirming those closes the screen too.
     */
    private val successDialog = MessageDialog().apply { onConfirm = {
        sourceFrom?.let {
            EventReporter.getInstance().reportEvent(
                "sub_click",
                "sub_source", it,
                "sub_element", subscribeElement
            )
        } ?: run {
            EventReporter.getInstance().reportEvent(
                "sub_click",
                "sub_source", "none",
                "sub_element", subscribeElement
            )
        }
        EventReporter.getInstance().reportEvent("popups_click", "popups_click_type", "success_ok")
        dismiss()
        finish()
    }}
    /**
     * Shown from onClick when billing reported an unsupported account; confirming only dismisses
     * it and keeps the screen open.
     */
    private val errorDialog = MessageDialog().apply { onConfirm = {
        EventReporter.getInstance().reportEvent("popups_click", "popups_click_type", "no_log_ok")
        dismiss()
    } }

    /**
     * The second argument is stored as selectedProductId and later matched against productId in
     * onClick, so it must carry a product id.
     */
    private val itemClickListener: (ProductDetailData, String) -> Unit = { itemData: ProductDetailData, position: String ->
        selectedProductId = position
        adapter?.setSelectedProduct(itemData)
    }

    /**
     * Needs linearLayoutManager to be set already, which is why onCreate creates it before calling
     * loadProducts.
     */
    private fun setupRecycler(paymentDataList:List<ProductDetailData>){
        binding.productList.visibility = View.VISIBLE
        adapter = SubscribeAdapter(paymentDataList, this@SubscribeActivity)
        binding.productList.apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = this@SubscribeActivity.adapter
        }
        binding.productList.adapter = adapter
        adapter?.setOnItemClickListener(itemClickListener)
    }

    private fun loadProducts() {
        //No display: vpn_7d_free_promo , vpn_3m
        productList = AppPreferences.getInstance().subscribeItems.filter {
            it.productId != "vpn_7d_free_promo" && it.productId != "vpn_3m"
        }

        Logger.tag("SubscribeActivity").log("List Size: ${productList?.size}")
        // Covers both an empty stored list and one in which every item was filtered out.
        if (productList.isNullOrEmpty()) {
            Logger.tag("SubscribeActivity").warn("paymentDataList is null or size is 0, using fakeData")
            productList = createFakeProducts()
        }
        productList?.let { setupRecycler(it) }
        binding.closeBtn.setOnClickListener(this)
        binding.subscribeBtn.setOnClickListener(this)
        // Billing starts only after the adapter exists, because onPricesUpdated pushes the new
        // prices into it.
        startBilling(productList)
    }

    override fun getViewBindingInflater(): (LayoutInflater) -> SubscribeScrollBinding =
        SubscribeScrollBinding::inflate

    override fun onSubscriptionPurchased(purchase: Purchase?) {
        super.onSubscriptionPurchased(purchase)
        Logger.tag("SubscribeActivity").log("onSubscriptionPurchased!")
        handlePurchase(purchase)
    }

    override fun onNotSupportGoogleAccount(){
        super.onNotSupportGoogleAccount()
        Logger.log("onNotSupportGoogleAccount")
        // After this, the subscribe button shows errorDialog instead of starting a purchase, for
        // as long as the activity lives.
        iapErrorShown = true
    }

    override fun onSubscriptionRestored(purchase: Purchase?) {
        super.onSubscriptionRestored(purchase)
        handlePurchase(purchase)
    }

    private fun handlePurchase(purchase: Purchase?) {
        // The progress indicator appears before the null check; only a non-null purchase is sent
        // for verification.
        showProgress(true, R.string.subscribing)
        if (purchase != null) {
            ApiHelper.getInstance().verifySubscribe(purchase.orderId, purchase.skus.first(), purchase.purchaseToken, onSuccess = {
                Logger.tag("SubscribeActivity").log("Update UI")
                dismissProgress()
                if (!successDialog.isVisible) {
                    // Set before showing the dialog so that its confirm handler reports the
                    // purchased sku as sub_element.
                    subscribeElement = purchase.skus.first()
                    successDialog.showDialog(supportFragmentManager,
                        getString(R.string.subscription_success_title),
                        getString(R.string.subscription_success_desc))
                    subscribeElement?.let {
                        AdjustTracker.getInstance(this@SubscribeActivity).trackSubscribeSuccess(it)
                    }
                }
            }, onDataFetchError = { _: CommonHeadData? ->
                dismissProgress()
                successDialog.showDialog(supportFragmentManager,
                    getString(R.string.subscription_failed_title),
                    getString(R.string.subscription_failed_desc))
            }, onApiResponseError = {
                dismissProgress()
                    when(it.code()){
                        // Only HTTP 400 gets a dialog; any other error code is only logged and the
                        // screen stays as it is.
                        400 ->{
                                successDialog.showDialog(supportFragmentManager, descText = getString(R.string.gp_account_desc))
                        }
                    }
                    Logger.log("Error: "+ it.message())
            }, onCatchException = {
                dismissProgress()
                Logger.tag("SubscribeActivity").error("CatchException: " + it.localizedMessage, it)
            })
        }
    }

    /**
     * Prices come from priceAmountMicros divided by one million. For example, 47,880,000 micros
     * gives 47.88, an original of 47.88 × 1.445 ≈ 69.19, and for vpn_12m an average of 47.88 / 12
     * = 3.99, each prefixed with the currency code and a space. A null entry sets all three prices
     * to "0".
     */
    override fun onPricesUpdated(iapKeyPrices: MutableMap<String, SkuDetails?>) {
        super.onPricesUpdated(iapKeyPrices)
        Logger.tag("SubscribeActivity").log("onPricesUpdated!")
        for (entry in iapKeyPrices.entries) {
            var originalPrice = "0"
            var averagePrice = "0"

            val localPrice : String = if (entry.value == null)
                "0"
            else {
                // Written for each non-null entry, so it ends up holding the price of the last
                // non-null entry iterated, not necessarily a monthly plan.
                AppPreferences.getInstance().basePricePerMonth =
                    entry.value!!.priceCurrencyCode + " " + formatBalance(entry.value!!.priceAmountMicros / 1000000.0)
                originalPrice=entry.value!!.priceCurrencyCode + " " + formatBalance(entry.value!!.priceAmountMicros / 1000000.0 * 1.445)
                entry.value!!.priceCurrencyCode + " " + formatBalance(
                    entry.value!!.priceAmountMicros / 1000000.0
                )
            }

                // Only the 12- and 3-month ids get a per-month average; every other id keeps "0".
                when(entry.value?.sku){
                    "vpn_12m" -> {
                        averagePrice = entry.value!!.priceCurrencyCode + " " + formatBalance(
                            entry.value!!.priceAmountMicros / 1000000.0 / 12
                        )
                    }
                    "vpn_3m" ->{
                        averagePrice =  entry.value!!.priceCurrencyCode + " " + formatBalance(
                            entry.value!!.priceAmountMicros / 1000000.0 / 3
                        )
                    }
                }

            // Keys with no matching item in productList are skipped.
            productList?.find { it.productId == entry.key }?.localPrice = localPrice
            productList?.find { it.productId == entry.key }?.originalPrice = originalPrice
            productList?.find { it.productId == entry.key }?.averagePrice = averagePrice
        }
        syncPrices(productList)
        productList?.let { adapter?.updateItems(it) }
    }

    /**
     * Copies the shown prices onto the stored items with the same productId and saves the whole
     * list. Stored items that are not in newList, such as the filtered ids, keep their old values.
     */
    private fun syncPrices(newList: List<ProductDetailData>?) {

        val list: MutableList<ProductDetailData> =
           AppPreferences.getInstance().subscribeItems

        for (item in list) {
            val matches = newList?.filter { item.productId == it.productId }
            matches?.forEach {
                    item.averagePrice = it.averagePrice
                    item.localPrice = it.localPrice
                    item.originalPrice = it.originalPrice
            }
        }
        AppPreferences.getInstance().subscribeItems = (list)
    }

    /**
     * The click event is reported for the subscribe button in both branches. If no product matches
     * selectedProductId, nothing is purchased but the event is still sent.
     */
    override fun onClick(view: View) {
        if (view == binding.closeBtn) finish()
        else if (view == binding.subscribeBtn) {
            Logger.tag("SubscribeActivity").log("needToShowIapErrorDialog: $iapErrorShown")
            if (iapErrorShown) {
                if (!errorDialog.isVisible) {
                    errorDialog.showDialog(supportFragmentManager, descText = getString(R.string.gp_account_desc))
                }
            } else {
                val data = productList?.firstOrNull { it.productId == selectedProductId }
                if (data != null) {
                    Logger.tag("SubscribeActivity").log("Select SkuDetail: ${data.localPrice }/ ${data.productName}/ ${data.productId}")
                    purchaseProduct(data.productId)
                }
            }
            // The status reflects only iapErrorShown, not whether a purchase actually started.
            val subscribeStatus = if (iapErrorShown) "sub_show_fail" else "sub_show_success"
            EventReporter.getInstance().reportEvent(
                "sub_button_click",
                "sub_button_click_status", subscribeStatus
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before loadProducts, which uses it through setupRecycler.
        linearLayoutManager= LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        AppPreferences.getInstance().isShowSubscribePage = true
        sourceFrom = intent.getStringExtra(EXTRA_FROM)
        loadProducts()
        // Runs after loadProducts because it works on the productList that loadProducts sets.
        applyDefaultPrices()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startPageTimer in onResume, so each visible stretch of the page is timed
        // separately.
        EventReporter.getInstance().reportPageDuration("sub_page")
    }

    override fun onResume() {
        super.onResume()
        Logger.tag("SubscribeActivity").log("onResume: $sourceFrom")
        EventReporter.getInstance().startPageTimer()
        // With no source extra, impressions report "sub_setting", while sub_click in successDialog
        // reports "none".
        sourceFrom?.let {
            EventReporter.getInstance().reportImpression("sub_imp", "sub_source", it)
        } ?: run {
            EventReporter.getInstance().reportImpression("sub_imp", "sub_source", "sub_setting")
        }

        // Fires once, 2.5 seconds after each resume, and calls stopBilling; the one-second ticks
        // do nothing.
        object : CountDownTimer(2500, 1000) {
            override fun onFinish() {
                stopBilling()
            }
            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        intent.getBooleanExtra(EXTRA_BACK_TO_MAIN, false)
    }

    companion object Launcher {
        private const val EXTRA_FROM = "EXTRA_FROM"
        const val EXTRA_BACK_TO_MAIN = "extra_back_to_main"

        /**
         * A null context makes this a no-op. The from value travels as EXTRA_FROM and becomes
         * sourceFrom in onCreate.
         */
        fun start(context: Context?, from: String) {
            if (context == null) return
            val intent = Intent(context, SubscribeActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }
    }
}
