/*
 * Pager adapter over a list of views in which each page's object is its own view, so
 * isViewFromObject compares identity. Views are added, and removed by index, through this adapter.
 * After a change, getItemPosition reports a kept view at its new index and a removed one as
 * POSITION_NONE, which makes the pager drop it.
 */
package app.webview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiWebViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addView(View view) {
        views.add(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object != null && views.contains(object)) {
            return views.indexOf(object);
        }
        return POSITION_NONE;
    }

    public View getView(int position) {
        // Out-of-range positions are logged and give null instead of throwing.
        if (position < 0 || position >= views.size()) {
            Log.e("MiWebViewPagerAdapter", "Invalid position:" + position + " mViews size:" + views.size());
            return null;
        } else
            return views.get(position);
    }

    public View removeView(int position) {
        if (position < 0 || position >= views.size()) {
            Log.e("MiWebViewPagerAdapter", "Invalid position:" + position + " mViews size:" + views.size());
            return null;
        } else
            return views.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent yet, or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
