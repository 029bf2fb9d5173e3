package mb.jalteria.news.infoflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The feed's outer column (channel header above the feed pages). Its vertical scroll is how far
 * the header has moved off screen; the feed's empty and loading states centre themselves in the
 * space left below it.
 */
public class NewInfoFlowLayout extends LinearLayout {

    public NewInfoFlowLayout(Context context) {
        this(context, null);
    }

    public NewInfoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How far the header has scrolled up, in pixels. */
    public int getScrollHeight() {
        return getScrollY();
    }
}
