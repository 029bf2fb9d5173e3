/*
 * Supplies the layout and state view ids for the adapter library's load-more footer, and restyles
 * the footer each time it is bound. The nightMode flag set through setNightMode is read only in
 * convert, so a change shows on the footer's next bind.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import mb.jalteria.news.R;

public class NewsLoadMoreView extends LoadMoreView {

    private boolean nightMode = false;
    private Context context;

    public NewsLoadMoreView(Context context) {
        this.context = context;
    }

    private int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    private void setItemAlpha(BaseViewHolder holder, int viewId) {
        View view = holder.getView(viewId);
        if (view != null) {
            // In night mode the progress view is dimmed to half opacity rather than recolored. A
            // layout without that view is skipped.
            view.setAlpha(nightMode ? 0.5f : 1.f);
        }
    }

    private void setTextRes(BaseViewHolder holder, int viewId, int textId) {
        holder.setText(viewId, context.getResources().getString(textId));
    }

    private void setTextColorTheme(BaseViewHolder holder, int viewId) {
        holder.setTextColor(viewId,
                getColor(nightMode ? R.color.refresh_success_text_color_night : R.color.refresh_success_text_color));
    }

    @Override public void convert(BaseViewHolder holder) {
        // The base class binds the footer first, so the colors, texts and alpha below are applied
        // on top of its work.
        super.convert(holder);
        setTextColorTheme(holder, R.id.loading_text);
        setTextColorTheme(holder, R.id.tv_prompt);
        setTextRes(holder, R.id.loading_text, R.string.news_loading);
        setTextRes(holder, R.id.tv_prompt, R.string.news_load_failed);
        setItemAlpha(holder, R.id.loading_progress);
    }

    public void setNightMode(boolean enabled) {
        this.nightMode = enabled;
    }

    @Override public int getLayoutId() {
        return R.layout.news_flow_load_more;
    }

    /**
     * Returning true makes the library hide the end-of-list view instead of showing it once
     * loading has ended.
     */
    @Override public boolean isLoadEndGone() {
        return true;
    }

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
