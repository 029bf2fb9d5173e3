/*
 * Builds and rebinds the channel tabs of a pager strip. Each tab is a red-dot tab whose title
 * comes from the pager adapter. Its red dot, read marking and selected text colour come from an
 * optional per-position data source. createTab makes the view, bindTab refreshes it against the
 * selected position and the inherited night-mode and text-colour state, and onTabSelected marks
 * the position read. Each data-source call is skipped when the source is null, so a tab then has
 * no red dot and its text colour is left unchanged.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CloudControlNewsChannelLayout extends BaseNewsChannelLayout<CloudControlNewsChannelLayout.TabDataSource> {
    public CloudControlNewsChannelLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Only the title and the red-dot flag reach the new tab; channelId and channelCode are
     * accepted but not applied to the view.
     */
    private RedDotTab createRedDotTab(int channelId, String channelTitle,String channelCode, boolean shouldRedDotShow) {
        RedDotTab tab = new RedDotTab(getContext());
        tab.setText(channelTitle);
        tab.setShouldShowRedDot(shouldRedDotShow);
        return tab;
    }

    @Override
    protected BaseNewsChannelLayout.TabView createTab(androidx.viewpager.widget.PagerAdapter adapter, TabDataSource dataSource, int position) {
        // The adapter must return a non-null title for every position, because toString is called
        // on it directly. The defaults below (id 1, empty code, no dot) are what a tab gets when
        // no data source is set.
        String channelTitle = adapter.getPageTitle(position).toString();
        int channelId = 1;
        String channelCode ="";
        boolean shouldRedDotShow = false;

        if (dataSource != null) {
            channelId = dataSource.getChannelId(position);
            channelCode = dataSource.getChannelCode(position);
            shouldRedDotShow = dataSource.hasRedDot(position);
        }
        return createRedDotTab(channelId, channelTitle, channelCode, shouldRedDotShow);
    }

    @Override
    protected void onTabSelected(TabDataSource dataSource, int position) {
        if (dataSource != null) {
            dataSource.markAsRead(position);
        }
    }

    @Override
    protected void bindTab(View view, TabDataSource dataSource, int position, int selectedTabPosition) {
        String dayTextColor = null;
        String nightTextColor = null;

        if (dataSource != null) {
            dayTextColor = dataSource.getDayTextColor(position);
            nightTextColor = dataSource.getNightTextColor(position);
        }
        // The cast requires every tab view passed here to be the RedDotTab built by createTab. The
        // red dot is re-read on each bind, so a dot cleared by markAsRead disappears on the next
        // rebind.
        RedDotTab tab = (RedDotTab) view;
        if (dataSource != null) {
            tab.setShouldShowRedDot(dataSource.hasRedDot(position));
        } else {
            tab.setShouldShowRedDot(false);
        }
        // Night mode turns the tab grey; the inherited nightMode flag is used directly here, not
        // the data source.
        tab.setGrayscale(nightMode);

        // Custom colours apply only when textColorState is non-zero and only to the selected tab;
        // other tabs get no colour from this method. For example, a selected tab in night mode
        // with night colour "#FF0000" is painted red, while a blank colour string leaves its text
        // unchanged.
        if (textColorState != 0) {
            if (position == selectedTabPosition) {
                if (nightMode) {
                    if (!TextUtils.isEmpty(nightTextColor)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read; the error is printed and the tab keeps its current colour.
                        try {
                            tab.getTextView().setTextColor(Color.parseColor(nightTextColor));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(dayTextColor)) {
                        try {
                            tab.getTextView().setTextColor(Color.parseColor(dayTextColor));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the container that directly holds this layout; before the layout has a parent
     * the call does nothing.
     */
    public void setParentVisibility(int visibility) {
        ViewGroup root = (ViewGroup) getParent();
        if (root != null) {
            root.setVisibility(visibility);
        }
    }

    /**
     * Each position is the same index the pager adapter uses for the tab title.
     */
    public interface TabDataSource {
        boolean hasRedDot(int position);
        int getChannelId(int position);
        String getChannelCode(int position);
        String getDayTextColor(int position);
        String getNightTextColor(int position);
        void markAsRead(int position);
    }
}
