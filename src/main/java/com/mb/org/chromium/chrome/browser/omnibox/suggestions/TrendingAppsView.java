/*
 * Shows a titled grid of trending apps as one suggestion row. initView inflates the layout,
 * attaches a TrendingAppsAdapter to the grid and registers with the SuggestionStatus singleton,
 * whose label becomes the title. setNightMode recolours the background, the title and the
 * adapter's items.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

public class TrendingAppsView extends BaseSuggestionView implements SuggestionStatus.SuggestionListener, AdapterView.OnItemClickListener {

    private TextView titleView;
    private GridView gridView;
    private TrendingAppsAdapter adapter;

    public TrendingAppsView(Context context) {
        super(context);
    }

    @Override
    public void setNightMode(boolean night) {
        super.setNightMode(night);
        setBackgroundResource(getBackgroundResource());
        // titleView and adapter are assigned in initView, so this must not run before it; the
        // title switches between the dimmed night colour and the normal panel title colour.
        titleView.setTextColor(ContextCompat.getColor(context,
                nightMode ? R.color.text_color_white_20alpha : R.color.quicklink_panel_title_normal));

        adapter.setNightMode(night);
    }

    @Override
    protected void initView() {
        super.initView();
        inflate(context, R.layout.suggestion_item_trending_apps, this);
        titleView = findViewById(R.id.tv_title);
        gridView = findViewById(R.id.gv_trending_apps);
        adapter = new TrendingAppsAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Registers with the shared SuggestionStatus so later label changes reach onLabelChanged;
        // the current label is applied right after, so the title is correct before any change.
        SuggestionStatus.getInstance().addListener(this);

        onLabelChanged(SuggestionStatus.getInstance().getLabel());
    }

    public void onLabelChanged(String labelName) {
        titleView.setText(labelName);
        // A null or empty label hides the title entirely instead of leaving an empty line.
        titleView.setVisibility(TextUtils.isEmpty(labelName) ? GONE : VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
