/*
 * Shows the VPN node list. A tap either opens the purchase page or switches the connection to the
 * chosen node. onViewCreated builds items from the stored vpnNodeItemsV3, attaches
 * ProfileNodeAdapter with nodeClickHandler, and rebuilds or re-pushes the list when NodeHelper's
 * node list changes or a native ad becomes ready. The click handler takes credentials from the
 * stored subscription, disconnects, selects the node and, if the repository is no longer active,
 * fetches connect info whose callbacks either turn the VPN on or report the failure. onDestroyView
 * detaches the handler, destroys the adapter's native ad and requests the "node_list" ad.
 */
package com.t.p.ui.main.vpnProfileManage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ads.EventReporter
import ads.MintAdHelper
import ads.ToastHelper
import app.ui.base.BaseFragment2
import com.app.lib.database.OVpnProfile
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.ResponseNodeListV3
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.VpnProfileListBinding
import debug.DebugLog
import delegate.PropertyDelegate
import logging.Logger
import app.node.ProfileNodeAdapter
import app.node.NodeHelper
import app.util2.LinkHelper

class ProfileListFragment : BaseFragment2<VpnProfileListBinding>(R.layout.fragment_vpn_profile_list) {

    private var adapter: ProfileNodeAdapter? = null

    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VpnProfileListBinding =
        VpnProfileListBinding::inflate

    private var profiles: MutableList<ProfileNodeAdapter.NodeItem> = mutableListOf()

    /**
     * Token and order id fall back to empty strings when no subscription info is stored.
     */
    private val nodeClickHandler: (ResponseNodeListV3.NodeData) -> Unit = { nodeInfo ->
        var purchaseToken = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo
            ?.subscription?.purchaseToken ?: ""
        var orderId = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo
            ?.subscription?.orderId ?: ""
        val nodeId = getApp().getDeviceUuid()
        val isFreeNode = nodeInfo.nodeType == 0 && !LinkHelper.isSubscribed()
        if (isFreeNode) {
            // A free node (nodeType 0 while not subscribed) gets an order id built from the device
            // uuid, for example uuid abc gives FREE-abc, and a blank token.
            orderId = "FREE-$nodeId"
            purchaseToken = ""
        }
        val weakContext: Context? by PropertyDelegate { context }
        Logger.tag("ProfileListFragment").d(
            "onItemClick isFreeNode: $isFreeNode pt: $purchaseToken id: $orderId")
        if (weakContext != null) {
            // The click event is logged only while the fragment still has a context.
            EventReporter.instance().logEvent(
                "loc_click",
                "loc_type",
                if (isFreeNode) "free" else "sub",
                "loc_name",
                nodeInfo.country
            )
        }
        if (!isFreeNode && (purchaseToken.isEmpty() || orderId.isEmpty())) {
            // A paid node with either credential empty only opens the purchase page; no
            // disconnect, node selection or navigation happens.
            weakContext?.let {
                LinkHelper.openPurchasePage(it, "loc_page")
            }
        } else {
            // The disconnect comes first, so the state.active check below reads the state after
            // forcing it.
            getLocalRepository().forceDisconnect()
            NodeHelper.instance.selectNode(nodeInfo)
            // If the state is still active, no connect info is fetched, but the screen still
            // navigates up.
            if (!getLocalRepository().state.active) {
                NodeHelper.instance.fetchNodeConnectInfo(
                    nodeInfo,
                    nodeId,
                    purchaseToken,
                    orderId,
                    { profile: OVpnProfile? ->
                        if (profile == null) {
                            // A null profile is only reported; the list is still rebuilt and the
                            // VPN switch still turned on.
                            DebugLog.report(this, "This should not happen: profile is null on getNodeConnectInfoOvpn()")
                        }
                        profiles = NodeHelper.instance.buildNodeItemList(AppPreferences.getInstance().vpnNodeItemsV3).toMutableList()
                        adapter?.updateData(profiles)
                        getLocalRepository().toggleVpnSwitch(true, true, reason = "ProfileListFragment.onDataReady")
                    },
                    { apiFailType: Int, failNodeUuid: String, apiType: String, httpErrorCode: Int, internalErrorCode: Int, exceptionMsg: String ->
                        weakContext?.let { c ->
                            ToastHelper.getInstance().showStringToast(c, R.string.connect_error_desc, "0x971241")
                        }
                        // The failure details are passed through unchanged, then the fake
                        // connecting state is stopped with -1L.
                        getLocalRepository().reportVpnNetworkCapabilityFailed("ApiNodeConnectInfoError", apiFailType, failNodeUuid, apiType, httpErrorCode, internalErrorCode, exceptionMsg)
                        getLocalRepository().stopFakeConnecting(-1L)
                    }
                )
            }
            // Navigation happens right after the fetch starts; the callbacks use adapter? and
            // weakContext, so they still run if the view is gone.
            findNavController()?.navigateUp()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VpnProfileListBinding
        get() = inflater

    override fun onDestroyView() {
        profiles.clear()
        // The click handler is replaced with a no-op before the adapter is dropped, so late taps
        // do nothing.
        adapter?.onNodeClick = { _ -> }

        val weakContext: Context? by PropertyDelegate { context }
        weakContext?.let { ctx ->
            adapter?.adPlacementId?.let {
                MintAdHelper.getInstance(ctx).destroyNativeAd(it)
            } ?: Logger.tag("ProfileListFragment").w("onDestroyView profileAdapter is null")
            activity?.let {
                // The "node_list" ad is requested on leaving, but only when both a context and an
                // activity exist.
                MintAdHelper.getInstance(ctx).showAd(it, "node_list", null, "ProfileListFragment.onDestroyView")
            } ?: Logger.tag("ProfileListFragment").w("onDestroyView activity is null")
        }
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        EventReporter.instance().onPageResume(activity, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first list is built at once from stored items, so rows show before the refresh below
        // completes.
        profiles = NodeHelper.instance.buildNodeItemList(AppPreferences.getInstance().vpnNodeItemsV3).toMutableList()
        adapter = ProfileNodeAdapter(view.context, profiles)
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.adapter = adapter
        adapter?.onNodeClick = nodeClickHandler
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and do not
        // touch a destroyed adapter.
        NodeHelper.instance.observeNodeList(viewLifecycleOwner) {
            profiles = NodeHelper.instance.buildNodeItemList(AppPreferences.getInstance().vpnNodeItemsV3).toMutableList()
            adapter?.updateData(profiles)
        }
        context?.let {
            MintAdHelper.getInstance(it).observeNativeAdReady(viewLifecycleOwner) {
                Logger.tag("ProfileListFragment").d("received nativeAd ready")
                // The current list is re-pushed without being rebuilt from preferences.
                adapter?.updateData(profiles)
            }
        }
        // The refresh is requested after the observer is registered, so its result reaches the
        // adapter through that observer.
        NodeHelper.instance.refreshAllNodes()
        if (context != null) {
            EventReporter.instance().logImpression("loc_imp")
        }
    }

    override val pageName: String
        get() = "loc"

    companion object
}
