/*
 * Shows a searchable list of proxy items. On activity creation it focuses the search field, raises
 * the keyboard and builds an AppListAdapter over an empty list. It then loads a copy of the
 * repository's items and pushes them into that adapter. Each text change goes to the adapter's
 * filter, so filtering depends on the adapter existing. onDestroyView drops the adapter, which
 * turns later text callbacks and data updates into no-ops.
 */
package com.alritro.vpn.proxy.unblock.ui.main.appProxyManage

import ad.BaseBindingFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alritro.vpn.proxy.unblock.R
import dd.AppListAdapter
import dd.InstalledAppsRepository
import rc.FragmentProxySearchResultBinding
import sc.AppUtils

class ProxySearchResultFragment : BaseBindingFragment<FragmentProxySearchResultBinding>(R.layout.fragment_proxy_search_result) {
    private var adapter: AppListAdapter? = null
    /**
     * Replaced rather than mutated, so an adapter built earlier only sees a new list once it is
     * passed through updateItems.
     */
    private var searchResults: List<AppListAdapter.ProxyItem> = ArrayList()
	
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProxySearchResultBinding
        get() = FragmentProxySearchResultBinding::inflate
	
    override fun getScreenName(): String {
        return "proxy_search"
    }
	
    /**
     * Does nothing while the adapter is null, for example after onDestroyView.
     */
    private fun updateAdapterData() {
        if (adapter != null) {
            adapter!!.updateItems(searchResults)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
		binding.backButton.setOnClickListener(this)
		binding.proxySearchInput.requestFocus()
		AppUtils.showKeyboard(context, binding.proxySearchInput)
		binding.proxySearchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
				if (adapter != null) {
					adapter!!.getFilter()?.filter(charSequence)
				}
			}
			override fun afterTextChanged(editable: Editable?) {}
		})
		// The adapter is built before searchResults is reassigned, so it starts empty and gets the
		// loaded list only from the updateAdapterData call below.
		adapter = AppListAdapter(true, this, searchResults)
		binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		binding.list.itemAnimator = DefaultItemAnimator()
		binding.list.setAdapter(adapter)
		val proxyItems = InstalledAppsRepository.instance.proxyItemsCopy
		// A null copy from the repository gives an empty list instead of failing.
		searchResults = proxyItems?.toMutableList() ?: ArrayList()
		updateAdapterData()
    }

    override fun onClick(view: View) {
        // Only the back button is handled; the keyboard is hidden first, and other views are
        // ignored.
        if (view == binding.backButton) {
            AppUtils.hideKeyboard(context, binding.proxySearchInput)
            findNavController().v()
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }
}
