/*
 * Keeps process-wide state for choosing which installed apps go through the proxy: a filtered
 * package list, a uid set of selected apps and a package-name list in VpnSettings.proxyed.
 * applyProxiedApps rebuilds the uid set from that newline-separated string, and clicks or
 * disableApps change both. Each change is then copied into the stored profile with id 1. A
 * package-change receiver, registered on first load, clears the cached maps and asks the fragment
 * to reload. Reads and writes of the cache and receiver are guarded by a lock on the
 * ProxyManageFragment object.
 */
package app.proxy

import ads.ToastHelper
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseBooleanArray
import app.proxy.ProxyAppAdapter.AppItem
import app.proxy.ProxyAppAdapter.ListItem
import app.settings.VpnSettings
import app.util3.registerPackageChangeReceiver
import app.AppContextHolder
import com.app.lib.database.ProfileRepository
import com.t.p.ui.main.appProxyManage.ProxyManageFragment
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class ProxyAppCache {
    /**
     * All members live on this companion, so every caller in the process shares one set of state.
     */
    companion object ProxyAppManager {
        var cachedApps: Map<String, PackageInfo>? = null
        /**
         * Keyed by app uid, not package name, so packages that share a uid are selected together;
         * a missing uid reads as false.
         */
        private val bypassUids = SparseBooleanArray()
        var bypassState: HashMap<String, Boolean>? = null
        var appItems: MutableList<ListItem> = mutableListOf()
        var receiver: BroadcastReceiver? = null
        private var changed = false


        /**
         * Maps package names to fixed position numbers 1 to 20.
         */
        val popularApps = mapOf(
            "com.android.chrome" to 1,
            "com.whatsapp" to 2,
            "com.google.android.youtube" to 3,
            "com.google.android.googlequicksearchbox" to 4,
            "com.instagram.android" to 5,
            "com.facebook.katana" to 6,
            "com.android.vending" to 7,
            "com.miui.securitycenter" to 8,
            "com.mi.jalteria" to 9,
            "com.facebook.orca" to 10,
            "com.android.browser" to 11,
            "com.google.android.gm" to 12,
            "com.google.android.gms" to 13,
            "com.miui.videoplayer" to 14,
            "com.zhiliaoapp.musically" to 15,
            "com.miui.calculator" to 16,
            "com.vkontakte.android" to 17,
            "org.telegram.messenger" to 18,
            "com.miui.player" to 19,
            "com.google.android.apps.maps" to 20
        )
        /**
         * Copies the current proxyed string into the profile with id 1; if no such profile is
         * returned, nothing is written.
         */
        private fun syncVpnProfile(){
            ProfileRepository.getProfile(1L)?.apply {
                individual = VpnSettings.proxyed
                ProfileRepository.updateProfile(this)
            }
        }
        /**
         * Empties both the saved package list and the uid set, then saves the empty list to the
         * profile.
         */
        fun resetAll() {
            VpnSettings.proxyed = ""
            bypassUids.clear()
            syncVpnProfile()
        }
        fun clearAppItems() {
            // Icons are released before the list is dropped; non-app rows are only removed.
            appItems.filterIsInstance<AppItem>().forEach { it.clearIcon() }
            appItems.clear()
        }
        /**
         * Replaces the whole selection rather than adding to it, e.g. items a and b give proxyed
         * "a\nb" and exactly their two uids.
         */
        fun disableApps(waitDisableList: List<AppItem>) {
            bypassUids.clear()
            val newlist = mutableListOf<String>()
            waitDisableList.forEach {
                bypassUids.put( it.uid, true)
                newlist += it.packageName
            }
            VpnSettings.proxyed = newlist.joinToString("\n") { it }
            syncVpnProfile()
        }

        // Installed apps that may use the network, without the block list entries
        fun loadCachedApps(pm: PackageManager): Map<String, PackageInfo>? {
            // The registration check and the cache read share the same lock the receiver callback
            // uses to clear state.
            synchronized(ProxyManageFragment){
                if (receiver == null) {
                    Logger.tag("ProxyManage").debug("getCachedApps 1st init")
                    receiver =
                        AppContextHolder.getAppContext().registerPackageChangeReceiver {
                            // State is cleared under the lock, but the fragment reload runs after
                            // it is released.
                            synchronized(ProxyManageFragment) {
                                receiver = null
                                cachedApps = null
                                bypassState = null
                            }
                            ProxyManageFragment.getInstance()?.loadApps()
                        }
                }
                // The block list is newline-separated; its entries are removed from the result
                // below.
                val blockApps = VpnSettings.proxyBlockList.split("\n").toSet()

                return cachedApps ?: run {
                    val apps = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS or PackageManager.MATCH_UNINSTALLED_PACKAGES)
                        .filter {
                            // The app's own package is always excluded and "android" is always
                            // kept; any other package is kept only if it requests INTERNET.
                            when {
                                it.packageName == AppContextHolder.getAppContext().packageName -> false
                                it.packageName == "android" -> true
                                it.requestedPermissions?.contains(Manifest.permission.INTERNET) == true -> true
                                else -> false
                            }
                        }
                        .filter { !blockApps.contains(it.packageName) }
                        .associateBy { it.packageName }

                    apps
                }
            }

        }

        /**
         * Membership is decided only by the item's uid.
         */
        fun isBypassApp(appItem: AppItem, from: String): Boolean {
            return bypassUids[appItem.uid]
        }

        /**
         * Toggles one app: a selected uid is removed and its package dropped from proxyed,
         * otherwise both are added.
         */
        fun onViewHolderClick(context: Context, appItem: AppItem) {
            Logger.tag("ProxyManage").info("handleViewHolderClick ${appItem.uid} ${appItem.label}")

            val isBypass = isBypassApp(appItem, "handleVhClick")
            if (isBypass) {
                Logger.tag("ProxyManage").debug("isBypassApp: true")
                bypassUids.delete(appItem.uid)
                updateProxyList(appItem.packageName, false)
            } else {
                Logger.tag("ProxyManage").debug("isBypassApp: false")
                bypassUids.put(appItem.uid, true)
                updateProxyList(appItem.packageName, true)
            }

            // The toast shows once per session of changes; applyProxiedApps resets the flag.
            if (!changed) {
                ToastHelper.getInstance().showStringToast(context, R.string.proxy_toast_msg)
                changed = true
            }
            syncVpnProfile()
        }


        /**
         * Returns whether the package has a launcher activity, answering from bypassState when
         * that map exists and already holds the package.
         */
        fun isLauncherApp(pm: PackageManager, packageName: String): Boolean {
            bypassState?.let {
                if (it.containsKey(packageName)) {
                    // Both branches treat a stored null the same as false.
                    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        it.getOrDefault(packageName, false)
                    } else {
                        it.get(packageName) == true
                    }
                }
            }

            val launchIntent = Intent()
            launchIntent.action = Intent.ACTION_MAIN
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            launchIntent.setPackage(packageName)

            val resolveInfo =
                pm.queryIntentActivities(
                    launchIntent,
                    PackageManager.MATCH_DIRECT_BOOT_UNAWARE or PackageManager.MATCH_DIRECT_BOOT_AWARE or PackageManager.GET_SIGNATURES
                )

            // Any matching MAIN/LAUNCHER activity in the package counts as a launcher app.
            val isLauncher = resolveInfo.size > 0

            // The result is only remembered when bypassState has been created.
            bypassState?.put(packageName, isLauncher)

            return isLauncher
        }

        /**
         * Rebuilds the uid set from a newline-separated package list, defaulting to the saved one.
         */
        fun applyProxiedApps(pm: PackageManager, str: String = VpnSettings.proxyed) {
            changed = false

            Logger.tag("ProxyManage").info("---------------------------")
            Logger.tag("ProxyManage").info("** Proxied: $str")
            bypassUids.clear()
            val cachedApps = loadCachedApps(pm) ?: return

            str.lines().forEach { s ->
                if (!cachedApps.containsKey(s)) return@forEach
                val uid = cachedApps[s]?.applicationInfo?.uid ?: return@applyProxiedApps
                bypassUids.put(uid, true)
            }
        }


        /**
         * Rewrites proxyed: when adding, pkg goes first, then the old entries follow. For example,
         * "b\nc" plus add "a" gives "a\nb\nc".
         */
        private fun updateProxyList(pkg: String, add: Boolean) {
            var prevProxied: String = VpnSettings.proxyed

            val changedList = ArrayList<String>()
            if (add) {
                changedList.add(pkg)
            }
            prevProxied.lines().forEach {

                // Empty lines from the old string are dropped, so the result has no blank entries.
                if (it.isEmpty()) return@forEach
                // Removal matches case-insensitively, so "Com.X" removes the entry "com.x".
                if (!add && pkg.equals(
                        it,
                        ignoreCase = true
                    )
                ) return@forEach

                changedList.add(it)
            }
            VpnSettings.proxyed =
                changedList.joinToString("\n")

        }




    }
}
