package eb

import android.content.Context
import android.os.Bundle
import com.alritro.vpn.proxy.unblock.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object StorageFactory {
    /** Called while the application is being constructed: the context is only kept, not used. */
    fun from(context: Context): IStorageServices = FirebaseStorageServices(context)
}

/** [IStorageServices] over Firebase Analytics and Firebase Remote Config. */
private class FirebaseStorageServices(private val appContext: Context) : IStorageServices {

    override val context: Context
        get() = appContext.applicationContext ?: appContext

    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(context)

    override fun prepareAnalytics() {
        FirebaseRemoteConfig.setContext(context)
        // The in-app default of the lottery game's address: the backend's page (string lottery_url, or the system
        // property lottery.url).
        val lottery = System.getProperty("lottery.url") ?: context.getString(R.string.lottery_url)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("LotteryUrl" to "{\"debug\":\"$lottery\",\"production\":\"$lottery\"}"))
        analytics.setAnalyticsCollectionEnabled(false)
    }

    override fun prepareLogging() {
        // Crash and log upload has no service here; the app's own log tree is planted by the caller.
    }

    override fun start() {
        analytics.setAnalyticsCollectionEnabled(true)
    }

    override fun setUserProperty(key: String, value: String) {
        analytics.setUserProperty(key, value)
    }

    override fun logEvent(eventKey: String, bundle: Bundle) {
        analytics.logEvent(eventKey, bundle)
    }

    override fun logEventWithParams(eventKey: String, params: Map<String, String>) {
        val bundle = Bundle()
        params.forEach { (k, v) -> bundle.putString(k, v) }
        analytics.logEvent(eventKey, bundle)
    }

    override fun initialize(onComplete: (Boolean) -> Unit) = fetchAndActivate(onComplete)

    override fun fetchAndActivate(onComplete: (Boolean) -> Unit) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener { task -> onComplete(task.isSuccessful) }
    }
}
