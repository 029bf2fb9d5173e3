/*
 * Shows the user's quick-link sites as a grid inside the suggestion list, with 7 columns in wide
 * mode and 4 otherwise. initView builds the grid, loads the non-folder sites from
 * QuickLinksDataProvider into the sites list, and registers an observer that reloads that list
 * whenever the provider changes. unregisterSiteObserver undoes the observer and network listener
 * registrations. Tapping a site logo clears its rec flag and red point, then dispatches the site's
 * link either to the homepage or to Analytics.openUrl, depending on link_type.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsReporter;
import app.util4.BackgroundHandler;
import app.util4.Analytics;
import app.util.icons.ClickIdReplacer;
import service.HomeEventListener;
import app.network.NetworkStateListener;
import mb.jalteria.homepage.HomeContainerImpl;
import mb.jalteria.homepage.HomeWebHelper;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;
import mb.jalteria.homepage.view.QuickLinkView;
import homepage.quicklinks.QuickLinksDbHelper;
import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;
import app.util.KeyboardUtils;

public class SuggestionViewQuickLink extends BaseSuggestionView implements NetworkStateListener {
    private int verticalSpacing;
    private QuickLinkGridView gridView;
    private SiteAdapter adapter;
    private List<ServerSite> sites;
    private DataSetObserver dataObserver;
    private boolean wideMode = false;
    private int paddingTop;
    private int paddingBottom;

    /**
     * The constructor sets nothing itself; gridView, adapter and sites exist only after initView,
     * so setNightMode, setWideMode and reloadSites need it to have run first.
     */
    public SuggestionViewQuickLink(Context context) {
        super(context);
    }

    private int getGridViewNum() {
        return wideMode ? 7 : 4;
    }

    private void reloadSites() {
        // Copies the provider's list so that removing folders does not touch the provider's own
        // list.
        List<ServerSite> tmpSites = new ArrayList<>(
                QuickLinksDataProvider.getInstance(context).getAllTopGridWithoutDelete()
        );
        Iterator<ServerSite> it = tmpSites.iterator();
        while (it.hasNext()) {
            ServerSite site = it.next();
            if (site.isFolder()) { // folder not shown in search box
                it.remove();
            }
        }
        // sites is refilled in place because the adapter reads this same list object.
        sites.clear();
        sites.addAll(tmpSites);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        setNightMode(nightMode);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        // Only children the grid has already created are updated here; views made later pick up
        // the mode in getView.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ((QuickLinkView) gridView.getChildAt(i)).applyNightMode(nightMode);
        }
    }

    @Override
    protected void initView() {
        verticalSpacing = getResources().getDimensionPixelSize(
                R.dimen.suggestion_item_quick_link_vertical_spacing);
        paddingTop = getResources().getDimensionPixelSize(
                R.dimen.suggestion_item_quick_link_padding_top);
        paddingBottom = getResources()
                .getDimensionPixelSize(R.dimen.suggestion_item_quick_link_padding_bottom);

        gridView = new QuickLinkGridView(context);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setNumColumns(getGridViewNum());
        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(
                R.dimen.suggestion_item_quick_link_horizontal_spacing));
        // Columns keep the quicklink width and the leftover space is spread into the spacing.
        gridView.setStretchMode(QuickLinkGridView.STRETCH_SPACING);
        gridView.setColumnWidth(getResources()
                .getDimensionPixelSize(R.dimen.quicklink_width_style));
        gridView.setPadding(getResources().getDimensionPixelSize(
                R.dimen.suggestion_item_quick_link_padding_start), paddingTop,
                getResources().getDimensionPixelSize(
                        R.dimen.suggestion_item_quick_link_padding_end), paddingBottom);
        sites = new ArrayList<>();
        adapter = new SiteAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnTouchBlankPositionListener(new QuickLinkGridView.OnTouchBlankListener() {
            @Override
            public void onBlankTouch(MotionEvent event) {
                // Tapping empty grid space hides the keyboard; the cast needs context to be an
                // Activity.
                KeyboardUtils.hideKeyboard((Activity) context);
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        addView(gridView, new FrameLayout.LayoutParams(-1, -1));

        // Sites are loaded once before the observer is registered; the observer then keeps them
        // current.
        reloadSites();

        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadSites();
            }
        };
        QuickLinksDataProvider.getInstance(context).registerObserver(dataObserver);
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
    }

    /**
     * Counterpart of registerObserver and addListener in initView.
     */
    public void unregisterSiteObserver() {
        QuickLinksDataProvider.getInstance(context).unregisterObserver(dataObserver);
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    public void setWideMode(boolean isWideMode) {
        wideMode = isWideMode;
        // Changing the column count and notifying the adapter re-lays the grid for the new width
        // mode.
        gridView.setNumColumns(getGridViewNum());
        adapter.notifyDataSetChanged();
    }


    public class SiteAdapter extends BaseAdapter {
        private HomeContainerImpl getHomepage() {
            // Casts context to ChromeActivity, so clicks dispatched to the homepage need that
            // activity.
            return (HomeContainerImpl) ((ChromeActivity) context).getHomeView().getMiuiHome();
        }

        private void handleSiteClick(QuickLinkView quickLink) {
            ServerSite serverSite = quickLink.getSite();
            if (serverSite == null) {
                return;
            }
            // A site flagged rec has the flag cleared and its red point removed before navigating.
            if (serverSite.site != null && serverSite.site.rec) {
                quickLink.setRec(false);
                reportSiteClick(quickLink);
            }
            if (serverSite.site == null) {
                return;
            }

            HomeEventListener homeEventListener =
                    ServiceRegistry.getService(HomeEventListener.class);
            if (homeEventListener != null) {
                homeEventListener.onQuickLinkClick();
            }

            String linkUrl = ClickIdReplacer.replaceClickId(
                    serverSite.site.link_url, context);
            // link_type 1 sends the URL to the homepage, 2 opens it through Analytics.openUrl, and
            // any other value only does the steps above.
            if (serverSite.site.link_type == 1) {
                HomeWebHelper.dispatchUrl(getHomepage(), linkUrl);
            } else if (serverSite.site.link_type == 2) {
                Analytics.openUrl(linkUrl, context);
            }
        }

        private void reportSiteClick(QuickLinkView siteView) {
            if (siteView == null || siteView.getSite() == null) {
                return;
            }
            siteView.setRec(false); // hide rec flag
            ServerSite site = siteView.getSite();
            String siteId = "";
            // A folder with exactly one item uses that item's id; otherwise the id is an empty
            // string.
            if (site.isFolder()) {
                siteId = site.onlyOneItem() ? site.getFirstItemId() : "";
            } else {
                siteId = site.site_id;
            }

            final String finalSiteId = siteId;
            // The red point is cleared in the database from a task queued on BackgroundHandler,
            // not inline in the click.
            BackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    QuickLinksDbHelper.clearRedPoint(context, finalSiteId);
                }
            });
        }

        @Override
        public int getCount() {
            return sites.size();
        }

        @Override
        public Object getItem(int position) {
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever reloadSites reorders or filters the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new QuickLinkView(context);
            }
            final QuickLinkView quickLink = (QuickLinkView) convertView;
            quickLink.setSite(sites.get(position));
            quickLink.applyNightMode(nightMode);
            // The listener is set again on every bind, so a recycled view always acts for the site
            // it currently shows.
            quickLink.getLogo().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSiteClick(quickLink);
                    AnalyticsReporter.reportSearchPageOp("click_icon");
                }
            });
            return convertView;
        }
    }
}
