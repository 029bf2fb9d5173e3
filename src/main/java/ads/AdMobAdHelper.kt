/*
 * Keeps one shared AdMobAdHelper that starts the Mobile Ads SDK, keeps a map of rewarded ads keyed
 * by ad name, and loads those ads on demand. The map is built from remote config entries returned
 * by getAdInfosByType(4). initAdMobSdk stores the context, starts SDK initialization
 * asynchronously and then calls initRewardedAdLoader straight away, so the map is filled before
 * initialization reports back. loadRewardedAd acts only on names already in the map, so it must
 * run after initRewardedAdLoader. On a failed load the callback clears that entry's ad, and
 * clearAdObjects clears every entry's ad.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.t.p.models.ad.RewardedAdInfo
import logging.Logger

class AdMobAdHelper {

    /**
     * Set only by initAdMobSdk and null until then, yet every RewardedAd built here receives
     * whatever value it holds.
     */
    private var context: Context? = null
    /**
     * Marks when the latest SDK init started, so the init callback can report the elapsed
     * milliseconds.
     */
    private var initStartTime = 0L
    /**
     * Keyed by adName, and each name gets its own entry and RewardedAd object even when several
     * names share one ad unit.
     */
    private val rewardedAdMap: MutableMap<String, RewardedAdInfo> = mutableMapOf()

    companion object{
        @JvmField
        val instance = AdMobAdHelper()
        fun getInstance() = instance
    }

    /**
     * Returns the live field rather than a copy, so callers' edits change this helper's state.
     */
    fun rewardedAdMap() : MutableMap<String, RewardedAdInfo> {
        return rewardedAdMap
    }

    fun clearAdObjects(){
        Logger.tag("AdMobAdHelper").d("cleanAdObject")
        // Entries and their configs stay in the map, so a later loadRewardedAd call builds a fresh
        // ad for each cleared name.
        rewardedAdMap.forEach { (_, adInfo) -> adInfo.rewardedAd = null }
    }

    fun initAdMobSdk(context: Context, onInitSuccess: () -> Unit = {}) {
        this.context = context
        // 在联网请求广告前，您的应用必须初始化 Mobile Ads SDK。
        // 该动作只需执行一次，最好在应用启动时执行，例如，可以在启动页的 Activity，或应用中第一个 Activity 的 onCreate() 中执行
        Logger.tag("AdMobAdHelper").d("initAdMobSDK")
        initStartTime = System.currentTimeMillis()
        EventReporter.getInstance().logFirebaseEvent("admob_sdk_init")
        // The callback runs later and asynchronously, and onInitSuccess is invoked whether or not
        // the state is READY.
        MobileAds.initialize(context) { initializationStatus ->
            Logger.tag("AdMobAdHelper")
.d("AdMob SDK init state: ${initializationStatus.adapterStatusMap["com.google.android.gms.ads.MobileAds"]?.initializationState}")
            if (initializationStatus.adapterStatusMap["com.google.android.gms.ads.MobileAds"]?.initializationState == AdapterStatus.State.READY) {
                Logger.tag("AdMobAdHelper").d("MobileAds init isReady!")
            }
            onInitSuccess.invoke()
            // If init started at 1000 and the callback fires at 1350, the reported duration is 350
            // ms.
            val duration = System.currentTimeMillis() - initStartTime
            Logger.tag("AdMobAdHelper").d("onSuccess: $duration ms")
            EventReporter.getInstance()
                .reportEvent("admob_sdk_int_success","admob_sdk_init_duration", "$duration".toString())
        }
        // 动态start一些广告请求前就要初始化的东西(比如广告sdk控制项)
        initRewardedAdLoader()
    }

    fun init(context: Context) = initAdMobSdk(context)

    fun initRewardedAdLoader() {
        Logger.tag("AdMobAdHelper").d("initRewardedAdLoader")
        val specList =
            RemoteConfigHelper.getInstance().getAdInfosByType(4)
        // 多个广告配置用同一广告位,只需要创建一次
        Logger.tag("AdMobAdHelper").d("rewarded specList.size: ${specList?.size}")
        // An existing entry is reused only while its ad unit is unchanged. A name that moves to a
        // new unit gets a fresh RewardedAd, and names that vanish from the config stay in the map.
        specList?.forEach { adInfoData ->
            val existingItem = rewardedAdMap[adInfoData.adName]
            val adInfo =
                if (existingItem == null || existingItem.remoteAdInfoData.adUnit != adInfoData.adUnit) {
                    // 创建对象
                    Logger.tag("AdMobAdHelper")
.d("rewardedAdMap should create new one: ${adInfoData.adUnit}, ${adInfoData.adName}")
                    val rewardedAd =
                        RewardedAd(context, adInfoData.adUnit)
                    RewardedAdInfo(adInfoData, rewardedAd)
                } else {
                    existingItem
                }
            rewardedAdMap[adInfoData.adName] = adInfo
        }
    }

    // 预加载激励广告
    fun loadRewardedAd(adName: String) {
        Logger.tag("AdMobAdHelper").d("loadRewardedAd $adName")
        EventReporter.getInstance().reportEvent("admob_load_ad","tag_id", adName)
        // 多个广告配置用同一广告位,也只需要加载一次
        val rewardInfo = rewardedAdMap[adName]
        // Names missing from the map are ignored without logging or reporting a load.
        rewardInfo?.let { adInfo ->
            val rewardedAd = adInfo.rewardedAd
            // An ad that was already displayed, or cleared by a failure or by clearAdObjects, is
            // replaced with a new one on the same unit. Otherwise the existing object is loaded
            // again.
            val rewardedCreated = if (adInfo.displayed || rewardedAd == null) {
                RewardedAd(context, adInfo.remoteAdInfoData.adUnit)
            } else rewardedAd
            // 广告加载时的 Request 对象
            // AdRequest.Builder 函数可用来创建具有广告定位功能的 AdRequest(比如设置广告所属的性别，所在的区位，年月日，搜索的关键词等) 对象
            // setKeyword()  不用加入。
            rewardedCreated.loadAd(AdRequest.Builder().build(), RewardedLoadCallback(adName))
            adInfo.rewardedAd = rewardedCreated // 广告load了且未降cache 所以还是更新一下原adInfo 对象
            rewardedAdMap[adName] = adInfo
        }
    }

    /**
     * 激励广告的回调
     */
    inner class RewardedLoadCallback(private val adName: String) : RewardedAdLoadCallback() {
        /**
         * Read once, when loadRewardedAd creates the callback. That call then mutates the same
         * RewardedAdInfo object, so a failure here clears the ad it just stored.
         */
        private val rewardedAdInfo = rewardedAdMap()[adName]
        override fun onRewardedAdLoaded() {
            super.onRewardedAdLoaded()
            Logger.tag("AdMobAdHelper").d("onRewardedAdLoaded")
        }

        override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
            super.onRewardedAdFailedToLoad(adError)
            Logger.tag("AdMobAdHelper")
.d("onRewardedAdFailedToLoad code: ${adError.code}, message:${adError.message}")
            // Clearing the ad makes the next loadRewardedAd build a new RewardedAd for this name.
            rewardedAdInfo?.let { adInfo ->
                adInfo.rewardedAd = null
                rewardedAdMap()[adName] = adInfo
            }
        }
    }

}
