package mb.jalteria.common.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Views inflated ahead of time, by layout id. preload fills the pool (layout params from the
 * given parent), take hands one out (null when empty), release drops the pool of a layout.
 */
public class ViewCache {
    private static final SparseArray<ArrayList<View>> pools = new SparseArray<>();

    public static synchronized void preload(Context context, int layoutId, ViewGroup parent, int count) {
        ArrayList<View> pool = pools.get(layoutId);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(layoutId, pool);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        while (pool.size() < count) {
            pool.add(inflater.inflate(layoutId, parent, false));
        }
    }

    public static synchronized View take(int layoutId) {
        ArrayList<View> pool = pools.get(layoutId);
        if (pool == null || pool.isEmpty()) {
            return null;
        }
        return pool.remove(pool.size() - 1);
    }

    public static synchronized void release(int layoutId) {
        pools.remove(layoutId);
    }
}
