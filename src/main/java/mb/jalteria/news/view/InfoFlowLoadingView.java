/*
 * Shows a full-size loading placeholder for an information flow. It inflates a shimmer skeleton
 * plus a centred block with an image and a tip, runs the shimmer while attached, and themes both
 * for day or night. The centred block is laid out manually after the normal layout pass, moved up
 * by a scroll height that an optional listener supplies. Loading state, theme and configuration
 * changes all go through scheduleLayout, which relayouts either at once or on the next
 * message-queue turn.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mb.jalteria.news.R;
import mb.jalteria.news.view.shimmer.ShimmerFrameLayout;

import config.AppConfig;

public class InfoFlowLoadingView extends RelativeLayout {
    private View loadingRoot;
    private ShimmerFrameLayout shimmerFrame;
    private LinearLayout notInInfoFlowLayout;
    private ImageView loadingImage;
    private boolean loading;
    private TextView loadingTip;

    private LayoutChangedListener layoutChangedListener;
    /**
     * Boxed so the first applyTheme call, made while this is still null, always applies colours
     * instead of being skipped.
     */
    private Boolean nightMode;

    public void setLoading(boolean loading) {
        // Setting the same state again does nothing, which avoids a needless relayout.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        scheduleLayout();
    }

    private void scheduleLayout() {
        // The relayout is posted to the message queue only when the listener reports a non-zero
        // height; otherwise it runs immediately.
        if (layoutChangedListener != null && layoutChangedListener.getChangedScrollHeight() != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });
        } else {
            showContent();
        }
    }

    private void showContent() {
        requestLayout();
        notInInfoFlowLayout.setVisibility(View.VISIBLE);
    }


    public interface LayoutChangedListener {
        int getChangedScrollHeight();
    }

    public InfoFlowLoadingView(Context context) {
        this(context, null);
    }

    public InfoFlowLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoFlowLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The null check covers layout passes before initViews has found the centred block.
        if (notInInfoFlowLayout != null) {
            layoutContent();
        }
    }

    private void layoutContent() {
        int width = loadingRoot.getMeasuredWidth();
        // Example: root 1080x1600, not loading, listener returns 0, so the scroll height is 1600/4
        // = 400 and the usable height is 1200. A 600x300 block then lands at left 240 and top 450.
        int height = loadingRoot.getMeasuredHeight() - getScrollHeight();
        int w = notInInfoFlowLayout.getMeasuredWidth();
        int h = notInInfoFlowLayout.getMeasuredHeight();
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        int right = left + w;
        int bottom = top + h;
        notInInfoFlowLayout.layout(left, top, right, bottom);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as parent attaches the layout and returns this view, so
        // loadingRoot's measured size is this view's own size.
        loadingRoot = inflater.inflate(R.layout.layout_info_flow_loading_view, this);
        shimmerFrame = loadingRoot.findViewById(R.id.loading_view_frame);

        notInInfoFlowLayout = loadingRoot.findViewById(R.id.not_in_info_flow);
        loadingImage = (ImageView) loadingRoot.findViewById(R.id.info_flow_loading_image);
        loadingTip = (TextView) loadingRoot.findViewById(R.id.info_loading_tip);

        // Runs before any listener can be set, so this first theme pass lays out immediately.
        applyTheme(AppConfig.getInstance().isNightMode());
    }

    private int getScrollHeight() {
        // While loading, or with no listener, the block is centred in the full height. A zero
        // height from the listener falls back to a quarter of the root height.
        if (!loading && layoutChangedListener != null) {
            int changedHeight = layoutChangedListener.getChangedScrollHeight();
            if (changedHeight == 0) {
                changedHeight = loadingRoot.getMeasuredHeight() / 4;
            }
            return changedHeight;
        }
        return 0;
    }

    public void applyTheme(boolean nightMode) {
        // Repeating the current mode returns early; the first call always applies because the
        // stored mode is still null.
        if (this.nightMode != null && this.nightMode == nightMode) return;
        notInInfoFlowLayout.setBackgroundColor(getResources()
                .getColor(nightMode ? R.color.news_flow_background_night : R.color.news_flow_background));
        loadingImage.setBackgroundResource(nightMode ? R.drawable.info_flow_loading_night
                : R.drawable.info_flow_loading);
        loadingTip.setTextColor(getResources()
                .getColor(nightMode ? R.color.nf_loading_view_tips_color_night
                        : R.color.nf_loading_view_tips_color));
        scheduleLayout();
        this.nightMode = nightMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shimmerFrame != null) {
            // The shimmer runs only while attached and is stopped on detach, so it does not
            // animate off screen.
            shimmerFrame.startShimmer();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        scheduleLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shimmerFrame != null) {
            shimmerFrame.stopShimmer();
        }
    }

    public void setLayoutChangedListener(LayoutChangedListener layoutChangedListener) {
        this.layoutChangedListener = layoutChangedListener;
    }
}
