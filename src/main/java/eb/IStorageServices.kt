package eb

import android.content.Context
import android.os.Bundle

/**
 * The analytics and remote-config services the app reports to and reads from (Firebase), as
 * XApplication builds them through [StorageFactory] and hands them to EventReporter.setup and
 * RemoteConfigHelper.initialize.
 */
interface IStorageServices {
    val context: Context

    fun prepareAnalytics()

    fun prepareLogging()

    fun start()

    fun setUserProperty(key: String, value: String)

    fun logEvent(eventKey: String, bundle: Bundle)

    fun logEventWithParams(eventKey: String, params: Map<String, String>)

    /** Fetches and activates the remote config; [onComplete] gets whether that succeeded. */
    fun initialize(onComplete: (Boolean) -> Unit)

    fun fetchAndActivate(onComplete: (Boolean) -> Unit)
}
