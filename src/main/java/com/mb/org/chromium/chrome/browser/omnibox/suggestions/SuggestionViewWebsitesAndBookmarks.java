/*
 * Shows a tab strip over a ViewPager whose only page is a quick-link view, and sizes itself to
 * fill its parent ListView minus the height of the history suggestion view. initView inflates the
 * layout and creates the quick-link view, and setupTabs then wires the tabs and pager from those
 * fields. Touch handlers ask the parent not to intercept events, so gestures inside this view stay
 * with the pager.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsReporter;

import com.google.android.material.tabs.TabLayout;
import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionViewWebsitesAndBookmarks extends BaseSuggestionView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page titles and page views are paired by index; the adapter counts pages by titles and looks
     * up views by the same position.
     */
    private List<String> tabTitles;
    private List<View> tabViews;
    private SuggestionViewQuickLink quickLinkView;
    private View dividerLine;

    public SuggestionViewWebsitesAndBookmarks(Context context) {
        super(context);
        setupTabs();
    }

    /**
     * Depends on tabLayout, viewPager and quickLinkView having been assigned by initView.
     */
    private void setupTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.websites));
        tabViews = new ArrayList<>();
        tabViews.add(quickLinkView);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a selection at position 1 is reported; other positions are ignored.
                if (tab.getPosition() == 1) {
                    AnalyticsReporter.reportSearchPageOp("click_bookmark");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pages are views built in advance, not created per position: instantiateItem attaches the
        // stored view, destroyItem detaches it, and pages match their keys by identity.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == (object);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = tabViews.get(position);
                container.addView(view);
                return view;
            }
        });
        // Takes the tab labels from the adapter's getPageTitle and keeps tab selection in step
        // with the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        tabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(context,
                        nightMode ? R.color.theme_color_dark : R.color.theme_color));
        tabLayout.setTabTextColors(
                ContextCompat.getColor(context,
                        nightMode ? R.color.title_text_color_night : R.color.hot_words_item_text_color),
                ContextCompat.getColor(context,
                        nightMode ? R.color.theme_color_dark : R.color.theme_color));
        // The quick-link page and the divider follow the same night-mode setting as the tab
        // colors.
        quickLinkView.setNightMode(nightMode);
        dividerLine.setBackgroundColor(ContextCompat.getColor(context,
                nightMode ? R.color.suggestion_view_websites_and_bookmarks_divider_color_night : R.color.suggestion_view_websites_and_bookmarks_divider_color));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            // Called on dispatch, interception and touch alike so the parent list never takes over
            // a gesture that began here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initView() {
        inflate(context, R.layout.suggestion_view_websites_and_bookmarks, this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp);
        dividerLine = findViewById(R.id.line);
        quickLinkView = new SuggestionViewQuickLink(context);
    }

    public void unregisterSiteObserver() {
        quickLinkView.unregisterSiteObserver();
    }

    /**
     * Switches the quick-link layout mode, then recomputes the height two message-queue passes
     * later, after the tasks already queued by then have run.
     */
    public void updateQuickLinks(boolean wideMode) {
        quickLinkView.setWideMode(wideMode);
        post(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeight();
                    }
                });
            }
        });
    }

    private void updateHeight() {
        // The height is adjusted only when the direct parent is a ListView, because the new height
        // depends on that list's measured height.
        if (!(getParent() instanceof ListView)) {
            return;
        }
        ListView parentListView = (ListView) getParent();
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
        SuggestionViewHistory historyView = SuggestionViewFactory.getInstance().getHistoryView(context);
        int historyViewHeight;
        if (historyView.isEmpty()) {
            historyViewHeight = 0;
        } else {
            historyViewHeight = historyView.getMeasuredHeight();
        }
        // Fills the rest of the list: a list 1200 high with a non-empty history view 300 high
        // gives 900; with an empty history view the full 1200 is used.
        lp.height = parentListView.getMeasuredHeight() - historyViewHeight;
        setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes the view as soon as it joins the window, so it does not wait for updateQuickLinks.
        updateHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
