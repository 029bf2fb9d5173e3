/*
 * A pager subclass whose getCanScroll always returns false, leaving page changes to setCurrentItem
 * calls such as the host's selectTab.
 */
package mb.jalteria.homepage;

import android.content.Context;
import android.util.AttributeSet;

import mb.jalteria.ui.widget.CustomViewPager;

public class HomeViewPager extends CustomViewPager {

    public HomeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean getCanScroll() {
        return false;
    }
}
