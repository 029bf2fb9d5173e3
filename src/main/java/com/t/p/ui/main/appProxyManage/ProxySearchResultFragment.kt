/*
 * Shows a search box that filters the cached list of apps in a vertical list, and closes the
 * screen when cancel is tapped. Once the activity is created, it focuses the input and opens the
 * keyboard. It sends every text change to the adapter's filter, creates the adapter, and then
 * loads a copy of ProxyAppCache.appItems into it. The adapter reference is cleared when the view
 * is destroyed, so any text events that arrive after that do nothing.
 */
package com.t.p.ui.main.appProxyManage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment2
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.ProxySearchResultBinding
import app.proxy.ProxyAppAdapter
import app.proxy.ProxyAppCache
import app.util2.LinkHelper

class ProxySearchResultFragment : BaseFragment2<ProxySearchResultBinding>(R.layout.fragment_proxy_search_result) {

    /**
     * Starts empty and is replaced after the adapter exists, so the adapter receives its rows only
     * through updateData.
     */
    private var items: MutableList<ProxyAppAdapter.ListItem> = mutableListOf()
    private var adapter: ProxyAppAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProxySearchResultBinding
        get() = ProxySearchResultBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.cancelTv.setOnClickListener(this)
        binding.proxySearchInput.requestFocus()
        LinkHelper.showKeyboard(context, binding.proxySearchInput)

        binding.proxySearchInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change re-runs the filter on the whole current text; the safe calls skip it
                // before the adapter is built or after the view is destroyed.
                adapter?.filter?.filter(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // At this point items is still the initial empty list; the real rows arrive in the
        // updateAdapter call below.
        adapter = ProxyAppAdapter(true, this, items)
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.adapter = adapter

        // toMutableList gives the screen its own list, and a null cache yields an empty list, so
        // no rows are shown instead of the call failing.
        items = ProxyAppCache.appItems
            ?.toMutableList()
            ?: mutableListOf()
        updateAdapter()
    }

    override fun onClick(v: View) {
        if (v == binding.cancelTv) {
            // The keyboard is hidden while the input view still exists, before navigating away.
            LinkHelper.hideKeyboard(context, binding.proxySearchInput)
            findNavController()?.navigateUp()
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    private fun updateAdapter() {
        adapter?.updateData(items)
    }

    override val pageName: String
        get() = "proxy_search"

    companion object
}
