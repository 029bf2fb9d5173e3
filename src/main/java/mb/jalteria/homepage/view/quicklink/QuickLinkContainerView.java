/*
 * LinearLayout created from XML attributes whose measuring is left entirely to LinearLayout's own
 * onMeasure, with no extra layout rules of its own.
 */
package mb.jalteria.homepage.view.quicklink;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QuickLinkContainerView extends LinearLayout {

    public QuickLinkContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewTop(int top) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
