/*
 * Renders one tab as a text label plus a dot indicator, both taken from an inflated layout. A
 * stored grayscale flag tints the label's compound drawables with a darkening colour matrix, and
 * show() and hide() apply the flag again whenever the label's visibility changes. The two padding
 * methods make room for the dot on one side, based on the layout direction.
 */
package mb.jalteria.news.view;

import app.util.BrowserBootstrap;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mb.jalteria.news.ColorMatrices;
import mb.jalteria.news.R;

public class RedDotTab extends LinearLayout implements BaseNewsChannelLayout.TabView {

    private TextView textView;
    private View dotView;
    private boolean grayscale;

    public RedDotTab(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.reddot_view, this);
        textView = findViewById(R.id.reddot_text_view);
        dotView = findViewById(R.id.reddot);
    }

    private boolean isRtl() {
        return BrowserBootstrap.isRtl();
    }

    /**
     * A new filter is built on each call. When grayscale is off it returns null, which takes any
     * filter off the drawables and gives them back their own colours.
     */
    private ColorFilter getColorFilter() {
        return grayscale ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
    }

    public void hide() {
        textView.setVisibility(GONE);
        setGrayscale(grayscale);
    }

    @Override
    public void setActive(boolean isActive) {

    }

    /**
     * The flag is saved even while the label is hidden and only applied while it is visible.
     * show() applies it again, so a hidden tab picks up the latest value once it is shown.
     */
    public void setGrayscale(boolean isGrayscale) {
        grayscale = isGrayscale;
        if(textView.getVisibility() == VISIBLE) {
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if(drawable != null) {
                    drawable.setColorFilter(getColorFilter());
                }
            }
        }
    }

    public void show() {
        textView.setVisibility(VISIBLE);
        setGrayscale(grayscale);
    }

    @Override
    public int getLineReferPaddingLeft() {
        if (dotView.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int i = 0;
        // Example: a visible dot 8 px wide with a 4 px start margin gives 12 in right-to-left
        // layouts and 0 in left-to-right ones. The right-side method below returns -12 in
        // left-to-right layouts.
        if (isRtl()) {
            i = dotView.getWidth()
                + ((ViewGroup.MarginLayoutParams) dotView.getLayoutParams()).getMarginStart();
        }
        return i;
    }

    @Override
    public int getLineReferPaddingRight() {
        if (dotView.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int i = 0;
        if (!isRtl()) {
            i = -dotView.getWidth()
                - ((ViewGroup.MarginLayoutParams) dotView.getLayoutParams()).getMarginStart();
        }
        return i;
    }

    @Override
    public View getCustomView() {
        return this;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    public void setCompoundDrawablePadding(int padding) {
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * The icon argument is never used. The call only hides the text label.
     */
    public void setImage(Drawable icon) {
        hide();
    }

    public void setShouldShowRedDot(boolean isShow) {
        dotView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setText(String text) {
        show();
        textView.setText(text);
    }
}
