/*
 * Base for state panels: its constructor stores whatever createView returns for the parent, so
 * subclasses must override createView.
 */
package mb.jalteria.exo.player;

import android.view.View;
import android.view.ViewGroup;

// 类用于表示视图状态，例如加载中、错误等
public class StateView {
    private View contentView;
    public StateView(ViewGroup parent) {
        contentView = createView(parent);
    }

    // 创建视图并返回，由子类实现
    protected View createView(ViewGroup parent) {
        throw null;
    }

}
