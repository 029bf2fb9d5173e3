/*
 * Lists installed launcher apps from the shared ProxyAppCache in a RecyclerView. When the view is
 * created, any cached items are shown at once and the adapter is built. Then loadApps rebuilds the
 * cache from package data on the IO dispatcher, pushes it to the adapter on the main thread and
 * cross-fades from the loading view to the list. The companion holds the live fragment between
 * onViewCreated and onDestroyView, so other code can reach loadApps through getInstance. The
 * fragment also registers as a settings listener while it exists.
 */
package com.t.p.ui.main.appProxyManage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDataStore
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.EventReporter
import app.proxy.ProxyAppAdapter
import app.proxy.ProxyAppCache
import app.settings.PrefListener
import app.settings.VpnSettings
import app.ui.base.BaseFragment2
import app.util2.hide
import app.ui.binding.ProxyManageBinding
import com.alritro.vpn.proxy.unblock.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class ProxyManageFragment :
    BaseFragment2<ProxyManageBinding>(R.layout.fragment_proxy_manage),
    PrefListener {
    /**
     * Null before the view is set up and after it is destroyed, and refreshAdapter does nothing
     * while it is null.
     */
    private var adapter: ProxyAppAdapter? = null
    /**
     * Kept so a new loadApps call or view destruction can cancel the load still running.
     */
    private var loadAppsJob: Job? = null
    /**
     * Milliseconds used by both halves of the cross-fade.
     */
    private val animationDuration = 250L
    /**
     * Resolved on first use, which needs an attached context; the same instance is then reused by
     * reloads on the IO dispatcher.
     */
    private val packageManager: PackageManager by lazy { requireContext().packageManager }

    companion object {
        private const val TAG = "ProxyManage"

        /**
         * Set in onViewCreated and cleared in onDestroyView, so getInstance returns null whenever
         * no view exists.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ProxyManageFragment? = null
        fun getInstance(): ProxyManageFragment? = instance
    }

    // Fades the list in and the loading view out, unless the switch has already happened.
    private fun animateSwitch(list: View, loading: View) {
        list.clearAnimation()
        loading.clearAnimation()
        if (list.visibility == View.VISIBLE && loading.visibility == View.GONE) {
            return
        }
        // The list's alpha is set to zero before it becomes visible, so it does not appear at full
        // opacity before the fade starts.
        list.alpha = 0f
        list.visibility = View.VISIBLE
        list.animate().alpha(1f).setDuration(animationDuration)
        loading.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            // The loading view leaves the layout only once its fade ends, so it stays on screen
            // while fading out.
            override fun onAnimationEnd(animation: Animator) {
                loading.visibility = View.GONE
            }
        }).setDuration(animationDuration)
    }

    /**
     * Hands the adapter the current cache list; loadApps calls it after withContext returns, so it
     * runs back on the lifecycle scope's main dispatcher.
     */
    private fun refreshAdapter() {
        adapter?.updateData(ProxyAppCache.appItems)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProxyManageBinding
        get() = ProxyManageBinding::inflate

    override fun onDestroy() {
        super.onDestroy()
        VpnSettings.store.removeListener(this)
    }

    /**
     * Clearing the adapter and instance and cancelling the job stop a pending load from touching
     * views that no longer exist.
     */
    override fun onDestroyView() {
        adapter = null
        instance = null
        loadAppsJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        EventReporter.Companion.instance.setCurrentScreen(activity, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCache = ProxyAppCache
        // If an earlier load filled the cache, the loading view is hidden and the items are
        // re-sorted with the same order reloadPackages uses. compareBy puts false before true, so
        // a non-bypass app sorts before a bypass one, and ties go by sortOrder, then by label
        // text.
        if (appCache.appItems.isNotEmpty()) {
            binding.let {
                it.loading.hide()
                appCache.appItems = appCache.appItems
                    .filterIsInstance<ProxyAppAdapter.AppItem>()
                    .sortedWith(
                        compareBy(
                            { app -> ProxyAppCache.isBypassApp(app, "compare") },
                            { it.sortOrder },
                            { it.label.toString() }
                        )
                    ).toMutableList()
            }
        }
        if (context != null) {
            EventReporter.Companion.instance.reportEvent("proxy_imp")
        }
        appCache.applyProxiedApps(packageManager)
        // Built on whatever the cache holds now, which may be an empty list on first open;
        // loadApps swaps in fresh data later.
        adapter = ProxyAppAdapter(
            showHeaders = false,
            fragment = this,
            apps = appCache.appItems
        )
        binding.let {
            it.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.list.itemAnimator = DefaultItemAnimator()
            it.list.adapter = adapter
        }
        // Published only after the adapter is attached, so getInstance never returns a fragment
        // whose list is not set up.
        instance = this
        loadApps()
        VpnSettings.store.addListener(this)
    }

    /**
     * Cancels any running load and starts a new one in the lifecycle scope, so a later call always
     * wins. It is public so that code holding the fragment from getInstance can trigger a reload.
     */
    fun loadApps() {
        Logger.tag(TAG).log("loadApps")
        loadAppsJob?.cancel()
        loadAppsJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) { reloadPackages() }
            refreshAdapter()
            animateSwitch(binding.list, binding.loading)
        }
    }

    /**
     * Each package becomes an AppItem with its label, icon, uid and name, and non-launcher
     * packages are dropped. The rest are sorted non-bypass first, then by sortOrder, then by
     * label. If loadCachedApps returns null, orEmpty turns it into an empty list, so the cache
     * becomes empty.
     */
    private suspend fun reloadPackages() {
        Logger.tag(TAG).log("reload")
        val appCache = ProxyAppCache
        appCache.loadCachedApps(packageManager).orEmpty()
            .map { (packageName, pkgInfo) ->
                val appInfo = pkgInfo.applicationInfo!!
                // Checks for cancellation once per package, so a cancelled load throws here before
                // the final assignment and leaves the cache as it was.
                coroutineContext[Job]!!.ensureActive()
                ProxyAppAdapter.AppItem(
                    appInfo.loadLabel(packageManager),
                    appInfo.loadIcon(packageManager),
                    appInfo.uid,
                    packageName
                )
            }
            .filter {
                appCache.isLauncherApp(packageManager, it.packageName)
            }
            .sortedWith(
                compareBy(
                    { app -> ProxyAppCache.isBypassApp(app, "compare") },
                    { it.sortOrder },
                    { it.label.toString() }
                ))
            .let { appCache.appItems = it.toMutableList() }
    }

    /**
     * Only the Proxyed key is handled, and only by logging its new value; every other key is
     * ignored.
     */
    override fun onPreferenceChanged(store: PreferenceDataStore, key: String) {
        if (key == "Proxyed") {
            Logger.tag(TAG).log("key: $key value: ${VpnSettings.proxyed}")
        }
    }

    override val pageName: String
        get() = "proxy"

}
