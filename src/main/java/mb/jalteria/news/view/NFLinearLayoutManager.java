/*
 * Lays out a RecyclerView linearly but absorbs IndexOutOfBoundsException thrown during child
 * layout. This usually means adapter data and layout state disagree. When that happens it queues a
 * full adapter refresh for the next animation frame and reports an analytics event. setAdapter
 * must be given the same adapter the RecyclerView uses, or no refresh is queued.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

public class NFLinearLayoutManager extends LinearLayoutManager {

    /**
     * Held only so the recovery path can call notifyDataSetChanged; null until setAdapter is
     * called.
     */
    private RecyclerView.Adapter adapter;

    public NFLinearLayoutManager(Context context) {
        super(context);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public NFLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // Tells the adapter passed to setAdapter, after this layout, that all data changed, so
            // the next pass rebinds everything. Exceptions of other types still propagate.
            if (adapter != null) {
                postOnAnimation(adapter::notifyDataSetChanged);
            }
            // The event always carries a parameter map, which is empty when the exception has no
            // cause.
            Map<String, String> map = new HashMap<>();
            if (e.getCause() != null) {
                map.put("cause", e.getCause().toString());
            }
            AnalyticsReporter.reportEventWithParams("rv_crashed", map);
        }
    }
}
