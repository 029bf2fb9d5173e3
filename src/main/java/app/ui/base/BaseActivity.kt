/*
 * Gives every screen a shared lifecycle and shared helpers. onCreate sets up edge-to-edge system
 * bars, inflates the subclass's view binding, pushes an optional gap view below the status bar,
 * sets the content and subscribes to the shared token observable; onDestroy reverses that and then
 * releases the binding and billing connection. onResume checks the network and, when offline, may
 * disconnect a connected VPN and show an error dialog. Token and subscription expiry reported
 * through update are handled once and reset to NORMAL. Helpers that touch the binding or progress
 * overlay need onCreate to have run first.
 */
package app.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.alritro.vpn.proxy.unblock.R
import com.t.p.XApplication
import com.t.p.models.network.response.ProductDetailData
import com.t.p.models.observable.TokenObservable
import com.t.p.models.observable.TokenObservable.TokenStatus
import app.dialogs.MessageDialog
import app.util.SystemBarUtils
import app.util2.LinkHelper
import app.util2.hide
import app.util2.show
import app.vpn.VpnFsm
import com.app.lib.VpnState
import billing.BillingFlow
import billing.PurchaseListener
import billing.PurchaseObserver
import logging.Logger
import java.util.Observable
import java.util.Observer

/**
 * VB is whatever type the subclass's getViewBindingInflater produces; the base class reaches views
 * only through binding.root and resource ids.
 */
