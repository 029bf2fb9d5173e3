/*
 * Builds an error panel inside a given parent and forwards taps on its retry button to an optional
 * listener. The base StateView constructor calls createView, so the panel is inflated during
 * construction, and a listener can only be attached afterwards through setRetryListener.
 */
package mb.jalteria.exo.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mb.jalteria.exo.R;

// 类用于显示错误状态视图，继承自 StateView
public class ErrorStateView extends StateView{

    // 定义重试事件监听器接口
    public interface RetryListener{
        void onRetry();
    }

    // 私有成员变量，用于存储重试事件监听器
    private RetryListener retryListener;

    // 构造函数，初始化 ErrorStateView
    public ErrorStateView(ViewGroup parent) {
        super(parent);
    }

    // 创建错误状态视图并返回
    @Override
    protected View createView(ViewGroup parent) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_error, parent);
        // Because inflate attaches the layout to parent, it returns parent itself, so this lookup
        // searches the whole parent.
        TextView view = (TextView) contentView.findViewById(R.id.retry_btn);
        // 给重试按钮设置点击监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时触发重试事件
                if (null != retryListener){
                    retryListener.onRetry();
                }
            }
        });
        return contentView;
    }

    // 设置重试事件监听器
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

}
