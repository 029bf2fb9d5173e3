/*
 * Empty-state page for a failed feed load that swaps between a retry block and a loading block.
 * Tapping refresh switches to loading and notifies the refresh listener; stopRefreshing switches
 * back. Both blocks are centred by hand after the base layout, moved up by the base scroll height.
 * Night mode restyles the tip, the button, the loading text, the image and the progress drawable.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import mb.jalteria.news.R;

public class ZalsaViaEmptyView extends BaseEmptyView {

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Starts false, so the first call to setRefreshing(false) changes nothing.
     */
    private boolean refreshing = false;

    private View loadingLayout;
    private View refreshLayout;

    private ProgressBar progressBar;
    private TextView loadingText;
    private TextView titleText;
    private TextView refreshButton;


    public ZalsaViaEmptyView(Context context) {
        super(context);
    }

    private void requestRefresh() {
        // The loading block is shown before the listener runs, and the listener is still called
        // when the page was already refreshing.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void onContentLaidOut() {
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight() - getScrollHeight();

        int lw, lh, lx, ly;
        // Only visible blocks are repositioned. Example: content 1080x1600 with a scroll height of
        // 400 gives height 1200, and a 600x300 block goes to left 240 and top 450.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            lw = refreshLayout.getMeasuredWidth();
            lh = refreshLayout.getMeasuredHeight();
            lx = (w - lw) / 2;
            ly = (h - lh) / 2;
            refreshLayout.layout(lx, ly, lx + lw, ly + lh);
        }

        if (loadingLayout.getVisibility() == View.VISIBLE) {
            lw = loadingLayout.getMeasuredWidth();
            lh = loadingLayout.getMeasuredHeight();
            lx = (w - lw) / 2;
            ly = (h - lh) / 2;
            loadingLayout.layout(lx, ly, lx + lw, ly + lh);
        }
    }

    private void updateTexts() {
        titleText.setText(R.string.could_not_load_data);
        refreshButton.setText(R.string.refresh);
        loadingText.setText(R.string.news_loading);
    }

    private void setRefreshing(boolean refreshing) {
        // Repeated calls with the same state are ignored, so visibility and texts change only on a
        // real toggle.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        updateTexts();
        // The refresh block becomes INVISIBLE rather than GONE, so it keeps its measured size and
        // position while loading is shown.
        refreshLayout.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        // 无数据 加载
        loadingLayout.setVisibility(!refreshing ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void findViews() {
        super.findViews();
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        loadingLayout = contentView.findViewById(R.id.loading_layout);
        titleText = contentView.findViewById(R.id.tv_tip);
        refreshButton = contentView.findViewById(R.id.btn_refresh);
        loadingText = contentView.findViewById(R.id.tv_loading);
        progressBar = contentView.findViewById(R.id.pb_loading);
        // Clicks from the refresh button come to this view's onClick, which checks the id.
        refreshButton.setOnClickListener(this);
        updateTexts();
    }

    @Override
    public void applyNightBackground(boolean nightMode) {
        super.applyNightBackground(nightMode);
        Resources res = getResources();
        titleText.setTextColor(res.getColor(nightMode ? R.color.common_business_error_page_tip_night : R.color.common_business_error_page_tip));
        refreshButton.setBackgroundResource(nightMode ? R.drawable.bg_hot_words_night : R.drawable.common_business_bg_error_page_reload_btn);
        refreshButton.setTextColor(res.getColor(nightMode ? R.color.common_business_error_page_reload_night : R.color.common_business_error_page_reload));
        loadingText.setTextColor(res.getColor(nightMode ? R.color.nf_loading_view_tips_color_night : R.color.nf_loading_view_tips_color));
        insetImage.setImageResource(nightMode ? R.drawable.common_business_error_page_img_night : R.drawable.common_business_error_page_img);
        // The progress drawable is replaced only when one exists; the new one takes over the old
        // bounds so its size stays the same.
        if (progressBar.getIndeterminateDrawable() != null) {
            Drawable newDrawable = res.getDrawable(nightMode ? R.drawable.nf_empty_loading_refresh_progress_night : R.drawable.nf_empty_loading_refresh_progress);
            newDrawable.setBounds(progressBar.getIndeterminateDrawable().getBounds());
            progressBar.setIndeterminateDrawable(newDrawable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_flow_empty_view;
    }

    public void stopRefreshing() {
        // Shows the retry block again; it does nothing if no refresh is in progress.
        setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refresh) {
            requestRefresh();
        }
    }
}
