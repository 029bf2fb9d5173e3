package mb.jalteria.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mb.jalteria.news.R;

/**
 * Base of the feed's empty states: inflates getLayoutId() as contentView, finds its views
 * (findViews; the picture is iv_inset), and after each layout lets the subclass place its blocks
 * (onContentLaidOut), centred above the scroll height the feed reports.
 */
public abstract class BaseEmptyView extends FrameLayout implements View.OnClickListener {

    protected View contentView;
    protected ImageView insetImage;
    protected ZalsaViaEmptyView.RefreshListener refreshListener;
    private InfoFlowLoadingView.LayoutChangedListener layoutChangedListener;
    private boolean loading;

    public BaseEmptyView(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        findViews();
        setOnClickListener(this);
    }

    protected abstract int getLayoutId();

    protected void findViews() {
        insetImage = contentView.findViewById(R.id.iv_inset);
    }

    /** Places the subclass's blocks after contentView is laid out; nothing by default. */
    protected void onContentLaidOut() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onContentLaidOut();
    }

    /**
     * The height the feed header has scrolled: 0 while loading or without a listener; a listener
     * answering 0 gives a quarter of the content height.
     */
    protected int getScrollHeight() {
        if (!loading && layoutChangedListener != null) {
            int changedHeight = layoutChangedListener.getChangedScrollHeight();
            if (changedHeight == 0) {
                changedHeight = contentView.getMeasuredHeight() / 4;
            }
            return changedHeight;
        }
        return 0;
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        requestLayout();
    }

    public void setLayoutChangedListener(InfoFlowLoadingView.LayoutChangedListener listener) {
        this.layoutChangedListener = listener;
    }

    public void setOnRefreshListener(ZalsaViaEmptyView.RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void applyNightBackground(boolean nightMode) {
        setBackgroundColor(getResources().getColor(
                nightMode ? R.color.news_flow_background_night : R.color.news_flow_background));
    }
}
