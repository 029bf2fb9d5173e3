/*
 * Feeds omnibox suggestion rows to a list view. An empty query builds a default list locally: a
 * copy-URL/QR row, search history, and websites and bookmarks. A typed query is handed to
 * SuggestionWrapper, and its results return later through onResults. Every new list passes through
 * UpdateTask, which applies it on the main thread, reorders it in SuggestionList.arrangeItems and
 * then notifies the view. getView binds each row to a SuggestionViewFactory view chosen by view
 * type, and can fade rows in through delayed handler messages. The constructor registers the
 * adapter with ListenerBroadcaster and ServiceRegistry, and onDestroy undoes both.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import app.analytics.AnalyticsReporter;
import app.util.CompatHelper;
import app.util.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.qrcode.UrlOperationView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mb.jalteria.common.util.LogUtils;
import app.nightmode.NightModeObserver;
import settings.SearchConfig;
import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

/**
 * Serves as the callback for several sources at once: row views report clicks and deletions,
 * UrlOperationView reports QR and copy taps, and SuggestionWrapper and SuggestionStatus deliver
 * results.
 */
public class SuggestionAdapter extends BaseAdapter
        implements Filterable, SuggestionWrapper.SuggestionWrapperCallback, BaseSuggestionView.SuggestionActionListener,
        UrlOperationView.OperationListener, SuggestionStatus.SuggestionCallback, SearchConfig, NightModeObserver {

    private static String TAG = "SuggestionAdapter";
    /**
     * Set when the class is initialized, on whichever thread loads it first. isMainThread treats
     * that thread as the UI thread, so the class must first be loaded on the main thread.
     */
    private static Thread mainThread = Thread.currentThread();
    protected Context context;
    protected boolean nightMode;
    protected boolean incognitoMode = false;
    protected Handler handler;
    /**
     * Empty while the default list is shown and null before the first filtering pass. onResults
     * drops any result whose query differs from this value.
     */
    protected String query;
    private UpdateTask updateTask;
    private SuggestionList suggestions;
    private KeyWords keyWords;
    private InputPlacement placement = InputPlacement.ADDRESS_BAR;
    /**
     * Set by the filter; true only while the empty-query list is shown. onAction reads it to skip
     * analytics for default rows.
     */
    private boolean showingDefault;
    private FastSearchView.OnFastSearchClickListener fastSearchClickListener;
    private SuggestionView.WindowVisibleHeightListener windowHeightProvider;
    private SuggestionVisibilityListener listener;
    private boolean urlOperationEnabled = false;
    private boolean animateEntries = false;
    /**
     * Counts the rows bound since animation was last enabled; createEntryAnimator uses it to
     * stagger start delays.
     */
    private int animatedCount = 0;
    /**
     * Records shown inside the single history row. arrangeItems fills it, the history view
     * receives it when created, and deletes and clear empty it.
     */
    private List<SuggestItem> historyItems = new ArrayList<>();
    final SuggestionCallback actionListener;
    /**
     * Width mode passed to the history, quick link and websites rows on each bind.
     */
    boolean landscape;

    // Entry animation messages use what = MSG_ENTRY_ANIMATION + position
    private static final int MSG_ENTRY_ANIMATION = 1111;

    public interface SuggestionCallback {
        void onTopDomain(String domain);

        void onQueryChanged(String query);

        void onSuggestionClicked(String url, String title, String type);
    }

    public interface SuggestionVisibilityListener {
        void onSuggestionsShown();

        void onSuggestionsHidden();
    }

    public SuggestionAdapter(Context context, SuggestionCallback callback) {
        // The handler is bound to the main looper, so entry animations and posted updates run on
        // the UI thread whichever thread sends them.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only entry-animation messages, whose what is at least MSG_ENTRY_ANIMATION, are
                // handled; all others are ignored.
                if (msg.what < MSG_ENTRY_ANIMATION) {
                    return;
                }
                // arg1 carries the row position and obj the row view, both set in getView.
                Animator at = SuggestionAdapter.this.createEntryAnimator((View) msg.obj, msg.arg1);
                at.start();
            }
        };
        this.context = context;
        this.actionListener = callback;
        context.getResources().getInteger(R.integer.max_suggest_lines_portrait);
        context.getResources().getInteger(R.integer.max_suggest_lines_landscape);
        this.updateTask = new UpdateTask();
        this.suggestions = new SuggestionList();
        // This first check uses orientation alone; onConfigurationChanged later also excludes
        // multi-window mode.
        this.landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setPlacement(InputPlacement.ADDRESS_BAR);
        // Both registrations are undone in onDestroy, which should be called once the adapter is
        // no longer used.
        ListenerBroadcaster.addListener(NightModeObserver.class, this);
        ServiceRegistry.register(SearchConfig.class, this);
    }

    /**
     * arrangeItems adds the trending apps row only when this and hasFastSearch are both true.
     */
    private boolean hasTrendingApps() {
        return SuggestionStatus.getInstance().isActive();
    }

    private boolean hasFastSearch() {
        return SuggestionStatus.getInstance().isPaused();
    }

    private boolean hasWebsitesAndBookmarks() {
        return true;
    }

    private boolean isHistoryMode() {
        return true;
    }

    /**
     * Wide mode applies only when the device is in landscape and the activity is not in
     * multi-window mode. The context must be an Activity, or the cast throws ClassCastException.
     */
    public void onConfigurationChanged(Configuration configuration) {
        setLandscapeMode(
                configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !CompatHelper.isInMultiWindowMode((Activity) this.context));
    }

    public void onDestroy() {
        ListenerBroadcaster.removeListener(NightModeObserver.class, this);
        ServiceRegistry.unregister(SearchConfig.class);
        SuggestionViewFactory.getInstance().release();
    }

    /**
     * Keeps only the fixed rows (hotwords, urloperation, trendingapps, websites_and_bookmarks,
     * quicklink) and drops records, history and clearrecord rows. It is used once no records
     * remain. If no row survives, the list stays cleared with count 0; otherwise it takes a new
     * list of the kept rows. Null or empty input is left untouched.
     */
    private void filterSuggestions(SuggestionList suggests) {
        if (suggests != null && suggests.size() > 0) {
            List<SuggestItem> items = new ArrayList<>();
            for (SuggestItem item : suggests.items) {
                if ("hotwords".equals(item.type)
                        || "urloperation".equals(item.type)
                        || "trendingapps".equals(item.type)
                        || "websites_and_bookmarks".equals(item.type)
                        || "quicklink".equals(item.type)) {
                    items.add(item);
                }
            }
            suggests.clear();
            if (!items.isEmpty()) {
                suggests.setItems(items);
            }
        }
    }

    // Whether the default list starts with the copy-URL / QR-code row
    private void clearUrlOperationFlag(boolean flag) {
        // Takes effect only on the next buildDefaultSuggestions, not on the list already shown.
        this.urlOperationEnabled = flag;
    }

    /**
     * May be called from any thread; UpdateTask applies the list on the main thread.
     */
    public void updateSuggestions(SuggestionList suggestions) {
        this.updateTask.scheduleUpdate(suggestions);
    }

    public final boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }

    public void setLandscapeMode(boolean isLandscape) {
        LogUtils.log(TAG, "setLandscapeMode, mode: " + isLandscape);
        this.landscape = isLandscape;
        // Rebinds rows so the history, quick link and websites rows pick up the new width mode.
        notifyDataSetChanged();
    }

    public void setFastSearchClickListener(FastSearchView.OnFastSearchClickListener listener) {
        this.fastSearchClickListener = listener;
    }

    public void setAnimateEntries(boolean boo) {
        this.animateEntries = boo;
        // Resetting the count makes the staggered delays start from the first row bound after this
        // call.
        this.animatedCount = 0;
    }

    public void setPlacement(InputPlacement placement) {
        this.placement = placement;
    }

    public void setWindowVisibleHeightProvider(SuggestionView.WindowVisibleHeightListener provider) {
        this.windowHeightProvider = provider;
    }

    private Animator createEntryAnimator(View v, int position) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", (float) 0, (float) 1);
        // Each row slides up 270 pixels while it fades in.
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", (float) 270, (float) 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, alpha, translation);
        animator.setDuration(200);

        // order is the row's place among the last animatedCount bound rows. With 5 rows, all bound
        // (count 5, animatedCount 5), position 3 gives 3 - (5 - 5) = 3, so that row starts 150 ms
        // later.
        int order = position - (getCount() - this.animatedCount);
        animator.setStartDelay(order * 50);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The first animation to finish turns animation off and resets the counter, so
                // later rebinds show rows without fading.
                SuggestionAdapter.this.setAnimateEntries(false);
            }
        });
        return animator;
    }

    @Override
    public int getViewTypeCount() {
        // Each getItemViewType result must fall in 0 to 11 for ListView view recycling.
        return 12;
    }

    public void showUrlOperation() {
        this.clearUrlOperationFlag(true);
    }

    public void hideUrlOperation() {
        this.clearUrlOperationFlag(false);
    }

    public void setSuggestionVisibilityListener(SuggestionVisibilityListener listener) {
        this.listener = listener;
    }

    public void setNightMode(boolean boo) {
        LogUtils.log(TAG, "updateNightMode, isNightMode: " + boo);
        // Skips the rebind when the mode is unchanged.
        if (this.nightMode == boo) return;
        this.nightMode = boo;
        notifyDataSetChanged();
    }

    @Override
    public void onAction(String url, String title, String type) {
        this.actionListener.onSuggestionClicked(url, title, type);
        // Analytics is reported only for rows from a typed query, not for rows of the default
        // list.
        if (!isShowingDefault()) {
            //搜索联想结果点击
            AnalyticsReporter.reportSearchPageOp("click_search_associate");

        }
    }

    @Override
    public void onClear() {
        this.clearHistoryRecord();
    }

    /**
     * Deletes one record from storage and from the list shown. In non-history mode, once only
     * header rows remain (at most 3 with the URL row, else 2), filterSuggestions strips the
     * clearrecord header too. For example, urloperation, clearrecord and one record leave 2 rows
     * after the delete; since 2 <= 3, only urloperation stays. In history mode, the same filter
     * removes the history row when its last record goes.
     */
    @Override
    public void onItemSelected(Object obj) {
        //删除记录项
        LogUtils.log(TAG, "onClearRecordItem..");
        if (obj instanceof SuggestItem) {
            SuggestItem item = (SuggestItem) obj;
            HistoryStore.removeRecord(this.context, item);
            if (!this.isHistoryMode()) {
                this.suggestions.removeItem(item);
                int size = this.suggestions.size();
                int limit = urlOperationEnabled ? 3 : 2;
                if (size <= limit) {
                    this.filterSuggestions(this.suggestions);
                }
                this.notifyDataSetChanged();
            } else {
                this.historyItems.remove(item);
                if (this.historyItems.isEmpty()) {
                    this.filterSuggestions(this.suggestions);
                }
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onQrCodeClicked() {
        if (this.listener != null) {
            this.listener.onSuggestionsShown();
        }

    }

    @Override
    public void onCopyUrlClicked() {
        if (this.listener != null) {
            this.listener.onSuggestionsHidden();
        }
    }

    @Override
    public void onSelect(String url) {
        // Passes the selected URL to the owner as new query text.
        this.actionListener.onQueryChanged(url);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids: every position reports -1.
        return -1;
    }

    @Override
    public int getCount() {
        // Reads SuggestionList.count, which each of its mutators keeps equal to the item list
        // size.
        return this.suggestions == null ? 0 : this.suggestions.getCount();
    }

    @Override
    public boolean isShowingDefault() {
        return this.showingDefault;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter; the filter keeps no state of its own and works on
        // adapter fields.
        return new SuggestionAdapter.SuggestionFilter();
    }

    @Override
    public int getItemViewType(int position) {
        SuggestItem item = this.getItem(position);
        // Positions with no item map to view type 0.
        return item == null
                ? 0
                : SuggestionViewFactory.getInstance()
                        .getViewType(item.type, item.docType, this.context);
    }

    @Override
    public SuggestItem getItem(int position) {
        // Returns null outside 0 to size-1 instead of throwing; getView and getItemViewType both
        // test for that null.
        return position < this.suggestions.size() && position >= 0
                ? this.suggestions.getItem(position)
                : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestItem item = this.getItem(position);
        // Rows with no item or an empty type fall through to the plain SuggestionViewItem branch
        // below.
        if (item != null && !TextUtils.isEmpty(item.type)) {
            // Written on every bind, so the item always holds its latest position after a reorder.
            item.index = position;
            // A recycled view is reused only if it is a BaseSuggestionView. The casts below rely
            // on the factory creating the view class that matches each view type.
            if (convertView == null || !(convertView instanceof BaseSuggestionView)) {
                View created = SuggestionViewFactory.getInstance()
                        .createView(item.type, item.docType, this.context, this);
                // The history row receives historyItems only when its view is created, not when a
                // recycled view is reused.
                if (this.getItemViewType(position) == 9) {
                    SuggestionViewHistory siv = (SuggestionViewHistory) created;
                    siv.setItems(this.historyItems);
                }
                convertView = created;
            }

            BaseSuggestionView baseView = (BaseSuggestionView) convertView;
            baseView.setNightMode(this.nightMode);
            baseView.setIncognitoMode(this.incognitoMode);
            baseView.setActionListener(this);
            switch (this.getItemViewType(position)) {
                case 1:
                    SuggestionViewHotWords hotWordsView = (SuggestionViewHotWords) convertView;
                    hotWordsView.setKeyWords(this.keyWords);
                    // The hot words row drops its bottom margin when it is the only row.
                    if (this.getCount() <= 1) {
                        hotWordsView.setBottomMarginState(View.GONE);
                    } else {
                        hotWordsView.setBottomMarginState(View.VISIBLE);
                    }
                    break;
                case 2:
                case 8:
                    break;
                case 6:
                    UrlOperationView urlOperationView = (UrlOperationView) convertView;
                    urlOperationView.setUrlOperationListener(this);
                    break;
                case 7:
                    FastSearchView fastSearchView = (FastSearchView) convertView;
                    fastSearchView.setOnFastSearchClickListener(this.fastSearchClickListener);
                    break;
                case 9:
                    SuggestionViewHistory historyView = (SuggestionViewHistory) convertView;
                    // Rebinding a history row always leaves edit mode and passes the current width
                    // mode.
                    historyView.exitEditing(landscape);
                    break;
                case 10:
                    SuggestionViewQuickLink quickLinkView = (SuggestionViewQuickLink) convertView;
                    quickLinkView.setWideMode(this.landscape);
                    break;
                case 11:
                    SuggestionViewWebsitesAndBookmarks websitesView = (SuggestionViewWebsitesAndBookmarks) convertView;
                    websitesView.updateQuickLinks(this.landscape);
                    break;
                default:
                    SuggestionView suggestionView = (SuggestionView) convertView;
                    suggestionView.bindItem(item);
                    // Height is read from windowHeightProvider only when the row asks for it. The
                    // provider must be set by then, or a NullPointerException follows.
                    suggestionView.setWindowVisibleHeightListener(new SuggestionView.WindowVisibleHeightListener() {
                        @Override
                        public int getVisibleHeight() {
                            return SuggestionAdapter.this.windowHeightProvider.getVisibleHeight();
                        }
                    });
                    break;
            }

            // While animation is on, each bound row starts invisible, and a message posted 30 ms
            // later starts its animator on the UI thread.
            if (this.animateEntries) {
                ++this.animatedCount;
                baseView.setAlpha(0.0F);
                int what = position + MSG_ENTRY_ANIMATION;
                // A pending message for the same position is dropped, so a row rebound quickly
                // animates once, with its latest view.
                if (this.handler.hasMessages(what)) {
                    this.handler.removeMessages(what);
                }

                Message message = Message.obtain();
                message.what = what;
                message.arg1 = position;
                message.obj = convertView;
                this.handler.sendMessageDelayed(message, 30);
            }
            return convertView;
        } else {
            // Logs why the row could not be bound: either a missing item or an empty type.
            StringBuilder message = new StringBuilder();
            message.append("getView, position: ").append(position).append(", ");
            message.append(item == null ? "item is null" : "type:" + item.type);
            LogUtils.log(TAG, message.toString());

            View view;
            // A recycled view is returned as it is, without rebinding.
            if (convertView == null) {
                view = new SuggestionViewItem(this.context);
            } else {
                view = convertView;
            }
            return view;
        }
    }

    @Override
    public void onResults(List<SuggestItem> items, String query) {
        // Results for an older query are dropped: if the user typed more before they arrived,
        // query no longer matches. Before the first filtering pass query is null, so every result
        // is ignored.
        if (query.equals(this.query)) {
            this.updateSuggestions(new SuggestionList(items));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        LogUtils.log(TAG, "notifyDataSetChanged..");
        super.notifyDataSetChanged();
    }

    @Override
    public void onIncognitoModeChanged(boolean incognito) {
        setIncognitoMode(incognito);
    }

    @Override
    public void setIncognitoMode(boolean incognito) {
        // Only stores the flag; rows pick it up on their next bind.
        this.incognitoMode = incognito;
    }

    /**
     * Clears stored records and the in-memory history, then cuts the list down to its fixed rows
     * through filterSuggestions.
     */
    protected void clearHistoryRecord() {
        LogUtils.log(TAG, "clearHistoryRecord, size: " +
                (this.suggestions == null ? -1 : this.suggestions.size()));
        HistoryStore.clearRecords(this.context);
        this.historyItems.clear();
        this.filterSuggestions(this.suggestions);
        this.notifyDataSetChanged();
    }

    /**
     * Applies a new list on the main thread. pending holds only the latest list, so several
     * updates from other threads that arrive before the post runs collapse into one.
     */
    private class UpdateTask implements Runnable {
        private SuggestionList pending;

        public UpdateTask() {
        }

        public void scheduleUpdate(SuggestionList list) {
            this.pending = list;
            if (SuggestionAdapter.this.isMainThread()) {
                // On the main thread the update is applied at once and synchronously.
                this.run();
            } else {
                // Dropping any queued run first keeps this task queued at most once.
                SuggestionAdapter.this.handler.removeCallbacks(this);
                SuggestionAdapter.this.handler.post(this);
            }
        }

        @Override
        public void run() {
            try {
                SuggestionAdapter.this.suggestions.copyFrom(this.pending);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "e " + e);
                }
            } finally {
                // The view is notified even if copying throws, so it matches whatever state the
                // list was left in.
                SuggestionAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public class KeyWords {
    }

    /**
     * Holds rows in display order, plus a count that each mutator keeps equal to the item list
     * size. historyList carries the records for the single history row.
     */
    public class SuggestionList {
        private List<SuggestItem> items;
        private List<SuggestItem> historyList = new ArrayList<>();
        private int count;

        public SuggestionList() {
            this.items = new ArrayList<>();
            this.count = 0;
        }

        /**
         * Keeps the caller's list without copying it; arrangeItems later clears and refills that
         * same list when it is applied.
         */
        public SuggestionList(List<SuggestItem> list) {
            this.items = list;
            this.count = this.items.size();
        }

        /**
         * Orders rows as follows: the URL operation row, then trending apps or hot words, then the
         * view type 2 row, then the history row, then up to 10 other rows in their original order.
         * For each special type only the last matching item is kept. Trending apps is added only
         * when hasTrendingApps and hasFastSearch are both true. Hot words appear only when
         * trending apps is inactive, so a status that is active but not paused shows neither. The
         * source list is cleared and reused as the result.
         */
        private List<SuggestItem> arrangeItems(List<SuggestItem> source, List<SuggestItem> history) {
            List<SuggestItem> others = new ArrayList<>();
            SuggestionViewFactory factory = SuggestionViewFactory.getInstance();
            Iterator<SuggestItem> iterator = source.iterator();

            SuggestItem urlOperationItem = null;
            SuggestItem hotWordsItem = null;
            SuggestItem wblItem = null;
            SuggestItem historyItem = null;

            while (iterator.hasNext()) {
                SuggestItem item = iterator.next();
                switch (factory.getViewType(item.type, item.docType, (Context) null)) {
                    case 9:
                        historyItem = item;
                        // The adapter's history list is replaced only when the incoming list has a
                        // history row; otherwise it keeps its earlier records.
                        SuggestionAdapter.this.historyItems.clear();
                        SuggestionAdapter.this.historyItems.addAll(history);
                        break;
                    case 1:
                        hotWordsItem = item;
                        break;
                    case 6:
                        urlOperationItem = item;
                        break;
                    case 2:
                        wblItem = item;
                        break;
                    default:
                        others.add(item);

                }
            }
            source.clear();
            // Lists of 11 or more other rows are cut to their first 10.
            if (others.size() > 10) {
                // subList is a view over others, so source.addAll below copies those 10 items.
                others = others.subList(0, 10);
            }


            boolean hasUrlOperation = urlOperationItem != null;
            this.setUrlOperationShown(hasUrlOperation);
            if (hasUrlOperation) {
                source.add(urlOperationItem);
            }

            boolean trendingApps = SuggestionAdapter.this.hasTrendingApps();
            boolean fastSearch = SuggestionAdapter.this.hasFastSearch();
            this.setTrendingAppsShown(trendingApps && fastSearch);
            SuggestItem trendingItem;
            if (trendingApps) {
                if (fastSearch) {
                    trendingItem = new SuggestItem();
                    trendingItem.type = "trendingapps";
                    source.add(trendingItem);
                }
            } else if (hotWordsItem != null) {
                source.add(hotWordsItem);
            }

            if (wblItem != null) {
                source.add(wblItem);
            }
            if (historyItem != null) {
                source.add(historyItem);
            }

            source.addAll(others);
            return source;
        }

        public void setUrlOperationShown(boolean shown) {
        }

        public void setTrendingAppsShown(boolean shown) {
        }

        public void clear() {
            this.items.clear();
            this.count = 0;
        }

        /**
         * Null input, or input without items, leaves this list empty with count 0. Reporting runs
         * after count is updated.
         */
        public void copyFrom(SuggestionList other) {
            LogUtils.log(TAG, "copyFrom..");
            this.items.clear();
            if (other != null && other.items != null) {
                this.items.addAll(this.arrangeItems(other.items, other.historyList));
            }
            this.count = this.items.size();
            this.reportTopSiteDomain();
        }

        public SuggestItem getItem(int position) {
            return this.items.get(position);
        }

        public int getCount() {
            return this.count;
        }

        public int size() {
            return this.items == null ? 0 : this.items.size();
        }

        public void removeItem(SuggestItem item) {
            this.items.remove(item);
            this.count = this.items.size();
        }

        public void setItems(List<SuggestItem> list) {
            this.items = list;
            this.count = this.items.size();
        }

        public void setHistory(List<SuggestItem> list) {
            this.historyList.clear();
            this.historyList.addAll(list);
        }

        /**
         * Reports the host of the first row to the owner, skipping a leading fastsearch row. The
         * subtitle is used, falling back to the title. If it parses as a URI with a scheme, only
         * its host is kept, so a full https address becomes its host name, while a bare host
         * string passes through unchanged. A parse failure or a null host means no report.
         */
        private void reportTopSiteDomain() {
            if (this.count != 0) {
                // A lone fastsearch row has no row after it to report.
                if (this.count == 1)
                    if (TextUtils.equals(this.items.get(0).type, "fastsearch"))
                        return;

                boolean fastSearchShown = TextUtils.equals(this.items.get(0).type, "fastsearch");
                int index = fastSearchShown ? 1 : 0;
                SuggestItem item = this.items.get(index);
                String host = item.subtitle;
                if (TextUtils.isEmpty(host)) {
                    host = item.title;
                }
                try {
                    URI uri = new URI(host);
                    if (uri.getScheme() != null) {
                        host = uri.getHost();
                    }
                } catch (Exception e) {
                    host = "";
                }
                if (!TextUtils.isEmpty(host)) {
                    SuggestionAdapter.this.actionListener.onTopDomain(host);
                }
            }
        }
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the UI thread.
     */
    protected class SuggestionFilter extends Filter {
        public SuggestionFilter() {
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return super.convertResultToString(resultValue);
        }

        protected boolean isHistoryAllowed() {
            // With false here, an empty constraint always yields the default list.
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            LogUtils.log(TAG, "performFiltering, constraint: " + constraint);
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint) && !this.isHistoryAllowed()) {
                // Default branch: forget the last query, build the local default list, reset
                // SuggestionStatus and register the adapter as its callback.
                SuggestionWrapper.resetLastQuery();

                SuggestionAdapter.this.query = "";
                SuggestionList defaults = SuggestionAdapter.this.buildDefaultSuggestions();
                results.count = defaults.getCount();
                results.values = defaults;
                SuggestionStatus.getInstance().prepare().reset().addCallback(SuggestionAdapter.this);
                SuggestionAdapter.this.showingDefault = true;
            } else {
                // query is set before the request so that onResults can match the reply to it.
                SuggestionAdapter.this.query = constraint.toString();
                // Typed branch: SuggestionWrapper answers later through onResults. values stays
                // null, so publishResults changes nothing.
                SuggestionWrapper.getInstance(context).setCallback(SuggestionAdapter.this);
                SuggestionWrapper.getInstance(context).setInputPlacement(placement);
                SuggestionWrapper.getInstance(context).onQueryChanged(constraint);
                results.count = SuggestionAdapter.this.getCount();
                results.values = null;
                SuggestionAdapter.this.showingDefault = false;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Object values = results.values;
            if (values instanceof SuggestionList) {
                // Runs on the UI thread, so updateSuggestions applies the list at once.
                SuggestionAdapter.this.updateSuggestions((SuggestionList) values);
            }
        }
    }

    /**
     * Builds the empty-query list: an optional URL operation row, then history, then the
     * websites_and_bookmarks row. History is either one history row with its records attached
     * through setHistory, or a clearrecord header followed by each record. arrangeItems reorders
     * this list when it is applied.
     */
    protected SuggestionList buildDefaultSuggestions() {
        ArrayList<SuggestItem> items = new ArrayList<>();
        SuggestionList suggestionList = new SuggestionList();

        SuggestItem header;
        if (this.urlOperationEnabled) {
            header = new SuggestItem();
            header.type = "urloperation";
            items.add(header);
        }

        /*获取搜索记录*/
        List<SuggestItem> list = HistoryStore.loadRecords(this.context);
        // With no stored records, neither a history row nor a clearrecord row is added.
        if (list != null && list.size() > 0) {
            if (this.isHistoryMode()) {
                header = new SuggestItem();
                header.type = "history";
                items.add(header);
                suggestionList.setHistory(list);
            } else {
                //搜索记录
                header = new SuggestItem();
                header.type = "clearrecord";
                items.add(header);
                items.addAll(list);
            }
        }

        if (this.hasWebsitesAndBookmarks()) {
            header = new SuggestItem();
            header.type = "websites_and_bookmarks";
            items.add(header);
        }

        suggestionList.setItems(items);
        return suggestionList;
    }
}
