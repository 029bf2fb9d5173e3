/*
 * Inflates the loading layout into the given parent when the base StateView constructor runs; it
 * keeps no listeners or state of its own.
 */
package mb.jalteria.exo.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mb.jalteria.exo.R;

// 类用于显示加载状态视图，继承自 StateView
public class LoadingStateView extends StateView {

    // 构造函数，初始化 LoadingStateView
    public LoadingStateView(ViewGroup parent) {
        super(parent);
    }

    // 创建加载状态视图并返回
    @Override
    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_loadding, parent);
    }
}
