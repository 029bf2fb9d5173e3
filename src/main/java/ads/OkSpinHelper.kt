/*
 * Wraps the OkSpin SDK to place its icon views into containers supplied by screens. A caller
 * registers one container per placement id in pendingViewGroups. The icon is added at once if the
 * SDK already has it; otherwise a load starts and OkSpinListener.onIconReady adds it later. Adding
 * an icon, or failing to load or show one, removes the placement's entry, so a later onIconReady
 * for that id finds no container. The map is guarded by lock, the listener also reports
 * impressions and clicks for some placement ids, and a successful init preloads icons for
 * preloadIds.
 */
package ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.spin.ok.gp.OkSpin
import com.spin.ok.gp.utils.Error
import util.AppStateProvider
import app.util2.hide
import app.util2.show
import logging.Logger

class OkSpinHelper private constructor(private val context: Context) {

    private var initStartTime = 0L
    /**
     * Loaded as soon as init succeeds, so isIconReady can already be true when a screen asks for
     * one of these placements.
     */
    private val preloadIds = listOf("7569", "7565", "7716", "7717")

    private val lock = Any()
    private val listener = OkSpinListener()
    /**
     * Maps a placement id to the container waiting for that icon. A later registration for the
     * same id replaces the earlier container. The map is read and written only while holding lock.
     */
    private val pendingViewGroups = mutableMapOf<String, ViewGroup>()

    /**
     * A View can have only one parent, and addView throws if the icon view is still attached
     * elsewhere, for example to a container from an earlier screen.
     */
    private fun detachFromParent(view: View) {
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
    }

    private fun addWaitingLocked(pid: String, viewGroup: ViewGroup) {
        synchronized(lock) {
            Logger.withTag("OkSpinHelper").d("addWaitingLocked pid=$pid")
            pendingViewGroups[pid] = viewGroup
        }
    }

    private fun reportCardImpression(pid: String) {
        // Only ids 7716 and 7717 report an impression; 7565, 7569 and 7570 match a branch that
        // does nothing, and any other id falls through silently.
        when (pid) {
            "7565", "7569", "7570" -> {
            }
            "7716" -> {
                EventReporter.getInstance()
                    .reportImpressionDefault("start_page_okspin_card_imp")
            }
            "7717" -> {
                EventReporter.getInstance()
                    .reportImpressionDefault("disconnect_okspin_card_imp")
            }
        }
    }

    fun init() {
        initSdk()
    }

    /**
     * Lets a screen withdraw its container, so a late onIconReady does not add the icon to a view
     * that no longer waits for it.
     */
    fun removePlacement(placementId: String) {
        synchronized(lock) {
            removeWaitingLocked(placementId)
        }
    }

    private fun initSdk() {
        if (OkSpin.isInit()) {
            Logger.withTag("OkSpinHelper").d("Already init, skip.")
            return
        }

        // The listener is set before initSDK so the init result reaches OkSpinListener.
        OkSpin.setListener(listener)
        OkSpin.initSDK("")
        OkSpin.debug(false)
        Logger.withTag("OkSpinHelper").d("Init start")
        // Taken after initSDK returns; onInitSuccess subtracts it to log how long init took.
        initStartTime = System.currentTimeMillis()
    }

    /**
     * Registers [viewGroup] as waiting for the icon of [placementId]; the icon is added right away
     * when ready, otherwise it is requested and added later from onIconReady.
     */
    fun showIconWithinViewGroup(placementId: String, viewGroup: ViewGroup) {
        Logger.withTag("OkSpinHelper")
            .d("showIconWithinViewGroup pid=$placementId within ${viewGroup::class.java.simpleName}")
        // Registered before checking readiness, so if the icon is not ready, the later onIconReady
        // callback can find this container.
        addWaitingLocked(placementId, viewGroup)
        if (!OkSpin.isIconReady(placementId)) {
            Logger.withTag("OkSpinHelper").w("pid=$placementId is not ready")
            OkSpin.loadIcon(placementId)
            return
        }

        OkSpin.showIcon(placementId)?.let {
            addAdViewWithinViewGroup(placementId, it, viewGroup)
            viewGroup.show()
        } ?: kotlin.run {
            Logger.withTag("OkSpinHelper").w("pid=$placementId create iconView fail")
        }
    }

    /**
     * Returns the container registered for the id without removing it, or null when none is
     * waiting. The entry is cleared only by removeWaitingLocked.
     */
    fun findWaitingViewGroup(placementId: String): ViewGroup? {
        synchronized(lock) {
            return pendingViewGroups.containsKey(placementId).apply {
                Logger.withTag("OkSpinHelper")
                    .d("viewGroupWaitingAddByPidLocked pid=$placementId ${if (this) "exist" else "null"}")
            }.run {
                if (this) pendingViewGroups[placementId] else null
            }
        }
    }

    private fun addAdViewWithinViewGroup(pid: String, adView: View, viewGroup: ViewGroup) {
        Logger.withTag("OkSpinHelper").d("addAdViewWithinViewGroup pid=$pid")
        synchronized(lock) {
            detachFromParent(adView)
            if (viewGroup.indexOfChild(adView) == -1 && adView.parent == null) {
                adView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                viewGroup.addView(adView)
                // Shows the container's parent; the caller makes the container itself visible
                // afterwards.
                setParentVisible(viewGroup, true)
                reportCardImpression(pid)
                // Clearing the entry means a later onIconReady for the same id is only logged as
                // not waiting, instead of adding the icon again.
                removeWaitingLocked(pid)
            } else {
                Logger.withTag("OkSpinHelper")
                    .w("pid=$pid already added within ${viewGroup::class.java.simpleName}")
            }
        }
    }

