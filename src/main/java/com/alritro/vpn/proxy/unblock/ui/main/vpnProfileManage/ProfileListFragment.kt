/*
 * Lists VPN nodes for the current user and acts on the one tapped. On view creation it builds a
 * ProfileAdapter from the repository's node items for the subscription store's user id. It
 * rebuilds that list whenever the repository's observed node data changes, re-sets it when a
 * native ad becomes ready, and then asks the repository to preload. The click listener either
 * opens the paywall or starts a connection. Free nodes use a synthetic order id and no purchase
 * token, while paid nodes need both the stored token and the order id. Teardown clears the list,
 * replaces the click listener with a no-op, removes the adapter's ad placement and shows a
 * node_list native ad.
 */
package com.alritro.vpn.proxy.unblock.ui.main.vpnProfileManage

import ad.BaseBindingFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alritro.vpn.database.VastOVpnProfile
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.network.response.ResponseNodeListV3
import ec.WeakRef
import ed.ProfileAdapter
import ed.ProfileRepository
import gc.ErrorReporter
import hi.AppLogger
import rc.FragmentVpnProfileListBinding
import sc.AppUtils
import tc.AdManager
import tc.EventTracker
import tc.NativeAdManager

class ProfileListFragment : BaseBindingFragment<FragmentVpnProfileListBinding?>(R.layout.fragment_vpn_profile_list) {

    private var adapter: ProfileAdapter? = null
    /**
     * Reassigned on each refresh rather than mutated, so every refresh must hand the new list to
     * the adapter through setNodes.
     */
    private var profiles: MutableList<ProfileAdapter.NodeItem> = ArrayList()
    override fun onDestroyView() {
        profiles.clear()
        if (adapter != null) {
            // A no-op listener is set before the adapter is released, so any click delivered after
            // this point does nothing.
            adapter!!.setNodeClickListener { _ -> }
        }

        val weakContext: Context? by WeakRef({ getContext() })
        val context = weakContext
        // Without a context, both the ad removal and the node_list ad are skipped, but the adapter
        // is still released below.
        if (context != null) {
            if (adapter != null) {
                val pid = adapter!!.getPlacementId()
                if (pid != null) {
                    NativeAdManager.getInstance(context).removeAd(pid)
                } else {
                    AppLogger.withTag("ProfileListFragment").warn("onDestroyView profileAdapter is null")
                }
            } else {
                AppLogger.withTag("ProfileListFragment").warn("onDestroyView profileAdapter is null")
            }

            val activity = lifecycleActivity
            if (activity != null) {
                NativeAdManager.getInstance(context)
                    .showAd(activity, "node_list", null, "ProfileListFragment.onDestroyView")
            } else {
                AppLogger.withTag("ProfileListFragment").warn("onDestroyView activity is null")
            }
        }

        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.get().attach(lifecycleActivity, this@ProfileListFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is keyed by the subscription store's user id, so a different user id yields
        // different node items.
        profiles = ProfileRepository.get().getNodeItems(
            SubscriptionStore.get().getUserId()
        )
        adapter = ProfileAdapter(view.context, profiles)
        binding!!.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.list.itemAnimator = DefaultItemAnimator()
        binding!!.list.adapter = adapter
        adapter!!.setNodeClickListener(nodeClickListener)

        ProfileRepository.get()
            .observe(viewLifecycleOwner, object : Observer<List<ResponseNodeListV3.NodeData>?> {
                // The emitted list is not used; the items are re-read from the repository for the
                // current user id.
                override fun onChanged(nodes: List<ResponseNodeListV3.NodeData>?) {
                    profiles = ProfileRepository.get()
                        .getNodeItems(SubscriptionStore.get().getUserId())
                    adapter?.setNodes(profiles)
                }
            })

        val context = context
        if (context != null) {
            NativeAdManager.getInstance(context).observeAdReady(
                viewLifecycleOwner,
                object : Observer<String?> {
                    override fun onChanged(adId: String?) {
                        AppLogger.withTag("ProfileListFragment").debug("received nativeAd ready")
                        // Re-sets the current list without re-reading it from the repository.
                        adapter?.setNodes(profiles)
                    }
                })
        }

        ProfileRepository.get().preload()
        if (getContext() != null) {
            EventTracker.get()
                .logImpression("loc_imp")
        }
    }

    /**
     * The stored token and order id are empty strings when no subscription info exists, which on
     * the paid path leads to the paywall.
     */
    private val nodeClickListener: (ResponseNodeListV3.NodeData) -> Unit =
        { selectedNodeData: ResponseNodeListV3.NodeData ->
            var purchaseToken =
                SubscriptionStore.get().getUserInfo().userSubscribeAllInfo?.subscription?.purchaseToken ?: ""
            var transactionId =
                SubscriptionStore.get().getUserInfo().userSubscribeAllInfo?.subscription?.orderId ?: ""
            val userId = accountViewModel.getUserId()

            val isFree =
                selectedNodeData.nodeType == 0 && !AppUtils.isPremium()
            // Free nodes connect without a purchase token, using a user-based order id
            if (isFree) {
                transactionId = "FREE-" + userId
                purchaseToken = ""
            }

            val weakContext: Context? by WeakRef({ getContext() })
            AppLogger.withTag("ProfileListFragment")
                .debug("onItemClick isFreeNode: " + isFree + " pt: " + (if (purchaseToken.isEmpty()) "<empty>" else "<redacted>") + " id: " + transactionId)

            weakContext?.let {
                EventTracker.get().logEvent(
                    "loc_click",
                    "loc_type", if (isFree) "free" else "sub",
                    "loc_name", selectedNodeData.country
                )
            }

            if (!isFree && (purchaseToken!!.isEmpty() || transactionId!!.isEmpty())) {
                weakContext?.let {
                    AppUtils.openPaywall(it, "loc_page")
                }
            } else {
                // disconnect is called before isConnected is checked, so connect runs only when
                // the view model reports disconnected afterwards. The nav controller call below
                // runs in both cases.
                vpnViewModel!!.disconnect()
                ProfileRepository.get().setSelectedNode(selectedNodeData)
                if (!vpnViewModel!!.isConnected) {
                    ProfileRepository.get().connect(selectedNodeData,
                        userId, purchaseToken, transactionId,
                        { profile: VastOVpnProfile? ->
                            if (profile == null) {
                                ErrorReporter.report(this@ProfileListFragment, "This should not happen: profile is null on getNodeConnectInfoOvpn()")
                            }

                            profiles = ProfileRepository.get().getNodeItems(
                                SubscriptionStore.get().getUserId()
                            )
                            adapter?.setNodes(profiles)
                            vpnViewModel!!.startVpn(true, true, caller = "ProfileListFragment.onDataReady")
                        },
                        { errCode: Int, failNodeUuid: String, apiType: String, deviceLimit: Int, consumeDataSize: Int, exceptionMsg: String ->
                            weakContext?.let {
                                AdManager.get().showError(it, R.string.connect_error_desc, "0x971241")
                            }
                            vpnViewModel!!.reportError("ApiNodeConnectInfoError", errCode, failNodeUuid, apiType, deviceLimit, consumeDataSize, exceptionMsg)
                            vpnViewModel!!.setNodeId(-1)
                        }
                    )
                    // Called right after connect is requested, without waiting for either
                    // callback.
                    vpnViewModel!!.refresh()
                }
                findNavController().v()
            }
        }

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVpnProfileListBinding =
        FragmentVpnProfileListBinding::inflate

    override fun getScreenName(): String {
        return "loc"
    }
}
