package mb.support.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bottom (split) bar of an edit mode: a row of menu buttons. */
public class ActionBarContainer extends LinearLayout {
    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPrimaryBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setSplitBackground(Drawable drawable) {
        setBackground(drawable);
    }
}
