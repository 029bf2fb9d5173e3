/*
 * Shows installed apps in a list by loading package data off the main thread, turning each package
 * into an AppItem, sorting the items and storing them in InstalledAppsRepository, which is the
 * state shared between the load and the adapter. onViewCreated shows any cached items at once,
 * wires the RecyclerView and then starts loadApps. When loading ends, the adapter gets the new
 * items and the loading view fades into the list. A static reference to the live fragment is set
 * when its view is created and cleared when the view is destroyed.
 */
package com.alritro.vpn.proxy.unblock.ui.main.appProxyManage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ad.BaseBindingFragment
import com.alritro.vpn.proxy.unblock.R
import dd.AppListAdapter
import dd.AppListAdapter.AppItem
import dd.InstalledAppsRepository
import g2.PrefStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import lc.AppStateHub
import lc.PrefsChangeListener
import rc.FragmentProxyManageBinding
import sc.ViewUtils
import tc.Analytics
import android.content.pm.PackageManager

class ProxyManageFragment : BaseBindingFragment<FragmentProxyManageBinding>(R.layout.fragment_proxy_manage),
    PrefsChangeListener {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var currentInstance: ProxyManageFragment? = null
        /**
         * Returns null whenever no fragment view currently exists.
         */
        fun getInstance(): ProxyManageFragment? {
            return currentInstance
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProxyManageBinding =
        FragmentProxyManageBinding::inflate

    private val animationDuration = 250L

    private var loadAppsJob: Job? = null

    /**
     * Lazy because requireContext throws before the fragment is attached; the first read happens
     * in onViewCreated, when a context is present.
     */
    private val packageManagerLazy: Lazy<PackageManager> = lazy {
        requireContext().packageManager
    }
    private val getPackageManager: PackageManager
        get() = packageManagerLazy.value

    private var adapter: AppListAdapter? = null

    override fun getPageName(): String {
        return "proxy"
    }

    override fun onResume() {
        super.onResume()
        Analytics.instance().attach(lifecycleActivity, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //获取locked数据
        if (InstalledAppsRepository.getItems().isNotEmpty()) {
            ViewUtils.hide(binding.loading)
            InstalledAppsRepository.setItems(
                InstalledAppsRepository.getItems()
                    .filterIsInstance<AppItem>()
                    .sortedWith(
                        compareBy(
                            {
                                InstalledAppsRepository.sortKey(
                                    it,
                                    "compare"
                                )
                            }, { it.uid },
                            { it.label.toString() }
                        )
                    ).toList()
            )
        }

        context?.also {
            Analytics.instance().track("proxy_imp")
        }

        InstalledAppsRepository.refresh(
                getPackageManager
            )
        // The adapter starts with whatever the repository holds, which may be empty; submitAppList
        // later replaces those items once loading finishes.
        adapter = AppListAdapter(
            false, this, InstalledAppsRepository.getItems()
        )

        with(binding.list) {

            layoutManager = LinearLayoutManager(
                this@ProxyManageFragment.context, LinearLayoutManager.VERTICAL, false
            )
            itemAnimator = DefaultItemAnimator()
            adapter = this@ProxyManageFragment.adapter
        }
        // Set only after the adapter is attached, so callers of getInstance see a fragment whose
        // list is ready.
        currentInstance = this
        loadApps()
        AppStateHub.store.events().register(this)
    }

    private fun submitAppList() {
       adapter?.updateItems(InstalledAppsRepository.getItems())
    }

    fun loadApps() {
        logger { "loadApps" }
        // Cancelling the earlier job stops two loads from racing to replace the repository items
        // and the adapter contents.
        loadAppsJob?.cancel()
        // After withContext returns, the rest of the block runs back on the main thread, where
        // touching the adapter and views is allowed.
        loadAppsJob = lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                reloadAppList()
            }
            submitAppList()
            crossfade(binding.list,binding.loading)
        }
    }

    suspend fun reloadAppList() {
        logger { "reload" }
        InstalledAppsRepository.load(getPackageManager)
            .map { (packageName, packageInfo) ->
                val appInfo = packageInfo.applicationInfo
                // Throws CancellationException once the job is cancelled, so a load abandoned by a
                // new loadApps call or by onDestroyView stops between packages instead of loading
                // every label and icon.
                coroutineContext[Job]!!.ensureActive()
                AppItem(appInfo.loadLabel(getPackageManager),
                    appInfo.loadIcon(getPackageManager),appInfo.uid,packageName = packageName)
            }
            .filter { item -> InstalledAppsRepository.isExcluded(getPackageManager, item.packageName) }
            .sortedWith(
                compareBy<AppItem>(
                    { InstalledAppsRepository.sortKey(it, "compare") },
                    { it.uid },
                    { it.label.toString() }
                )
            )
            .toList()
            .apply {
                // Sort order example: two apps with the same sortKey and uids 10050 and 10051 are
                // ordered by uid. The label is only compared when both keys are equal.
                InstalledAppsRepository.setItems(this)
            }
    }

    private fun crossfade(toShow: View, toHide: View) {
        toShow.clearAnimation()
        toHide.clearAnimation()
        // If the list is already shown and the loader is gone, a repeated load would otherwise
        // flash the list back from alpha 0.
        if (toShow.visibility == VISIBLE && toHide.visibility == GONE) {
            return
        }
        toShow.alpha = 0f
        toShow.visibility = VISIBLE
        toShow.animate().alpha(1f).setDuration(animationDuration)
        // The hidden view is set to GONE only when its fade ends, so it keeps its space until it
        // is fully transparent.
        toHide.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                toHide.visibility = GONE
            }
        }).setDuration(animationDuration)
    }

    override fun onPrefChanged(store: PrefStore, key: String) {
        // Only the "Proxyed" key is handled, and it only logs the current value; every other key
        // is ignored.
        when (key) {
            "Proxyed" -> {
                logger { "key: $key value: ${AppStateHub.store.currentValue}" }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppStateHub.store.events().unregister(this)
    }

    override fun onDestroyView() {
        // Drops the view-bound references and stops any load, so a late result cannot update a
        // destroyed binding.
        adapter = null
        currentInstance = null
        loadAppsJob?.cancel()
        super.onDestroyView()
    }
}
