/*
 * A suggestion-row view offering two actions, copy URL and create QR code, reported to an
 * OperationListener. initView inflates the row into this view, wires both buttons to onClick and
 * creates the Handler. Each click posts its task through that Handler instead of calling the
 * listener inline. setNightMode swaps the icons, text colors and button backgrounds between the
 * day and night resources.
 */
package com.mb.org.chromium.chrome.browser.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.BaseSuggestionView;

public class UrlOperationView extends BaseSuggestionView
        implements View.OnClickListener {

    private TextView copyUrlView;
    private TextView qrCodeView;

    private View maskView;
    private View copyQrLayout;
    private OperationListener listener;
    private Handler mHandler;

    private CopyUrlTask copyUrlTask = new CopyUrlTask();
    private QrCodeTask qrCodeTask = new QrCodeTask();

    public UrlOperationView(Context context) {
        super(context);
    }

    /**
     * The day and night branches apply the same resource pairs to both buttons, so the two actions
     * always look alike in either mode.
     */
    @Override
    public void setNightMode(boolean isNightMode) {
        super.setNightMode(isNightMode);
        Resources resources = getResources();
        setBackgroundResource(getBackgroundResource());
        copyUrlView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(isNightMode ? R.drawable.copy_url_night : R.drawable.ic_copy_url), null, null, null);
        qrCodeView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(isNightMode ? R.drawable.create_qr_code_night : R.drawable.ic_create_qr_code), null, null, null);
        copyUrlView.setTextColor(context.getResources().getColorStateList(isNightMode ? R.color.copy_qr_text_color_night : R.color.copy_qr_text_color));
        qrCodeView.setTextColor(context.getResources().getColorStateList(isNightMode ? R.color.copy_qr_text_color_night : R.color.copy_qr_text_color));
        copyUrlView.setBackgroundResource(isNightMode ? R.drawable.bg_hot_words_night : R.drawable.bg_hot_words);
        qrCodeView.setBackgroundResource(isNightMode ? R.drawable.bg_hot_words_night : R.drawable.bg_hot_words);
    }

    /**
     * mHandler is created here, so both tasks' cancel and schedule depend on initView having run
     * before the first click.
     */
    @Override
    protected void initView() {
        context.getResources().getDimension(R.dimen.toolbar_tips_height);
        // Passing this as the root attaches the inflated layout directly, so the findViewById
        // calls below search the inflated children.
        maskView = View.inflate(context, R.layout.mb_qr_mask_view,this);
        setBackgroundResource(getBackgroundResource());
        copyQrLayout = findViewById(R.id.copy_qr_layout);
        copyUrlView = findViewById(R.id.copy_url);
        qrCodeView = findViewById(R.id.qr_code);
        copyUrlView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        mHandler = new Handler();
    }

    /**
     * The listener is not called here; it runs on a later Handler message, after the click
     * dispatch has finished.
     */
    @Override
    public void onClick(View v) {
        if (v == copyUrlView) {
            copyUrlTask.schedule();
        } else if (v == qrCodeView) {
            qrCodeTask.schedule();
        }
    }

    public void setUrlOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public interface OperationListener {
        void onCopyUrlClicked();
        void onQrCodeClicked();
    }

    /**
     * A single reused instance, so removing and re-posting it keeps at most one copy callback
     * pending. Taps that arrive before the Handler runs collapse into one call.
     */
    private class CopyUrlTask implements Runnable {

        public void cancel() {
            mHandler.removeCallbacks(this);
        }

        public void schedule() {
            cancel();
            mHandler.post(this);
        }

        @Override
        public void run() {
            // The listener is read when the task runs, not when it was scheduled. A listener
            // cleared in between receives nothing.
            if (listener != null) {
                listener.onCopyUrlClicked();
            }
        }
    }

    /**
     * Same scheduling rule as CopyUrlTask, but it invokes onQrCodeClicked.
     */
    private class QrCodeTask implements Runnable {

        public void cancel() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onQrCodeClicked();
            }
        }

        public void schedule() {
            cancel();
            mHandler.post(this);
        }
    }
}
