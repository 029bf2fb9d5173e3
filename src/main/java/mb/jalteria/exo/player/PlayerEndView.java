/*
 * Inflates an end-of-playback layout into itself and wires its retry button to the RetryCallback
 * last set; PlayView sets itself, so a click leads to its onReplay.
 */
package mb.jalteria.exo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mb.jalteria.exo.R;


/**
 * 播放结束视图
 * 1. 默认仅有重播按钮。
 * 2. 子类可通过覆盖getLayoutId方法提供自定义布局。
 *
 */
public class PlayerEndView extends RelativeLayout {
    protected RetryCallback endCallback;

    public PlayerEndView(Context context) {
        super(context);
        setupViews();
    }

    protected void setupViews() {
        // Runs from the constructors, so an overriding getLayoutId executes before subclass fields
        // are initialized and must not rely on them. The layout must contain retry_btn or this
        // step fails.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        // Given a root, inflate returns this view, so the background covers the whole end view.
        view.setBackgroundColor(getContext().getResources().getColor(R.color.color_cover_bg));
        view.findViewById(R.id.retry_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endCallback != null) {
                    endCallback.onReplay();
                }
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.layout_end;
    }

    public PlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public interface RetryCallback {
        void onReplay();
    }

    /**
     * 扩展回调接口
     */
    public interface ExtendedEndViewCallback extends RetryCallback {
        /**
         * 当前状态更改时通知，参见PlayView.setPlayerState
         */
        void onStateChanged(int state);
    }
    public void setEndViewCallbackListener(RetryCallback callback) {
        endCallback = callback;
    }
}
