package app.node

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemServerProfileBinding
import app.ui.binding.ItemServerSectionBinding
import app.ui.binding.NativeAdCardBinding
import app.util2.LinkHelper
import app.util2.attachNativeAd
import app.util2.hide
import app.util2.loadCenterCroppedImage
import app.util2.loadResourceImage
import app.util2.show
import com.app.lib.VpnState
import com.app.preference.helper.AppPreferences
import com.t.p.XApplication
import com.t.p.models.network.response.ResponseNodeListV3
import com.alritro.vpn.proxy.unblock.R
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView
import delegate.PropertyDelegate
import logging.Logger
import ads.MintAdHelper
import ads.RemoteConfigHelper
import app.settings.VpnSettings
import status.VpnStatusReporter

/**
 * Adapter for displaying server nodes in a RecyclerView.
 * Handles header, node and native ad items.
 * * @param context The context used for resources and ads.
 * @param nodesList The nodes to display.
 */
class ProfileNodeAdapter(context: Context, nodesList: MutableList<NodeItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_NODE = 1
        private const val TYPE_AD = 2
        private const val TAG = "ProfileListFragment"
    }

    // Callback function for node click
    var onNodeClick: (ResponseNodeListV3.NodeData) -> Unit = { _ -> }
    private val xApplication = context.applicationContext as XApplication
    private val weakContext by PropertyDelegate { context }
    private val smartItem = HeaderItem()
    private val adItem = AdItem()
    private var nodes: MutableList<NodeItem> = nodesList.toMutableList()
    /**
     * A separate copy of nodes. The header and ad are inserted only here, so row positions differ
     * from node indices.
     */
    private var items: MutableList<ListItem> = nodes.toMutableList<ListItem>()
    private var nativeAdView: NativeAdView? = null
    var adPlacementId: String? = null
        private set

    init {
        if (items.size > 0) {
            // The header goes right after the first node, so the list reads node, header,
            // remaining nodes.
            items.add(1, smartItem)
            // Runs after the header insert, so the ad's index 4 counts the header; shorter lists
            // get the ad at the end.
            loadAd(context)
        }
    }

    sealed interface ListItem {
        val viewType: Int
    }

    class HeaderItem : ListItem {
        override val viewType get() = TYPE_HEADER
    }

    class NodeItem(val data: ResponseNodeListV3.NodeData) : ListItem {
        override val viewType get() = TYPE_NODE
    }

    class AdItem : ListItem {
        override val viewType get() = TYPE_AD
    }

    /**
     * ViewHolder for header items.
     * Currently, no additional binding is performed in bind().
     * * @param itemBinding The binding instance for the header item.
     */
    inner class HeaderViewHolder(itemBinding: ItemServerSectionBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind() {
            // no-op
        }
    }

    inner class AdViewHolder(private val binding: NativeAdCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            bindNativeAd(binding)
        }
    }

    /**
     * ViewHolder for node items.
     * It holds the UI components and provides binding logic for a node's data.
     *
     * @param binding The binding instance for the node item view.
     */
    inner class NodeViewHolder(private val binding: ItemServerProfileBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        // Local property to hold the node data reference.
        lateinit var item: NodeItem

        /**
         * Binds the node data to the view elements.
         * If the node title matches the default server, additional logic is applied.
         *
         * @param item The node to bind.
         */
        fun bind(item: NodeItem) {
            // Store current state
            this.item = item
            // False only for the smart default node, which then asks for round-trip type 1.
            var pingIsFromServer = true
            // Update the view with node country, city, and icon.
            if (item.data.title == "vast-node-free-default" && RemoteConfigHelper.instance.isAutoNodeByVersionEnabled) {
                binding.nodeCountry.text =
                    weakContext?.resources?.getString(R.string.server_default_smart_node_name)
                        ?: item.data.country
                binding.nodeCity.hide()
                binding.nodeIcon.loadResourceImage(R.mipmap.icon_smart_location)
                pingIsFromServer = false
            } else {
                binding.nodeCountry.text = item.data.country
                binding.nodeCity.text = item.data.city
                binding.nodeCity.show()
                binding.nodeIcon.loadCenterCroppedImage(item.data.icon)
            }

            // Free nodes carry no VIP badge for users without a subscription.
            if (item.data.nodeType == 0 && !LinkHelper.isSubscribed()) {
                binding.nodeVipIcon.hide()
            } else {
                binding.nodeVipIcon.show()
            }

            // A server-supplied roundTripTime wins. Otherwise the type passed is 1 for the smart
            // default node, 2 for free nodes (nodeType 0) and 3 for the rest.
            val roundTripTime = item.data.roundTripTime ?: NodeHelper.instance.generateRoundTripTime(
                if (pingIsFromServer) {
                    if (item.data.nodeType == 0) {
                        2
                    } else {
                        3
                    }
                } else {
                    1
                }
            )
            // final UI for RTT
            val context = weakContext
            if (context != null) {
                binding.nodeRoundTripTime.show()
                binding.nodeRoundTripTime.text = NodeHelper.instance.getRttText(context, roundTripTime)
                binding.nodeRoundTripTime.setTextColor(NodeHelper.instance.getRttColor(context, roundTripTime))
                // RTL puts the VIP icon padding on the left and widens the RTT text to at least 5
                // ems instead of 3.
                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // right to left
                    val dp8 = context.resources.getDimension(R.dimen.dp_8).toInt()
                    binding.nodeVipIcon.setPadding(dp8, 0, 0, 0)
                    binding.nodeRoundTripTime.setMinEms(5)
                } else {
                    // left to right
                    val dp7 = context.resources.getDimension(R.dimen.dp_7).toInt()
                    binding.nodeVipIcon.setPadding(0, 0, dp7, 0)
                    binding.nodeRoundTripTime.setMinEms(3)
                }

                if (item.data.nodeUuid == AppPreferences.instance.defaultVpnNodeUuid) {
                    binding.nodeSelectedIcon.setImageResource(R.drawable.ic_radio_button_selected)
                    // The selected row gets no tap ripple because onBindViewHolder gives it no
                    // click listener.
                    binding.container.setBackgroundResource(0)
                } else {
                    binding.nodeSelectedIcon.setImageResource(R.drawable.ic_radio_button_unselected)
                    // selectableItemBackground tap effect
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true
                    )
                    binding.container.setBackgroundResource(outValue.resourceId)
                }
            }
        }

        /**
         * Handles click events for VPN node selection.
         */
        override fun onClick(view: View) {
            // Clicks are handled only while the VPN is active or fully stopped; any other state
            // ignores them.
            if (isVpnActive()) {
                val oldProfileId = VpnSettings.profileId
                // A null or -1 profileId marks a node without a profile, and clicking it does
                // nothing.
                if (item.data.profileId != null && item.data.profileId != -1L) {
                    updateProfileSelection(oldProfileId)
                    itemView.isSelected = true

                    // Status is reported only while a session is still active.
                    if (xApplication.getVpnFsm().state.active) {
                        VpnStatusReporter.report(xApplication.getVpnFsm().sessionId)
                    }
                }
            }
        }
    }

    private fun isVpnActive(): Boolean {
        val state = xApplication.getVpnFsm().state
        return state.active || state == VpnState.Stopped
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    private fun bindNativeAd(binding: NativeAdCardBinding) {
        val adView = nativeAdView

        if (adView != null) {
            with(binding.cardView) {
                show()
                setBackgroundResource(R.drawable.bg_profile_ad_card)
            }
            binding.nativeAdView.attachNativeAd(adView)

            // Report the ad impression
            val context = weakContext
            // Logged on every bind of the ad row, including rebinds after scrolling.
            if (context != null && adPlacementId != null) {
                MintAdHelper.instance(context)
                    .logEvent("show_ad", "placement_id", adPlacementId!!)
            }
        }
    }

    /**
     * Creates and returns the appropriate ViewHolder for the given viewType.
     * * @param parent The parent ViewGroup.
     * @param viewType The type of view to create.
     * @return A RecyclerView.ViewHolder instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(ItemServerSectionBinding.inflate(layoutInflater, parent, false))
            TYPE_AD -> AdViewHolder(NativeAdCardBinding.inflate(layoutInflater, parent, false))
            else -> NodeViewHolder(ItemServerProfileBinding.inflate(layoutInflater, parent, false))
        }
    }

    /**
     * Binds data to the ViewHolder at the given position.
     * * @param holder The ViewHolder to bind.
     * @param position The adapter position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].viewType) {
            TYPE_HEADER -> (holder as HeaderViewHolder).bind()
            TYPE_AD -> (holder as AdViewHolder).bind()
            TYPE_NODE -> {
                // These casts depend on onCreateViewHolder creating the holder class that matches
                // each view type.
                val nodeViewHolder = holder as NodeViewHolder

                val item = items[position] as NodeItem
                nodeViewHolder.bind(item)
                // The currently selected node does not react to clicks.
                if (item.data.nodeUuid != AppPreferences.instance.defaultVpnNodeUuid) {
                    // Set on every bind because a recycled holder may move between the selected
                    // and unselected rows.
                    nodeViewHolder.itemView.setOnClickListener {
                        onNodeClick(item.data)
                    }
                } else {
                    nodeViewHolder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    @Suppress("NotifyDataSetChanged")
    fun updateProfileSelection(profileId: Long) {
        // Refreshes only the first row with this profileId. An unknown id changes nothing.
        val idx = items.indexOfFirst { it is NodeItem && it.data.profileId == profileId }
        if (idx >= 0) {
            notifyItemChanged(idx)
            return
        }
    }

    private fun loadAd(context: Context?) {
        if (context == null) return
        if (LinkHelper.isSubscribed()) {
            // Ensure ad is removed if user is subscribed
            if (items.isNotEmpty() && items.size > 4 && items[4].viewType == TYPE_AD) {
                items.removeAt(4)
            }
            return
        }
        val nativeAdInfo = MintAdHelper.instance(context).createListNativeAdView("node_list")
        val (adView, adId) = nativeAdInfo

        nativeAdView = adView
        // The ad row and placement id are added only when a view was created; bindNativeAd does
        // nothing while nativeAdView is null.
        if (adView != null) {
            Logger.tag(TAG).info("nativeAdView valid add it at idx=4")
            items.add(minOf(4, items.size), adItem)
            adPlacementId = adId
        }
    }

    /** Updates the data in the adapter and refreshes the UI. */
    @Suppress("NotifyDataSetChanged")
    fun updateData(newDataList: List<NodeItem>) {
        Logger.tag(TAG).info("updateData")
        items.clear()
        nodes = newDataList.toMutableList()
        // A fresh copy, so the header and ad are reinserted by the same steps as in init.
        items = newDataList.toMutableList<ListItem>()

        if (items.size > 0) {
            items.add(1, smartItem)
            loadAd(weakContext)
        }
        // A full refresh, because the header and ad insertion can shift every row position.
        notifyDataSetChanged()
    }
}
