/*
 * Shows the engine list in a ListPopupWindow anchored to a view and turns a tap into the user's
 * saved engine. show reloads the engines from whichever provider external search currently
 * selects, builds the popup on first use and reuses it afterwards; the row adapter asks that
 * provider again for each title and icon. onItemClick saves the pick through select and then
 * dismisses.
 */
package com.mb.org.chromium.chrome.browser.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The search-engine picker under the URL bar's engine icon: the engines of the current engine
 * list (SearchEngineManager while external search is on, else SearchEngineDataProvider), the
 * chosen one ticked. A pick becomes the user's search engine; BrowserPreferences then tells
 * SearchEngineChangedEvent listeners.
 */
public class SearchEnginePopup implements AdapterView.OnItemClickListener {
    private final Context context;
    private final EngineAdapter adapter = new EngineAdapter();
    private ListPopupWindow popup;
    private boolean nightMode;

    public SearchEnginePopup(Context context) {
        this.context = context;
    }

    private SearchEngineDataProvider provider() {
        // Checked on each call, so switching external search between shows changes the list
        // without rebuilding the popup.
        return BrowserPreferences.isExternalSearchEnabled()
                ? SearchEngineManager.getInstance(context)
                : SearchEngineDataProvider.getInstance(context);
    }

    /** The engines that have both a name and a title. */
    List<String> loadEngines() {
        List<String> engines = new ArrayList<>();
        SearchEngineDataProvider provider = provider();
        String[] names = provider.getSearchEngines();
        if (names != null) {
            for (String name : names) {
                // An engine with an empty name or no title is dropped here instead of being drawn
                // as a blank row; names {"a", "", "b"} where "b" has no title give ["a"].
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(provider.getItemTitle(name))) {
                    engines.add(name);
                }
            }
        }
        return engines;
    }

    public void show(View anchor, boolean modal, boolean nightMode) {
        // Stored before loading so that getView reads the new flag when the rows are drawn.
        this.nightMode = nightMode;
        adapter.engines = loadEngines();
        // With no usable engine nothing is shown.
        if (adapter.engines.isEmpty()) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Created once, with the first anchor's context; later shows only reset the modal flag and
        // the anchor.
        if (popup == null) {
            popup = new ListPopupWindow(anchor.getContext());
            popup.setAdapter(adapter);
            popup.setOnItemClickListener(this);
            popup.setWidth(anchor.getResources().getDimensionPixelSize(R.dimen.search_engine_popup_width));
        }
        popup.setModal(modal);
        popup.setAnchorView(anchor);
        popup.show();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** The picked engine is the user's choice from now on, over later default changes. */
    public void select(String engine) {
        BrowserPreferences prefs = BrowserPreferences.getInstance();
        // The modified flag is set first, and refreshSearchEngine runs last so that it works from
        // the name just stored.
        prefs.setSearchEngineModified(true);
        prefs.setSearchEngine(engine);
        prefs.refreshSearchEngine(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The engine is read from the adapter before dismissing, because the position refers to
        // the list currently shown.
        select(adapter.getItem(position));
        dismiss();
    }

    private class EngineAdapter extends BaseAdapter {
        List<String> engines = new ArrayList<>();

        @Override
        public int getCount() {
            return engines.size();
        }

        @Override
        public String getItem(int position) {
            return engines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row; title, colour, icon and tick are all set on each bind, so
            // nothing of the row's previous engine remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.search_engine_popup_item, parent, false);
            String engine = getItem(position);
            SearchEngineDataProvider provider = provider();
            TextView title = row.findViewById(R.id.tv_search_engine_title);
            title.setText(provider.getItemTitle(engine));
            title.setTextColor(row.getResources().getColor(nightMode ? R.color.url_color_night : R.color.url_color));
            ImageView icon = row.findViewById(R.id.iv_search_engine_icon);
            Bitmap bitmap = provider.getIconBitmap(engine, SearchEngineDataProvider.IconType.SEARCH_ENGINE);
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            } else {
                // Falls back to the generic custom-input icon when the provider has no bitmap for
                // this engine.
                icon.setImageResource(R.drawable.ic_search_custom_input);
            }
            // Names are compared ignoring case, so "Abc" and "abc" count as the same chosen
            // engine.
            boolean chosen = engine.equalsIgnoreCase(BrowserPreferences.getInstance().getSearchEngineName());
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // ticked.
            row.findViewById(R.id.iv_search_engine_select).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            return row;
        }
    }
}
