/*
 * Decides whether the content can still scroll up, so that the pull-to-refresh gesture can give
 * way to it. A RelativeLayout target is replaced by the last RecyclerView among its direct
 * children, and other targets are checked as they are.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import mb.jalteria.ui.widget.EasyRefreshLayout;

public class YtbRefreshLayout extends EasyRefreshLayout {

    public YtbRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A RelativeLayout target is checked through its RecyclerView child
    @Override protected boolean canChildScrollUp() {
        boolean ret = false;
        // Below API 14, a list counts as scrolled when its first visible item is past position 0
        // or its first child's top lies above the top padding. Other views also count when
        // getScrollY is positive.
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 ||
                        absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                View mTarget = target;
                if (mTarget instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) mTarget;
                    // The loop does not stop at a match, so with several RecyclerView children the
                    // last one is checked. With none, the RelativeLayout itself is checked.
                    for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                        View view = relativeLayout.getChildAt(i);
                        if (view instanceof RecyclerView) {
                            mTarget = view;
                        }
                    }
                }
                ret = ViewCompat.canScrollVertically(mTarget, -1) || mTarget.getScrollY() > 0;
            }
        } else {
            View mTarget = target;
            if (mTarget instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) mTarget;
                for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                    View view = relativeLayout.getChildAt(i);
                    if (view instanceof RecyclerView) {
                        mTarget = view;
                    }
                }
            }
            // Direction -1 asks whether the view can still scroll toward its top; true means the
            // content is not at its start.
            ret = ViewCompat.canScrollVertically(mTarget, -1);
        }
        return ret;
    }
}
