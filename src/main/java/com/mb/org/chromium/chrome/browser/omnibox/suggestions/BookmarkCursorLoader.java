/*
 * Turns a list of suggestion items into single-line text chips, one per position. setItems copies
 * the given list and asks the list view to rebind, and getView builds or reuses a TextView and
 * styles it fully on every call, so recycled chips pick up the current night-mode colors. Each
 * chip stores its item as its tag, so code handling a click can read the item back from the view.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The history words of the suggestion list (HistoryViewNoTitle's adapter): one chip per item with
 * its title (its URL when it has none).
 */
class BookmarkCursorLoader extends BaseAdapter {
    private final Context context;
    private HistoryViewNoTitle historyView;
    /**
     * Starts empty so getCount and getView work before setItems is ever called.
     */
    private List<SuggestItem> items = Collections.emptyList();
    private boolean nightMode;
    private boolean incognito;

    BookmarkCursorLoader(Context context) {
        this.context = context;
    }

    void setHistoryView(HistoryViewNoTitle historyView) {
        this.historyView = historyView;
    }

    void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Rebinding is needed because getView chooses the background and text color from this flag
        // on every bind.
        notifyDataSetChanged();
    }

    void setIncognitoMode(boolean incognito) {
        this.incognito = incognito;
    }

    void setItems(List<SuggestItem> items) {
        // Null becomes an empty list; otherwise the list is copied, so later changes to the
        // caller's list don't reach the adapter until setItems is called again.
        this.items = items == null ? Collections.<SuggestItem>emptyList() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SuggestItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every attribute below is set again so nothing from
        // its previous item survives.
        TextView chip = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SuggestItem item = getItem(position);
        chip.setText(TextUtils.isEmpty(item.title) ? item.getUrl() : item.title);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 10 dp on the sides and half of that above and below; at density 2.0 that is 20 px sides
        // and 10 px top and bottom.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
        chip.setPadding(padding, padding / 2, padding, padding / 2);
        chip.setBackgroundResource(nightMode ? R.drawable.bg_history_item_night : R.drawable.bg_history_item);
        chip.setTextColor(ContextCompat.getColor(context, nightMode
                ? R.color.suggestion_history_view_clear_history_text_color_night
                : R.color.suggestion_history_view_clear_history_text_color));
        // The item rides on the view so a click handler can get it without the position.
        chip.setTag(item);
        return chip;
    }
}
