/*
 * Row offering to clear the recorded list: tapping its icon calls the action listener's onClear,
 * while the row itself is not clickable. Night mode swaps the background, recolours the title and
 * drops the icon's alpha to 75 out of 255.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public class SuggestionViewClearRecord extends BaseSuggestionView {
    private TextView titleView;
    private ImageView iconView;

    public SuggestionViewClearRecord(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.clear_most_visited_item_view, this);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        // Keeps taps on the row itself from doing anything; only the icon's listener responds.
        setClickable(false);
        // Set here as well, so the row has a background before any setNightMode call.
        setBackgroundResource(getBackgroundResource());
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onClear();
            }
        });
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        setBackgroundResource(getBackgroundResource());
        Resources resources = context.getResources();
        titleView.setTextColor(resources.getColor(this.nightMode ? R.color.suggestion_title_text_color_night
                                    : R.color.suggestion_title_text_color));
        iconView.setImageAlpha(this.nightMode ? 75 : 255);
    }

    @Override
    protected int getBackgroundResource() {
        return nightMode ? R.drawable.suggestion_item_bg_n_night : R.drawable.suggestion_item_bg_n;
    }
}
