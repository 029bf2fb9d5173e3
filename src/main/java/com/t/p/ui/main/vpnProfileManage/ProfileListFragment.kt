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
import databinding.FragmentVpnProfileListBinding
import debug.DebugLog
import delegate.PropertyDelegate
import logging.Logger
import app.node.ProfileNodeAdapter
import app.node.NodeHelper
import q1.d_2
import app.util2.LinkHelper

class ProfileListFragment : BaseFragment2<FragmentVpnProfileListBinding>(R.layout.fragment_vpn_profile_list) {

    private var adapter: ProfileNodeAdapter? = null

    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVpnProfileListBinding =
        FragmentVpnProfileListBinding::inflate

    private var profiles: MutableList<ProfileNodeAdapter.NodeItem> = mutableListOf()

    private val nodeClickHandler: (ResponseNodeListV3.NodeData) -> Unit = { nodeInfo ->
        var purchaseToken = AppPreferences.instance().getUserState().userSubscribeAllInfo
            ?.subscription?.purchaseToken ?: ""
        var orderId = AppPreferences.instance().getUserState().userSubscribeAllInfo
            ?.subscription?.orderId ?: ""
        val nodeId = accountManager().getId()
        val isFreeNode = nodeInfo.nodeType == 0 && !LinkHelper.isSubscribed()
        if (isFreeNode) {
            // Free nodes get an order id built from the account id and no purchase token, so they
            // skip the purchase check below.
            orderId = "FREE-$nodeId"
            purchaseToken = ""
        }
        val weakContext: Context? by PropertyDelegate { context }
        Logger.tag("ProfileListFragment").d(
            "onItemClick isFreeNode: $isFreeNode pt: $purchaseToken id: $orderId")
        if (weakContext != null) {
            // The click event is logged only while a context is available.
            EventReporter.instance().logEvent(
                "loc_click",
                "loc_type",
                if (isFreeNode) "free" else "sub",
                "loc_name",
                nodeInfo.country
            )
        }
        if (!isFreeNode && (purchaseToken.isEmpty() || orderId.isEmpty())) {
            weakContext?.let {
                LinkHelper.openPurchasePage(it, "loc_page")
            }
        } else {
            vpnFsm().prepareSwitch()
            NodeHelper.instance().selectNode(nodeInfo)
            // The node is selected even while the state machine is busy; only the connect-info
            // request is skipped then.
            if (!vpnFsm().isBusy()) {
                NodeHelper.instance().requestConnectInfo(
                    nodeInfo,
                    nodeId,
                    purchaseToken,
                    orderId,
                    { profile: OVpnProfile? ->
                        if (profile == null) {
                            // A null profile is only reported. The list is still rebuilt and
                            // connect is still called.
                            DebugLog.report(this, "This should not happen: profile is null on getNodeConnectInfoOvpn()")
                        }
                        profiles = NodeHelper.instance().buildNodeItems(AppPreferences.instance().getDark())
                        adapter?.setNodeItems(profiles)
                        vpnFsm().connect(true, true, caller = "ProfileListFragment.onDataReady")
                    },
                    { i: Int, failNodeUuid: String, apiType: String, i2: Int, i3: Int, exceptionMsg: String ->
                        weakContext?.let { c ->
                            ToastHelper.instance().show(c, R.string.connect_error_desc, "0x971241")
                        }
                        // The error is reported before the connect time is reset to -1.
                        vpnFsm().reportError("ApiNodeConnectInfoError", i, failNodeUuid, apiType, i2, i3, exceptionMsg)
                        vpnFsm().setConnectTime(-1L)
                    }
                )
                vpnFsm().onNodeRequested()
            }
            // This runs on every path except the purchase page, whether or not a request was sent.
            d_2.a(this).U()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVpnProfileListBinding
        get() = inflater

    override fun onDestroyView() {
        profiles.clear()
        // A no-op listener replaces nodeClickHandler, which captures this fragment, so the adapter
        // no longer holds it.
        adapter?.setOnNodeClickListener { _ -> }

        val weakContext: Context? by PropertyDelegate { context }
        weakContext?.let { ctx ->
            adapter?.getProfileIdOrNull()?.let {
                // The native ad is found through the adapter's profile id, so this runs before the
                // adapter is nulled below.
                MintAdHelper.getInstance(ctx).destroyNativeAd(it)
            } ?: Logger.tag("ProfileListFragment").w("onDestroyView profileAdapter is null")
            activity?.let {
                // An ad is shown on leaving the list, but only when both a context and an activity
                // exist.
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

        // The list is built from the current data so it shows before refreshNodes delivers an
        // update.
        profiles = NodeHelper.instance().buildNodeItems(AppPreferences.instance().getDark())
        adapter = ProfileNodeAdapter(view.context, profiles)
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.adapter = adapter
        adapter?.setOnNodeClickListener(nodeClickHandler)
        NodeHelper.instance().observeNodes(this) {
            profiles = NodeHelper.instance().buildNodeItems(AppPreferences.instance().getDark())
            adapter?.setNodeItems(profiles)
        }
        context?.let {
            MintAdHelper.getInstance(it).observeNativeAdReady(this) {
                Logger.tag("ProfileListFragment").d("received nativeAd ready")
                // The same items are passed again so the list redraws once the ad is ready.
                adapter?.setNodeItems(profiles)
            }
        }
        NodeHelper.instance().refreshNodes()
        if (context != null) {
            EventReporter.instance().logImpression("loc_imp")
        }
    }

    override val pageName: String
        get() = "loc"

    companion object
}
