/*
 * Backs a RecyclerView that lists apps with per-app proxy switches, either as a full list with a
 * switch header and two counted sections, or as search results. The source list `apps` is read by
 * the filter's background pass and replaced by updateData, so both go through appsLock; the shown
 * list `displayList` is rebuilt from it by publishResults or updateData. Toggling a row or the
 * all-apps switch goes to ProxyAppCache, then sends a "switch" payload so rows only refresh their
 * switch state.
 */
package app.proxy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.t.p.ui.main.appProxyManage.ProxySearchResultFragment
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.ItemProxySectionBinding
import app.ui.binding.ProxyAppItemBinding
import app.ui.binding.ProxyHeaderBinding
import app.util2.navigateSafely
import ads.EventReporter
import java.util.Locale
import app.settings.VpnSettings

/**
 * The header and section items are added only when showHeaders is false; when it is true, the list
 * holds bare app rows.
 */
class ProxyAppAdapter(
    val showHeaders: Boolean, val fragment: Fragment, var apps: MutableList<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * These three item objects are reused on every rebuild, so only their counts change and the
     * same instances are re-inserted.
     */
    private val headerItem = HeaderItem()
    private val enableSection = SectionItem(titleRes = R.plurals.proxy_enable_app, count = 0)
    private val disableSection = SectionItem(titleRes = R.plurals.proxy_disable_app, count = 0)
    private var recyclerView: RecyclerView? = null
    /**
     * Guards `apps` between the filter's worker thread, which snapshots it, and updateData, which
     * replaces it.
     */
    private val appsLock = Any()

    private var displayList: MutableList<ListItem> = apps.toMutableList().apply {
        // Calculate initial counts for the new adapter instance
        enableSection.count = this.filterIsInstance<AppItem>().count { !ProxyAppCache.isBypassApp(it,"adapter.updateData") }
        disableSection.count = this.filterIsInstance<AppItem>().count { ProxyAppCache.isBypassApp(it,"adapter.updateData") }
        // Add headers
        if (!showHeaders) {
            add(0, headerItem)
            add(1, enableSection)
            add(2 + enableSection.count, disableSection)
        }
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // performFiltering runs off the main thread, so it copies `apps` under the lock
            // instead of iterating a list that updateData may be swapping.
            val source: List<ListItem> = synchronized(appsLock) { apps.toList() }
            // An empty query gives no rows when showHeaders is true, otherwise the whole source
            // list; a non-empty query keeps only app rows.
            val filtered: MutableList<ListItem> = if (constraint.isEmpty()) {
                if (showHeaders) mutableListOf() else source.toMutableList()
            } else {
                // The uid is matched as text, so the query "100" matches uid 10023.
                source.filterIsInstance<AppItem>().filter { it.label.contains(constraint, ignoreCase = true) || it.uid.toString().contains(constraint) }.toMutableList()
            }
            filterResults.apply {
                values = filtered
                count = filtered.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val filtered = results.values as MutableList<ListItem>
            disableSection.count = filtered.filterIsInstance<AppItem>()
                .count { ProxyAppCache.isBypassApp(it, "adapter.updateData") }
            enableSection.count = filtered.filterIsInstance<AppItem>()
                .count { !ProxyAppCache.isBypassApp(it, "adapter.updateData") }

            if (!showHeaders) {
                filtered.add(0, headerItem)
                filtered.add(1, enableSection)
                // In filter results the enable section comes first, matching the order of apps.
                // With 2 enabled apps the disable title lands at index 4, so filtered must list
                // non-bypassed apps first.
                filtered.add(2 + enableSection.count, disableSection)
            }
            displayList.clear()
            // The list is replaced with a fresh copy, so later edits to `filtered` do not reach
            // the adapter.
            displayList = filtered.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter
    override fun getItemCount(): Int = displayList.size
    override fun getItemViewType(position: Int): Int = displayList[position].viewType

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only app rows handle payloads; headers and section titles fall through to a full bind
        // even for a "switch" refresh.
        if (displayList[position].viewType == 2 && payloads.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            (holder as AppViewHolder).handlePayload(payloads as List<String>)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (displayList[position].viewType) {
            0 -> (holder as SwitchViewHolder).bind()
            1 -> (holder as SectionViewHolder).bindSection(displayList[position] as SectionItem)
            2 -> (holder as AppViewHolder).bind(displayList[position] as AppItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> SwitchViewHolder(ProxyHeaderBinding.inflate(inflater, parent, false))
            1 -> SectionViewHolder(ItemProxySectionBinding.inflate(inflater, parent, false))
            else -> AppViewHolder(ProxyAppItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newDataList: List<ListItem>) {
        // The lock covers rebuilding `apps` with its section items, so a concurrent filter pass
        // sees either the old list or the finished new one.
        synchronized(appsLock) {
        this.apps.clear()
        this.displayList.clear()
        this.apps = newDataList.toMutableList()

        // 1. Tính toán số lượng cho các section
        enableSection.count = newDataList.filterIsInstance<AppItem>().count { !ProxyAppCache.isBypassApp(it, "adapter.updateData") }
        disableSection.count = newDataList.filterIsInstance<AppItem>().count { ProxyAppCache.isBypassApp(it, "adapter.updateData") }

        // 2. Thêm các mục header/section
        if (!showHeaders) {
            apps.add(0, headerItem)
            apps.add(1, enableSection)
            // With 3 enabled apps, the header sits at 0, the enable title at 1, and the apps at 2
            // to 4, so the disable title goes at 5.
            apps.add(2 + enableSection.count, disableSection)
        }
        }

        // 3. Cập nhật displayList dựa trên trạng thái hiện tại của SearchView
        if(showHeaders && fragment is ProxySearchResultFragment) {
            if (TextUtils.isEmpty(fragment.binding.proxySearchInput.getText())) {
                displayList.clear()
            }
        } else {
            displayList = apps.toMutableList()
        }
        notifyDataSetChanged()
    }

    // View types: 0 = header with the "all apps" switch, 1 = section title, 2 = app row
    abstract class ListItem(val viewType: Int)
    class HeaderItem : ListItem(0)
    class SectionItem(val titleRes: Int, var count: Int) : ListItem(1)
    class AppItem(
        appLabel: CharSequence,
        appIcon: Drawable,
        val uid: Int,
        val packageName: String
    ) : ListItem(2) {
        val label: CharSequence = appLabel
        var icon: Drawable? = appIcon
        /**
         * Once cleared, the next bind passes null to setImageDrawable, leaving the row without an
         * icon.
         */
        fun clearIcon() {
            this.icon = null
        }
        val sortOrder: Int?

        init {
            val orderLimit = 99
            val sdkInt = Build.VERSION.SDK_INT
            // Map.getOrDefault exists on Android only from API 24, hence the explicit containsKey
            // path on older versions; an app missing from popularApps gets 99.
            val defaultOrder: Int? = if (sdkInt > Build.VERSION_CODES.M) {
                ProxyAppCache.popularApps.getOrDefault(packageName, orderLimit)
            } else if (ProxyAppCache.popularApps.containsKey(packageName)) {
                ProxyAppCache.popularApps[packageName]
            } else {
                orderLimit
            }
            sortOrder = defaultOrder
        }
    }

    inner class SwitchViewHolder(private val binding: ProxyHeaderBinding) : RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {
        fun bind() {
            val proxyed: String? = VpnSettings.proxyed
            binding.allAppTv.setOnClickListener { binding.allAppSwitch.isChecked = proxyed != "" }
            // The listener is detached while the checked state is set from settings, so binding
            // does not fire onCheckedChanged and change the cache.
            binding.allAppSwitch.setOnCheckedChangeListener(null)
            binding.allAppSwitch.isChecked = proxyed == ""
            binding.allAppSwitch.setOnCheckedChangeListener(this)
            binding.proxySearchLayout.setOnClickListener {
                EventReporter.getInstance().trackEvent(
                    "proxy_click",
                    "proxy_element",
                    "search"
                )
                NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_nav_proxy_management_to_activity_proxy_search_result)
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView == binding.allAppSwitch) {
                EventReporter.getInstance().trackEvent(
                    "proxy_click",
                    "proxy_element",
                    "all"
                )
                if (isChecked) {
                    ProxyAppCache.resetAll()
                    // RecyclerView rejects change notifications while it computes layout, and with
                    // no attached view the null comparison is false, so no notify happens.
                    if (recyclerView?.isComputingLayout == false) {
                        // The "switch" payload reaches app rows through handlePayload, so only
                        // their switches update.
                        notifyItemRangeChanged(0, itemCount, "switch")
                    }
                } else {
                    val allApps = apps.filterIsInstance<AppItem>().toMutableList()
                    ProxyAppCache.disableApps(allApps)
                    if (recyclerView?.isComputingLayout == false) {
                        notifyItemRangeChanged(0, itemCount, "switch")
                    }
                }
            }
        }
    }

    inner class SectionViewHolder(private val binding: ItemProxySectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindSection(section: SectionItem) {
            val context: Context? = binding.root.context
            // getQuantityString picks the plural form for count and also formats count into the
            // text, so a count of 1 selects the singular title.
            val title: String? = context?.resources?.getQuantityString(
                section.titleRes,
                section.count,
                section.count
            )?.uppercase(Locale.getDefault())

            binding.proxyEnableApp.text = title
        }
    }

    inner class AppViewHolder(private val binding: ProxyAppItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ), View.OnClickListener {
        /**
         * Set in bind, and handlePayload and onClick read it, so a click before the first bind
         * would throw.
         */
        private lateinit var appItem: AppItem

        init {
            // One listener on the whole row, set once per holder, serves every item the holder is
            // later bound to.
            binding.root.setOnClickListener(this)
        }

        fun bind(appItem: AppItem) {
            this.appItem = appItem
            binding.appIcon.setImageDrawable(appItem.icon)
            binding.appTitle.text = appItem.label
            // The switch shows the inverse of the bypass flag: checked means the app is not
            // bypassed.
            binding.appSwitchBtn.isChecked = !ProxyAppCache.isBypassApp(appItem, "bind")
        }

        fun handlePayload(payloads: List<String>) {
            if (payloads.contains("switch")) {
                // Only the switch is refreshed, so the icon and title are not rebound on a payload
                // update.
                binding.appSwitchBtn.isChecked =
                    !ProxyAppCache.isBypassApp(appItem, "handlePayload")
            }
        }

        override fun onClick(v: View?) {
            if (v != null) {
                val context: Context? = v.context
                if (context != null) {
                    val manager = ProxyAppCache
                    manager.onViewHolderClick(context, appItem)
                }
            }
            // After the cache toggles this app, the setting is rewritten from every bypassed app
            // in `apps`, with package names joined by newlines, so two bypassed apps give "a\nb".
            VpnSettings.proxyed = apps.filterIsInstance<AppItem>()
                .filter { ProxyAppCache.isBypassApp(it, "onClick.filter") }
                .joinToString("\n") { it.packageName }
            // Every row gets the "switch" payload, since the cache change can affect more than the
            // clicked row.
            notifyItemRangeChanged(0, itemCount, "switch")

            if (v?.context != null) { // Log only if context was available for onViewHolderClick
                EventReporter.getInstance().trackEvent(
                    "proxy_click",
                    "proxy_element",
                    "app"
                )
            }
        }
    }
}