    /**
     * The caller must hold lock. Every caller here does, either directly or through
     * addAdViewWithinViewGroup's synchronized block.
     */
    private fun removeWaitingLocked(pid: String) {
        Logger.withTag("OkSpinHelper").d("removeWaitingLocked pid=$pid")
        pendingViewGroups.remove(pid)
    }

    private fun setParentVisible(viewGroup: ViewGroup, visible: Boolean) {
        viewGroup.parent?.let {
            if (visible) (it as View).show() else (it as View).hide()
        }
    }

    inner class OkSpinListener : OkSpin.SpinListener {
        override fun onIconClick(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onIconClick placementId=${quotePlacementId(pid)}")
            pid?.let {
                // Ids 7565 and 7570 share one click event whose last argument tells them apart:
                // 7570 reports connected and 7565 reports connect_before. Ids 7716 and 7717 log
                // their own Firebase events, and other ids are ignored.
                when (pid) {
                    "7565", "7570" -> {
                        EventReporter.getInstance().reportClick(
                            "ad_h5_icon_click",
                            "click_time",
                            if (pid == "7570") "connected" else "connect_before",
                        )
                    }
                    "7716" -> {
                        EventReporter.getInstance()
                            .logFirebaseEvent("start_page_okspin_card_click")
                    }
                    "7717" -> {
                        EventReporter.getInstance()
                            .logFirebaseEvent("disconnect_okspin_card_click")
                    }
                }
            }
        }

        override fun onIconLoadFailed(pid: String?, error: com.spin.ok.gp.utils.Error?) {
            Logger.withTag("OkSpinHelper")
                .d("onIconLoadFailed placementId=${quotePlacementId(pid)} error=${describeError(error)}")
            // A failed load drops the waiting container, so showIconWithinViewGroup has to be
            // called again to retry.
            synchronized(lock) {
                pid?.let { removeWaitingLocked(it) }
            }
        }

        @SuppressLint("BinaryOperationInTimber")
        override fun onIconReady(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onIconReady placementId=${quotePlacementId(pid)}")
            // A null or blank id cannot match a registration and is ignored.
            if (pid.isNullOrBlank()) {
                return
            }
            // Icons preloaded by onInitSuccess with no container registered end in the final
            // branch and are only logged.
            findWaitingViewGroup(pid)?.let { viewGroup ->
                OkSpin.showIcon(pid)?.let {
                    addAdViewWithinViewGroup(pid, it, viewGroup)
                    viewGroup.show()
                } ?: kotlin.run {
                    Logger.withTag("OkSpinHelper").w("pid=$pid create iconView fail")
                }
            } ?: kotlin.run {
                Logger.withTag("OkSpinHelper").w("pid=$pid is not waiting for addView")
            }
        }

        override fun onIconShowFailed(pid: String?, error: Error?) {
            Logger.withTag("OkSpinHelper")
                .d("onIconShowFailed placementId=${quotePlacementId(pid)} error=${describeError(error)}")
            synchronized(lock) { pid?.let { removeWaitingLocked(pid) } }
        }

        override fun onInitFailed(error: Error?) {
            Logger.withTag("OkSpinHelper").d("onInitFailed error=${describeError(error)}")
        }

        @SuppressLint("BinaryOperationInTimber")
        override fun onInitSuccess() {
            Logger.withTag("OkSpinHelper")
                .d("onInitSuccess took=${System.currentTimeMillis() - initStartTime}")
            // Each preload result comes back through onIconReady or onIconLoadFailed.
            preloadIds.forEach {
                Logger.withTag("OkSpinHelper").d("" + it)
                OkSpin.loadIcon(it)
            }
        }

        override fun onInteractiveClose(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onInteractiveClose placementId=${quotePlacementId(pid)}")

        }

        override fun onInteractiveOpen(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onInteractiveOpen placementId=${quotePlacementId(pid)}")
        }

        override fun onInteractiveOpenFailed(pid: String?, error: Error?) {
            Logger.withTag("OkSpinHelper")
                .d("onInteractiveOpenFailed placementId=${quotePlacementId(pid)} error=${describeError(error)}")
        }

        override fun onOfferWallClose(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onOfferWallClose placementId=${quotePlacementId(pid)}")
        }

        override fun onOfferWallOpen(pid: String?) {
            Logger.withTag("OkSpinHelper").d("onOfferWallOpen placementId=${quotePlacementId(pid)}")
        }

        override fun onOfferWallOpenFailed(pid: String?, error: Error?) {
            Logger.withTag("OkSpinHelper")
                .d("onOfferWallOpenFailed placementId=${quotePlacementId(pid)} error=${describeError(error)}")
        }

        private fun quotePlacementId(pid: String?) = if (pid != null) "`$pid'" else "null"
        private fun describeError(error: com.spin.ok.gp.utils.Error?) =
            error?.run { "${error.code}) msg=${error.msg}" } ?: "null"
    }

    companion object :
        AppStateProvider<OkSpinHelper, Context>({ OkSpinHelper(it) })
}
