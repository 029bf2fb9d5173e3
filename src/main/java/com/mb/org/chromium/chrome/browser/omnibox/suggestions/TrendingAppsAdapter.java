/*
 * Feeds a grid one centred TextView per app name held in apps, picking the title text colour from
 * the night flag. setNightMode redraws only when the flag actually flips, and getView reapplies
 * both text and colour on every bind, so a recycled cell never keeps a stale look.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;

/** Grid cells of TrendingAppsView: one app name each, coloured for day or night. */
public class TrendingAppsAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> apps = new ArrayList<>();
    /**
     * Read by getView each time a cell is bound; changed only through setNightMode.
     */
    private boolean nightMode;

    public TrendingAppsAdapter(Context context) {
        this.context = context;
    }

    public void setNightMode(boolean night) {
        // Skipping the notify when the flag is unchanged avoids rebinding every cell for a call
        // that changes nothing.
        if (nightMode != night) {
            nightMode = night;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public String getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a TextView; anything else is replaced
        // by a fresh one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(getItem(position));
        view.setTextColor(ContextCompat.getColor(context,
                nightMode ? R.color.suggestion_title_text_color_night : R.color.suggestion_title_text_color));
        return view;
    }
}
