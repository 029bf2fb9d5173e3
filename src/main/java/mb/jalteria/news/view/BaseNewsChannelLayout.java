/*
 * Keeps one horizontal LinearLayout of tab views inside the scroll view; populateTabs rebuilds it
 * from the ViewPager's adapter through the subclass hook createTab. Selection arrives from two
 * sides: a tap on a tab and the pager's onPageSelected both go through selectTab. selectTab
 * records selectedPosition, marks each child, re-binds every tab through bindTab, calls
 * onTabSelected and then invalidates. onDraw reads selectedPosition to paint the underline beneath
 * the matching child. No tab exists until setViewPager is called, because populateTabs leaves the
 * strip empty without a pager and an adapter.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable strip of channel tabs bound to a ViewPager: one tab per page (made by createTab),
 * a tap selects the page, paging selects the tab, and a line is drawn under the selected tab.
 * D is the tab data source handed to the subclass hooks.
 */
public abstract class BaseNewsChannelLayout<D> extends HorizontalScrollView {

    public interface TabView {
        void setActive(boolean isActive);

        int getLineReferPaddingLeft();

        int getLineReferPaddingRight();

        View getCustomView();

        TextView getTextView();
    }

    public interface TabChangeListener {
        void onPageSelected(int position);

        void onTabSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Subclasses read this in bindTab; setNightMode stores it and then re-binds every tab so the
     * new value takes effect.
     */
    protected boolean nightMode;
    /** Nonzero while the data source's custom text colours apply (see bindTab). */
    protected int textColorState;

    private final LinearLayout tabContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private D dataSource;
    private TabChangeListener tabChangeListener;
    /**
     * Index of the selected tab. setViewPager sets it before any tab exists, populateTabs clamps
     * it to the page count, and onDraw uses it to find the underlined child.
     */
    private int selectedPosition;

    /**
     * Kept in a field so that setViewPager can remove this exact instance from a previous pager
     * before it registers on a new one. Swiping to a page re-selects the matching tab and then
     * forwards the event to tabChangeListener.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (tabChangeListener != null) {
                tabChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tab is selected before the listener runs, so the listener already sees the new
            // value from getSelectedTabPosition.
            selectTab(position);
            if (tabChangeListener != null) {
                tabChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (tabChangeListener != null) {
                tabChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public BaseNewsChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // When the tabs together are narrower than the strip, the container is stretched to the
        // strip's full width.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, and a ViewGroup skips onDraw by default; without
        // this line the underline is never painted.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The underline colour is fixed here and nothing else changes it.
        linePaint.setColor(Color.parseColor("#FF4A90E2"));
    }

    protected abstract TabView createTab(PagerAdapter adapter, D dataSource, int position);

    protected abstract void onTabSelected(D dataSource, int position);

    protected abstract void bindTab(View view, D dataSource, int position, int selectedTabPosition);

    /**
     * position is the initial selection; it is applied once populateTabs has built the tabs.
     */
    public void setViewPager(ViewPager viewPager, D dataSource, int position) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.dataSource = dataSource;
        this.selectedPosition = position;
        viewPager.addOnPageChangeListener(pageListener);
        populateTabs();
    }

    public TabChangeListener getTabChangeListener() {
        return tabChangeListener;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void populateTabs() {
        // Old tabs are removed first, so a missing pager or adapter leaves the strip empty rather
        // than stale.
        tabContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = createTab(adapter, dataSource, i);
            View view = tab.getCustomView();
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabSelected(position);
                    }
                }
            });
            // Tabs take their natural width, so the strip scrolls once they are wider than the
            // view.
            tabContainer.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps the stored position into the page range. For example, position 7 with 5 pages
        // selects 4. With 0 pages, selectTab(0) finds no child, so onDraw draws nothing.
        selectTab(Math.min(selectedPosition, Math.max(0, adapter.getCount() - 1)));
    }

    /**
     * There is no bounds check here. An out-of-range position leaves every child unselected, and
     * onDraw then finds no child to underline.
     */
    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            child.setSelected(i == position);
            // Only a custom view that itself implements TabView gets setActive; any other view
            // gets only setSelected and bindTab.
            if (child instanceof TabView) {
                ((TabView) child).setActive(i == position);
            }
            // Every tab is re-bound, not just the old and new selections, so bindTab can style
            // each one against selectedTabPosition.
            bindTab(child, dataSource, i, position);
        }
        onTabSelected(dataSource, position);
        invalidate();
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /**
     * Re-binds each tab under the current selection without calling onTabSelected.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            bindTab(tabContainer.getChildAt(i), dataSource, i, selectedPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index outside the children, and in that case no line is
        // drawn.
        View selected = tabContainer.getChildAt(selectedPosition);
        if (selected == null) {
            return;
        }
        int left = selected.getLeft();
        int right = selected.getRight();
        if (selected instanceof TabView) {
            // The padding values narrow the line inside the tab. For a tab spanning 100 to 200
            // with paddings of 20 and 20, the line runs from 120 to 180.
            left += ((TabView) selected).getLineReferPaddingLeft();
            right -= ((TabView) selected).getLineReferPaddingRight();
        }
        // The line is 2dp thick and sits on the bottom edge. At density 3 that is 6px, drawn from
        // getHeight() - 6 to getHeight().
        int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }
}
