package mb.support.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The top bar of an edit mode (button1, title and button2 are its children in the layout). The
 * split background and the menu height apply to the split bar: the ActionBarContainer beside it.
 */
public class ActionBarContextView extends LinearLayout {
    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplitBackground(Drawable drawable) {
        View split = findSplitBar();
        if (split != null) {
            split.setBackground(drawable);
        }
    }

    public void setNoSplitMenuHeight(int height) {
        View split = findSplitBar();
        if (split != null) {
            split.getLayoutParams().height = height;
            split.requestLayout();
        }
    }

    private View findSplitBar() {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ActionBarContainer) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