abstract class BaseActivity<VB : ViewBinding>(
    layoutResId: Int
) : AppCompatActivity(), View.OnClickListener, Observer, PurchaseListener, PurchaseObserver {
    private var _binding: VB? = null
    /**
     * The non-null assertion throws before onCreate assigns the binding and after onDestroy clears
     * it.
     */
    val binding: VB get() = _binding!!
    /**
     * Stays null when the layout has no progressLayout id, which makes showProgress and
     * dismissProgress do nothing.
     */
    private var progressLayout: View? = null

    /**
     * Created only by startBilling and used by purchaseProduct, stopBilling and onDestroy through
     * safe calls.
     */
    private var billingManager: BillingFlow? = null

    // Marks the activity as having called through to super when super.onResume() failed
    private fun forceCalledFlag() {
        try {
            // Setting this flag lets the framework's check that super.onResume ran succeed; if the
            // field cannot be found or written, the error is swallowed and onResume carries on.
            val field = Activity::class.java.getDeclaredField("mCalled")
            field.isAccessible = true
            field.setBoolean(this, true)
        } catch (_: Exception) {
        }
    }

    private fun unsubscribeTokenObserver() {
        TokenObservable.instances.deleteObserver(this)
    }

    private fun subscribeTokenObserver() {
        TokenObservable.instances.addObserver(this)
    }

    fun startBilling(detailList: List<ProductDetailData>?) {
        // A null list leaves billingManager unset, so purchaseProduct and stopBilling do
        // nothing.
        if (detailList != null) {
            // Ids keep the list's order; an empty list still creates and connects a BillingFlow.
            val productIdList = detailList.map { it.productId }
            billingManager = BillingFlow(
                activity = this,
                productProductKeys = productIdList,
                listener = null,
                autoAcknowledge = true
            )
            // The activity passes itself to connect, while the constructor's listener stays null.
            billingManager?.connect(this)
        }
    }

    /**
     * 0 is a fully transparent colour, used from API 23; API 21–22 get dark gray. onCreate reads
     * this only on API 21 and up.
     */
    protected open fun getStatusBarColor(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            0
        } else {
            Color.DKGRAY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log("[onCreate] $localClassName")

        val sdkVersion = Build.VERSION.SDK_INT
        // On API 19–20 the status bar is just made translucent.
        if (sdkVersion >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // On API 21 and up the translucent flag is replaced by drawing the bar background, so
        // content lays out under a coloured status bar.
        if (sdkVersion >= 21) {
            val win = window
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            win.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.statusBarColor = getStatusBarColor()
        }

        // requireNotNull throws IllegalArgumentException if the subclass returns a null inflater.
        _binding = requireNotNull(getViewBindingInflater())(layoutInflater)

        progressLayout = binding.root.findViewById(R.id.progressLayout)

        // Because content is drawn under the status bar, the gap view's top margin is set to the
        // bar height so the views below it clear the bar. This happens before setContentView, so
        // the first layout pass already uses it.
        if (usesGapView()) {
            val gapView = binding.root.findViewById<View?>(R.id.gapView)
            if (gapView != null) {
                val layoutParams = gapView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = SystemBarUtils.getStatusBarHeight(this)
            }
        }

        setContentView(binding.root)
        // The activity stays registered until onDestroy removes it, so expiry updates reach every
        // live screen.
        subscribeTokenObserver()
    }

    abstract override fun onClick(v: View)

    override fun onDestroy() {
        Logger.log("[onDestroy] $localClassName")
        // Unsubscribing first keeps token updates from arriving while the activity is being torn
        // down.
        unsubscribeTokenObserver()
        super.onDestroy()
        // After this, binding throws, so callers that may run late should check
        // isBindingInitialized() first.
        _binding = null
        billingManager?.endConnection()
    }

    override fun onPause() {
        super.onPause()
        Logger.log("[onPause] $localClassName")
    }

    override fun onResume() {
        // An exception from super.onResume is reported rather than allowed to crash, and the flag
        // is forced so the lifecycle check still passes.
        try {
            super.onResume()
        } catch (_: Exception) {
            forceCalledFlag()
            LinkHelper.reportError("BaseActivity.onResume.exception")
        }
        Logger.log("[onResume] $localClassName")

        val available = LinkHelper.isNetworkAvailable(this)
        Logger.tag("BaseActivity").log("Network available: $available")

        if (!available) {
            if (shouldShowNetworkError()) {
                // The VPN is force-disconnected only when its state is Connected; other states are
                // left alone.
                if (appRepository.state == VpnState.Connected) {
                    appRepository.forceDisconnect()
                }

                val dialog = MessageDialog()
                // Confirming only closes the dialog; nothing is retried.
                dialog.onConfirm = {
                    dialog.dismiss()
                }

                val title = getString(R.string.error_title)
                val desc = getString(R.string.error_desc)

                dialog.showDialog(
                    supportFragmentManager,
                    title,
                    desc
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Subclasses return false to skip the gap-view margin.
     */
    protected open fun usesGapView(): Boolean = true

    /**
     * Subclasses return false to skip both the offline disconnect and the dialog.
     */
    protected open fun shouldShowNetworkError(): Boolean = true

    override fun onStop() {
        super.onStop()
        Logger.log("[onStop] $localClassName")
    }

    /**
     * Typically a generated binding's inflate reference; it is called with only the activity's
     * inflater.
     */
    abstract fun getViewBindingInflater(): ((LayoutInflater) -> VB)?

    fun isBindingInitialized(): Boolean = _binding != null

    fun setTitleRes(@StringRes resId: Int) {
        val title = resources.getString(resId)
        setTitleText(title)
    }

    /**
     * Needs both innerBarLayout and toolbarTitle in the layout, and toolbarTitle must be a
     * TextView. setInnerBarVisible and setInnerBarColor instead skip a missing bar.
     */
    fun setTitleText(title: String) {
        binding.root.let {
            it.findViewById<LinearLayout>(R.id.innerBarLayout).run {
                findViewById<View>(R.id.toolbarTitle).let { v ->
                    val tvTitle = v as TextView
                    tvTitle.text = title
                }
            }
        }
    }

    fun setInnerBarVisible(visible: Boolean) {
        binding.root.let {
            it.findViewById<LinearLayout>(R.id.innerBarLayout).run {
                this?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    fun setInnerBarColor(context: Context, color: Int) {
        // color is a colour resource id resolved here, not a colour value.
        val _color: Int = ContextCompat.getColor(context, color)
        binding.root.let {
            it.findViewById<LinearLayout>(R.id.innerBarLayout)?.run {
                this.setBackgroundColor(_color)
            }
        }
    }

    fun xApp(): XApplication {
        // The cast requires the application class to be XApplication.
        return applicationContext as XApplication
    }

    val appRepository: VpnFsm
        get() = xApp().getVpnFsm()

    override fun update(o: Observable?, arg: Any?) {
        if (o is TokenObservable) {
            when (o.tokenStatus) {
                TokenStatus.TOKEN_EXPIRE -> {
                    Logger.tag("BaseActivity").log("USER TOKEN EXPIRE!")
                    // Resetting to NORMAL means the expiry is handled once until something sets
                    // the status again.
                    TokenObservable.instances.tokenStatus = TokenStatus.NORMAL
                }

                TokenStatus.SUBSCRIBE_EXPIRE -> {
                    Logger.tag("BaseActivity").log("USER SUBSCRIBE EXPIRE!")
                    // Opens the subscribe screen with "subscribe_expire" as its source.
                    LinkHelper.openSubscribe(this, "subscribe_expire")
                    TokenObservable.instances.tokenStatus = TokenStatus.NORMAL
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * A null show leaves the animation's visibility unchanged. The message is always replaced and
     * the overlay always shown. For example, showProgress(null, id) only updates the text and
     * reveals the overlay.
     */
    fun showProgress(show: Boolean?, text: Int) {
        Logger.log("Show Progress!")
        if (show != null) {
            if (show) {
                progressLayout?.findViewById<LottieAnimationView>(R.id.loadingView)?.show()
            } else {
                progressLayout?.findViewById<LottieAnimationView>(R.id.loadingView)?.hide()
            }
        }

        progressLayout?.findViewById<TextView>(R.id.msg)?.text = getString(text)

        progressLayout?.show()
    }

    fun dismissProgress() {
        progressLayout?.hide()
    }

    fun startActivityIntent(intent: Intent) {
        // Calling super goes straight to AppCompatActivity's startActivity and skips any override
        // in a subclass.
        super.startActivity(intent)
    }

    // BILLING
    // onPricesUpdated and onAlreadyPurchased keep the interfaces' no-op defaults, so each screen
    // overrides them with the map and list nullability it needs.

    override fun onProductPurchased(purchase: Purchase?) {
        // Logs only the first sku, or null when the purchase or its sku list is missing.
        Logger.tag("BaseActivity").log("onProductPurchased: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onSubscriptionRestored(purchase: Purchase?) {
        Logger.tag("BaseActivity").log("onSubscriptionRestored: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onProductRestored(purchase: Purchase?) {
        Logger.tag("BaseActivity").log("onProductRestored: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onSubscriptionPurchased(purchase: Purchase?) {
        Logger.tag("BaseActivity").log("onSubscriptionPurchased: ${purchase?.skus?.firstOrNull()}")
    }

    override fun onNotSupportGoogleAccount() {
        Logger.tag("BaseActivity").log("onNotSupportGoogleAccount")
    }

    fun purchaseProduct(productId: String) {
        // Does nothing until startBilling has run with a non-null list.
        billingManager?.launchPurchaseFlow(this, productId)
    }

    fun stopBilling() {
        billingManager?.endConnection()
    }

    companion object
}
