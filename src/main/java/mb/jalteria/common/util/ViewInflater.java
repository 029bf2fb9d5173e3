package mb.jalteria.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout, taking a preloaded view from ViewCache when one is there; getRoot() is the
 * view (attached to the parent when attach is true).
 */
public class ViewInflater {
    private final View root;

    private ViewInflater(View root) {
        this.root = root;
    }

    public static ViewInflater inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        View view = ViewCache.take(layoutId);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        if (attach && parent != null) {
            parent.addView(view);
        }
        return new ViewInflater(view);
    }

    public View getRoot() {
        return root;
    }
}
