/*
 * Bottom-anchored, full-width dialog whose progress bar advances on a timer rather than from real
 * progress, signalling that a fetch is under way. A runnable reposts itself on the main-thread
 * handler every second while the dialog is showing, so the timer chain lives only as long as the
 * dialog is visible. The constructor starts the chain, show restarts it, and dismiss removes it;
 * touches outside the dialog do not close it.
 */
package browser.video;

import app.util.MainThread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.m.jalteria.mini.R;

public class ProgressDialog extends Dialog {
    private Activity activity;
    private ProgressBar progressBar;
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Once the dialog is hidden the runnable stops reposting itself, ending the chain
            // until show posts it again.
            if (isShowing()) {
                int progress = progressBar.getProgress() + 28;
                // Starting from 0 the bar reads 28, 56, 84, then 112 is clamped to 99 and stays
                // there, so it never shows completion.
                if (progress >= 100) {
                    progress = 99;
                }
                progressBar.setProgress(progress);
                MainThread.postDelayed(progressUpdater, 1000);
            }
        }
    };

    public ProgressDialog(Activity activity) {
        super(activity, R.style.DefaultBrowserSettingStyle);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.fetch_webpage_video_dialog, null);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // 设置弹窗位置在底部
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 应用更新后的 LayoutParams
            dialogWindow.setAttributes(lp);
        }

        progressBar = contentView.findViewById(R.id.progress_bar);
        MainThread.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        MainThread.getHandler().removeCallbacks(progressUpdater);
    }

    @Override
    public void show() {
        // Showing is skipped when the owning activity is missing, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        super.show();
        // Removing before posting keeps one timer chain, because the constructor has already
        // posted one that may still be pending.
        MainThread.getHandler().removeCallbacks(progressUpdater);
        MainThread.postDelayed(progressUpdater, 1000);
        // 设置Dialog不会因为点击屏幕其他地方而消失
        this.setCanceledOnTouchOutside(false);
    }
}
