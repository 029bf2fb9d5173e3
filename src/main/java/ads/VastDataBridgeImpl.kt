/*
 * Gives a browser library, through IVastDataBridge, scene names, search engines, quick-link config
 * and event parameters taken from app-wide helpers. It also forwards native ad requests to
 * MintAdHelper. Instances come from the AppStateProvider companion, which is given the private
 * constructor.
 */
package ads

import android.app.Activity
import android.content.Context
import androidx.cardview.widget.CardView
import com.app.lib.data.IVastDataBridge
import com.t.p.XApplication
import logging.Logger
import util.AppStateProvider

class VastDataBridgeImpl private constructor(private val context: Context) : IVastDataBridge {

    /**
     * Builds instances through AppStateProvider from a Context, since the constructor is private.
     */
    companion object : AppStateProvider<VastDataBridgeImpl, Context>(::VastDataBridgeImpl)

    private val applicationContext = context.applicationContext

    init {
        // Fails if the application context is not an XApplication
        val appApplication = applicationContext as XApplication
    }

    /**
     * Has no body, so calling it has no effect.
     */
    fun initialize() {}

    override fun browserNativeMainSceneName(): String {
        return "browser_main"
    }

    override fun browserNativeBannerSceneName(): String {
        return "browser_banner"
    }

    override fun defaultSearchEngine(): List<String> {
        return RemoteConfigHelper.instance.browserSearchEngines
    }

    override fun eventCommonData(): HashMap<String, String> {
        return EventReporter.instance.buildParams()
    }

    override fun getQuickLinkConfig(): String {
        // Returns an empty string when remote config holds no quick-link JSON.
        return RemoteConfigHelper.instance.quickLinkConfigJson ?: ""
    }

    /**
     * A null activity or scene name drops the request without logging. A null adRootView is still
     * passed on, together with a fixed caller string.
     */
    override fun handleNativeAd(activity: Activity?, adRootView: CardView?, sceneName: String?) {
        if (activity == null) return
        if (sceneName == null) return
        Logger.tag("DataBridgeImpl").log("handleNativeAd sceneName=$sceneName adRootView=$adRootView")
        MintAdHelper.getInstance(context).procNativeAd(activity, sceneName, adRootView, "browser.handleNativeAd")
    }
}
