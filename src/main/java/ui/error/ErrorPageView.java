/*
 * Inflates a full-size error page with a reload button, tip text and image, and keeps its colors
 * and image in step with night mode while attached. attachTo applies the current mode, subscribes
 * to night-mode broadcasts and adds the page to a parent. detach unsubscribes and removes it.
 * Clicking reload notifies the listener and then detaches the page.
 */
package ui.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;

import core.registry.ListenerBroadcaster;

import mb.jalteria.common_business.R;

import ui.nightmode.NightModeListener;

public class ErrorPageView implements View.OnClickListener, NightModeListener {
    private View rootView;
    private Button reloadButton;
    private TextView tipText;
    private ImageView imageView;
    private Context context;
    private ErrorPageListener listener;

    public ErrorPageView(Context context, ErrorPageListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's own layout params are not applied; attachTo
        // supplies match-parent params instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_business_web_error_page, null);
        reloadButton = rootView.findViewById(R.id.error_page_reload);
        reloadButton.setOnClickListener(this);
        tipText = rootView.findViewById(R.id.error_page_tip);
        imageView = rootView.findViewById(R.id.error_page_image_view);
    }

    public void detach() {
        ListenerBroadcaster.removeListener(NightModeListener.class, this);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void attachTo(ViewGroup parentView) {
        // This early return also keeps the night-mode listener from being registered a second
        // time.
        if (rootView.getParent() == parentView) {//若已经attach到父view就不再添加
            return;
        }
        boolean nightMode = AppConfig.getInstance().isNightMode();
        // Applies the current mode before registering, so the page looks right even if no
        // broadcast arrives while it is shown.
        onNightModeChanged(nightMode);
        ListenerBroadcaster.addListener(NightModeListener.class, this);
        // -1 for both width and height is MATCH_PARENT, so the page covers the parent.
        parentView.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        rootView.setBackgroundColor(context.getResources().getColor(nightMode ? R.color.common_business_bg_night : R.color.common_business_white));
        int reloadTextColor = nightMode ? R.color.common_business_error_page_reload_night : R.color.common_business_error_page_reload;
        reloadButton.setTextColor(context.getResources().getColor(reloadTextColor));
        int tipColor = nightMode ? R.color.common_business_error_page_tip_night : R.color.common_business_error_page_tip;
        tipText.setTextColor(context.getResources().getColor(tipColor));

        int reloadBgResId = nightMode ? R.drawable.common_business_error_page_img_night : R.drawable.common_business_error_page_img;
        imageView.setImageResource(reloadBgResId);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a click does nothing and the page stays attached.
        if (listener != null) {
            listener.onReload();
            // Detaches after the callback, so the listener still sees the page in its parent
            // during onReload.
            detach();
        }
    }

    public interface ErrorPageListener {
        void onReload();
    }
}
