/*
 * Wraps a HistoryViewNoTitle created in initView and forwards its item selection, action and clear
 * events to the base view's actionListener, dropping them when no listener is set. Night and
 * incognito mode are passed down to the inner view. Each history action also reports a
 * click_search_history analytics event.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;

import app.analytics.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

public class SuggestionViewHistory extends BaseSuggestionView implements HistoryViewNoTitle.HistoryActionListener {
    private HistoryViewNoTitle historyView;

    public SuggestionViewHistory(Context context) {
        super(context);
    }

    public boolean isEmpty() {
        // Relies on initView having created historyView; empty means the inner view holds no child
        // views.
        return historyView.getChildCount() == 0;
    }

    @Override
    protected void initView() {
        historyView = new HistoryViewNoTitle(context);
        historyView.setOnActionListener(this);
        addView(historyView);
    }

    public void setItems(List<SuggestItem> items) {
        // The inner view receives a shallow copy, so later changes to the caller's list do not
        // reach it.
        historyView.setItems(new ArrayList<SuggestItem>(items));
    }

    @Override
    public void setNightMode(boolean night) {
        super.setNightMode(night);
        historyView.setNightMode(night);
    }

    @Override
    public void setIncognitoMode(boolean incognito) {
        super.setIncognitoMode(incognito);
        historyView.setIncognitoMode(incognito);
    }

    public void exitEditing(boolean landscape) {
        historyView.exitEditing(landscape);
    }

    @Override
    public void onItemSelected(Object obj) {
        if (actionListener != null) {
            actionListener.onItemSelected(obj);
        }
    }

    @Override
    public void onAction(String url, String refer, String originUrl) {
        if (actionListener != null) {
            actionListener.onAction(url, refer, originUrl);            
        }
        // Reported even when no listener is set.
        AnalyticsReporter.reportSearchPageOp("click_search_history");        
    }

    @Override
    public void onClearHistory() {
        if (actionListener != null) {
            actionListener.onClear();
        }
    }
}
