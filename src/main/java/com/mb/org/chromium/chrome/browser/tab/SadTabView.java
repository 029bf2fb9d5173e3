/*
 * Decides on every measure pass whether the sad-tab reload button stretches across the full width
 * or wraps its content and sits at the end edge. The choice is written into the button's
 * LinearLayout parameters, and only then does the scroll view measure its children, so the new
 * layout takes effect in the same pass.
 */
package com.mb.org.chromium.chrome.browser.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.widget.ButtonCompat;

/**
 * Sad tab view. Stretches its reload button across the width on narrow portrait layouts,
 * or when the button is wider than the available space.
 */
public class SadTabView extends ScrollView {
    private static final float MAX_TAB_CRASHED_WIDTH_DP = 620.0F;
    private int maxWidth;
    private float density;

    public SadTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The 620dp cap is converted to pixels once; for example, a density of 2.0 gives a
        // maxWidth of 1240 px.
        maxWidth = (int) (MAX_TAB_CRASHED_WIDTH_DP * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        ButtonCompat button = (ButtonCompat) findViewById(R.id.sad_tab_reload_button);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        // The button stretches when the view is portrait or square and no wider than maxWidth, or
        // when the button's last laid-out width exceeds the space; before the first layout
        // getWidth() is 0, so only the first test can apply.
        if ((width <= height && width <= maxWidth) || button.getWidth() > width) {
            // -1 is MATCH_PARENT and gravity 7 is FILL_HORIZONTAL.
            layoutParams.width = -1;
            layoutParams.gravity = 7;
        } else {
            // -2 is WRAP_CONTENT and 8388613 is Gravity.END.
            layoutParams.width = -2;
            layoutParams.gravity = 8388613;
        }
        button.setLayoutParams(layoutParams);
        // The parameters must be set before super.onMeasure so that children are measured with
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
