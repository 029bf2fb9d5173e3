/*
 * Presents another expandable list adapter to a list by forwarding each overridden call, including
 * observer registration, to the wrapped adapter, so groups, children, ids and views all come from
 * it. Members not overridden here keep BaseExpandableListAdapter's behaviour, which reaches the
 * wrapped data only through the forwarding methods; isEmpty, for example, goes through
 * getGroupCount.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/** Hands an expandable history adapter to a list, passing every call through. */
public class HistoryAdapterWrapper extends BaseExpandableListAdapter {

    /**
     * Set once. A null adapter makes every forwarded call throw NullPointerException.
     */
    private final BaseExpandableListAdapter adapter;

    public HistoryAdapterWrapper(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Observers are registered with the wrapped adapter, not with this class's own observable.
     * Change notifications must therefore be raised on the wrapped adapter; calling
     * notifyDataSetChanged on the wrapper reaches no observer registered through here.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }
}
