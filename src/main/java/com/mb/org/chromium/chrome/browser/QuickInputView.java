/*
 * Row of shortcut buttons for www, com, org, paste and an incognito toggle. Their text is sent to
 * the registered HomeEventListener, and each click is reported to analytics with positions 1 to 5.
 * The row is positioned at the bottom of the visible window and shown only while auxShown is true
 * and keyboardShown is false. At construction, the view subscribes itself to network, clipboard,
 * night mode and keyboard broadcasts, and unregisterListeners removes those four subscriptions.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsReporter;

import com.m.jalteria.mini.R;

import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.ConfigUtils;
import mb.jalteria.common.util.ToastUtils;

import service.ClipboardObserver;
import services.ConfigProvider;
import service.HomeEventListener;
import listeners.IncognitoProvider;
import service.KeyboardObserver;
import app.network.NetworkStateListener;
import app.nightmode.NightModeObserver;

public class QuickInputView extends ConstraintLayout implements View.OnClickListener, NetworkStateListener, ClipboardObserver, NightModeObserver, KeyboardObserver {
    private Rect windowRect = new Rect();
    private boolean nightMode = false;

    private boolean auxShown = false;
    /**
     * Starts true, so the view stays hidden until an explicit setKeyboardShown(false) arrives.
     */
    private boolean keyboardShown = true;
    private String pasteText;
    private View pasteButton;
    private ImageView incognitoButton;

    public QuickInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.quick_input_view, this);
        bindViews();
    }

    @Override
    public void setPasteText(String text) {
        pasteText = text;
        updatePasteButton();
    }

    @Override
    public void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
        updateVisibility();
    }

    private void updatePasteButton() {
        boolean hasText = !TextUtils.isEmpty(pasteText);
        // Empty or null text dims the paste button to half opacity and disables it, so paste never
        // inserts an empty string.
        pasteButton.setAlpha(hasText ? 1.0f : 0.5f);
        pasteButton.setEnabled(hasText);
    }

    private void updateIncognitoIcon(boolean incognitoModeEnabled) {
        incognitoButton.setImageResource(incognitoModeEnabled
                ? R.drawable.ic_quick_input_view_incognito_open
                : R.drawable.ic_quick_input_view_incognito_close);
        ConfigUtils.tintDrawable(incognitoButton.getDrawable(), ContextCompat.getColor(getContext(),
                nightMode ? R.color.button_icon_color_night : R.color.quick_input_view_icon_color
        ));
    }

    private void updateVisibility() {
        // Visibility needs both flags. setAuxShown and setKeyboardShown each re-run this check.
        boolean requireShow = auxShown && !keyboardShown;
        if (requireShow) {
            int viewHeight = getHeight();
            // Before the first layout the height is 0, so the dimension resource stands in for
            // positioning.
            if (viewHeight == 0) {
                viewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.quick_input_view_height);
            }
            // For example, a visible bottom of 1800 px and a height of 120 px place the view at y
            // = 1680.
            setY(getWindowBottom() - viewHeight);
            // Reported on every call that shows the view, including repeated calls while it is
            // already visible.
            AnalyticsReporter.reportEventWithParam("auxiliary_input", "op", "show");
        }
        setVisibility(requireShow ? VISIBLE : GONE);
    }

    private int getWindowBottom() {
        getWindowVisibleDisplayFrame(windowRect);
        return windowRect.bottom;
    }

    private void bindViews() {
        findViewById(R.id.btn_www).setOnClickListener(this);
        findViewById(R.id.btn_com).setOnClickListener(this);
        findViewById(R.id.btn_org).setOnClickListener(this);
        incognitoButton = findViewById(R.id.btn_incognito);
        incognitoButton.setOnClickListener(this);
        pasteButton = findViewById(R.id.btn_paste);
        pasteButton.setOnClickListener(this);

        // The initial paste text comes from the clipboard watcher. Later changes arrive through
        // setPasteText.
        pasteText = ClipboardWatcher.getInstance().getClipText();
        updatePasteButton();
        updateIncognitoIcon(BrowserPreferences.getInstance().isIncognitoModeEnabled());
        // The ConfigProvider result is dereferenced directly, so it must be registered before this
        // view is inflated.
        onNightModeChanged(ServiceRegistry.getService(ConfigProvider.class).isNightMode());

        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        ListenerBroadcaster.addListener(ClipboardObserver.class, this);
        ListenerBroadcaster.addListener(NightModeObserver.class, this);
        ListenerBroadcaster.addListener(KeyboardObserver.class, this);
    }

    private void insertStringRes(int resId) {
        insertText(getContext().getString(resId));
    }

    private void insertText(String text) {
        HomeEventListener listener = ServiceRegistry.getService(HomeEventListener.class);
        if (listener == null) {
            // Without a HomeEventListener the text is dropped, but onClick still records the
            // click.
            return;
        }
        listener.inputText(text);
    }

    private void trackClick(int position) {
        Map<String, String> clickEventParams = new HashMap<>();
        clickEventParams.put("op", "click");
        clickEventParams.put("position", position + "");
        AnalyticsReporter.reportEventWithParams("auxiliary_input", clickEventParams);
    }

    private void toggleIncognito() {
        IncognitoProvider incognitoModeService = ServiceRegistry.getService(IncognitoProvider.class);
        if (incognitoModeService == null) {
            return;
        }

        incognitoModeService.toggleIncognito();
        // The toast reports the state after toggling. The icon itself changes only when
        // onIncognitoModeChanged is called.
        int textResId = incognitoModeService.isIncognito()
                ? R.string.incognito_on : R.string.incognito_off;
        ToastUtils.makeText(getContext(), textResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundColor(
                ContextCompat.getColor(
                        getContext(),
                        nightMode ? R.color.bg_quick_input_view_color_night : R.color.bg_quick_input_view_color
                )
        );

        // Only direct children are restyled. Text buttons get text colour and background, image
        // buttons get icon tint and background.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AppCompatTextView) {
                AppCompatTextView textView = (AppCompatTextView) child;
                textView.setTextColor(ContextCompat.getColor(
                        getContext(),
                        nightMode ? R.color.button_text_color_night : R.color.quick_input_view_text_color
                ));
                child.setBackgroundResource(nightMode ? R.drawable.bg_quick_input_view_text_button_night : R.drawable.bg_quick_input_view_text_button);
            } else if (child instanceof AppCompatImageView) {
                AppCompatImageView imageView = (AppCompatImageView)child;
                ConfigUtils.tintDrawable(
                        imageView.getDrawable(),
                        ContextCompat.getColor(
                                getContext(),
                                nightMode ? R.color.button_icon_color_night : R.color.quick_input_view_icon_color
                        )
                );
                child.setBackgroundResource(nightMode ? R.drawable.bg_quick_input_view_image_button_night : R.drawable.bg_quick_input_view_image_button);
            }
        }
    }

    /**
     * Removes the four subscriptions made in bindViews.
     */
    public void unregisterListeners() {
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        ListenerBroadcaster.removeListener(ClipboardObserver.class, this);
        ListenerBroadcaster.removeListener(NightModeObserver.class, this);
        ListenerBroadcaster.removeListener(KeyboardObserver.class, this);
    }

    public void setAuxShown(boolean auxShown) {
        this.auxShown = auxShown;
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_www == v.getId()) {
            insertStringRes(R.string.quick_input_www);
            trackClick(1);
        } else if (R.id.btn_com == v.getId()) {
            insertStringRes(R.string.quick_input_com);
            trackClick(2);
        } else if (R.id.btn_org == v.getId()) {
            insertStringRes(R.string.quick_input_org);
            trackClick(3);
        } else if (R.id.btn_paste == v.getId()) {
            // Inserts the latest clipboard text, which updatePasteButton guarantees is non-empty
            // whenever the button is enabled.
            insertText(pasteText);
            trackClick(4);
        } else if (R.id.btn_incognito == v.getId()) {
            toggleIncognito();
            trackClick(5);
        }
    }

    @Override
    public void onIncognitoModeChanged(boolean incognito) {
        // Only the icon is refreshed; no toast is shown here.
        updateIncognitoIcon(incognito);
    }
}
