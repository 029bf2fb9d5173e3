/*
 * Collects advertising identifiers and campaign attribution for the app. fetchGoogleAdInfo reads
 * the Google advertising id on the IO dispatcher, stores it and the ad-tracking flag on the
 * XApplication, then prepares a Google conversion request unless a Google campaign id is already
 * cached. fetchFacebookAdInfo starts the Facebook SDK unless a Facebook campaign id is cached. The
 * companion functions pick which stored campaign to report, using "-1" in AppPreferences as the
 * marker for an unset campaign id.
 */
package ads

import logging.Logger
import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.request.RequestAdConvertInfo
import app.util2.LinkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppStateProvider

class AdvertisingHelper private constructor(context: Context) {
    
    private val appContext: Context = context.applicationContext
    /**
     * The application context must be an XApplication, otherwise construction fails with a
     * ClassCastException.
     */
    private val app: XApplication = appContext as XApplication
    
    private val campaignTimestamps = listOf(
        Pair(123456789123L, "My App Campaign"),
        Pair(123456789L, "My App Campaign"),
        Pair(10913330L, "Test Campaign")
    )

    companion object : AppStateProvider<AdvertisingHelper, Context>(::AdvertisingHelper) {
        // Picks the campaign id in priority order Google, then Facebook, then Adjust's
        // installCampaign, e.g. google "-1" and facebook "42" gives "42".
        fun getCampaignId(): String {
            return if (AppPreferences.getInstance().googleCampaignId != "-1") {
                AppPreferences.getInstance().googleCampaignId
            } else if (AppPreferences.getInstance().facebookCampaignId != "-1") {
                AppPreferences.getInstance().facebookCampaignId
            } else {
                AppPreferences.getInstance().installCampaign
            }
        }

        // Uses the same priority order as getCampaignId, so the source returned always describes
        // the id returned there.
        fun getCampaignSource(): String {
            return if (AppPreferences.getInstance().googleCampaignId != "-1") {
                "google"
            } else if (AppPreferences.getInstance().facebookCampaignId != "-1") {
                "facebook"
            } else {
                AppPreferences.getInstance().installNetwork
            }
        }
    }

    /**
     * Reads customDeviceId and limitAdTracking, so it must run after fetchGoogleAdInfo has set them.
     */
    private fun prepareGoogleAdConvertInfo() {
        // A cached Google campaign id means conversion data was already obtained, so the request
        // is not built again.
        if (AppPreferences.getInstance().googleCampaignId != "-1") {
            Logger.tag("AdvertisingHelper").d("Using cached: googleCampaignId=${AppPreferences.getInstance().googleCampaignId} googleCampaignName=${AppPreferences.getInstance().googleCampaignName}")
            return
        }

        // Builds the user agent from the device's SDK level, model and build id.
        val userAgent = "AdMob/19.5.0 (Android${Build.VERSION.SDK_INT}; en_US; ${Build.MODEL}; Build/${Build.ID}; Proxy)"
        Logger.tag("AdvertisingHelper").d("UA: $userAgent")

        val requestAdConvertInfo = RequestAdConvertInfo(
            "first_open",
            app.customDeviceId,
            "advertisingid",
            app.limitAdTracking,
            "2.8.1",
            "Android ${Build.VERSION.RELEASE}",
            "2.8.1",
            0.0,
            userAgent,
            "127.0.0.1"
        )

        Logger.tag("AdvertisingHelper").d("googleAdInfo req={$requestAdConvertInfo}")
    }

    fun fetchFacebookAdInfo() {
        Logger.tag("AdvertisingHelper").d(">>> fetchFacebookAdInfo")
        // A cached Facebook campaign id means the SDK does not need to be started again.
        if (AppPreferences.getInstance().facebookCampaignId != "-1") {
            Logger.tag("AdvertisingHelper").d("Using cached: facebookCampaignId=${AppPreferences.getInstance().facebookCampaignId}")
            return
        }
        // Automatic app event logging is turned off before fullyInitialize, so initialization does
        // not start it.
        com.facebook.FacebookSdk.setAutoInitEnabled(true)
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(false)
        com.facebook.FacebookSdk.fullyInitialize()
    }

    suspend fun fetchGoogleAdInfo(): Boolean {
        // AdvertisingIdClient blocks while it connects, so the work runs on the IO dispatcher and
        // the caller suspends until it finishes.
        return withContext(Dispatchers.IO) {
            Logger.tag("AdvertisingHelper").d(">>> fetchGoogleAdInfo")
            try {
                val client = AdvertisingIdClient(appContext)
                client.start()
                val adInfo = client.info
                // A null advertising id leaves any earlier customDeviceId unchanged.
                adInfo.id?.let { app.customDeviceId = it }
                // limitAdTracking is 1 when ad tracking is limited, 0 otherwise.
                app.limitAdTracking = if (adInfo.isLimitAdTrackingEnabled) 1 else 0
                Logger.tag("AdvertisingHelper").d("Done gaid=${adInfo.id} limitedTracking=${adInfo.isLimitAdTrackingEnabled}")
                // Called only after customDeviceId and limitAdTracking are set, which the
                // conversion request reads.
                prepareGoogleAdConvertInfo()
                true
            } catch (e: Exception) {
                EventReporter.getInstance().setUserProperty("campaign_name_cli_google", "-1")
                LinkHelper.log("fetchAdvertisingInfo failed")
                app.customDeviceId = "00000000-0409-2021-0000-000000016888"
                app.limitAdTracking = 0
                Logger.tag("AdvertisingHelper").d("fetchAdvertisingInfo failed")
                false
            }
        }
    }

    fun recordTimestamp() {
        System.currentTimeMillis()
    }
}
