/*
 * Bottom-anchored prompt asking whether a site may use location. show attaches the prompt to the
 * container given through setContainer, records the origin and WebView callback, and displays a
 * shortened origin. A Share or Don't share click hides the prompt and reports the choice and the
 * remember checkbox to the callback. It then notifies the optional listener and, for Share, asks
 * the hosting activity for Android location permissions. Child views are bound in onFinishInflate,
 * so the prompt must come from a layout inflation before show is called.
 */
package com.mb.org.chromium.chrome.browser;

import app.util.BrowserBootstrap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import permission.PermissionHost;
import app.util.PermissionUtils;

/**
 * A dialog-like control for querying the user about geo location permissions.
 */
public class GeolocationPermissionsPrompt extends RelativeLayout {
    /**
     * Kept exactly as passed to show and given back to the callback unchanged. Only the message
     * uses the shortened form.
     */
    private String origin;
    private TextView messageView;
    private Button shareButton;
    private Button dontShareButton;
    private CheckBox rememberCheckBox;
    private GeolocationPermissions.Callback permissionCallback;
    private ViewGroup container;
    /**
     * Set true by show and false by hidePrompt; isShowing reports it.
     */
    private boolean showing;

    private GeolocationClickListener clickListener;

    public GeolocationPermissionsPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds this view to the container unless it already has a parent.
     */
    private void attachToContainer() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These params apply only when the view is added here, pinning it to the bottom-left of a
        // FrameLayout container.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // The parent check prevents a second add when show runs while the prompt is already
        // attached. container must have been set by then.
        if (((ViewGroup) getParent()) == null) {
            container.addView(this, params);
        }
    }

    /**
     * Remove this view from its parent view.
     */
    private void detachFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void onPermissionChoice(boolean value) {
        hidePrompt();
        // The checkbox is read after hiding; hiding does not reset it.
        boolean retain = this.rememberCheckBox.isChecked();
        // permissionCallback and origin come from show, so a choice before any show call would
        // dereference a null callback.
        this.permissionCallback.invoke(this.origin, value, retain);
        if (clickListener != null) {
            clickListener.onClick();
        }
        // Runtime location permission is requested only for Share, after the WebView callback. It
        // also requires an activity that implements PermissionHost; otherwise no request is made.
        if (value) {
            Activity activity = PermissionUtils.findActivity(getContext());
            if (activity instanceof PermissionHost) {
                PermissionHost permissionHost = (PermissionHost) activity;
                PermissionUtils.requestPermissions(
                        activity,
                        permissionHost.getPermissionHelper(),
                        null,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    private void bindViews() {
        this.messageView = (TextView) findViewById(R.id.message);
        this.shareButton = (Button) findViewById(R.id.share_button);
        this.dontShareButton = (Button) findViewById(R.id.dont_share_button);
        // In right-to-left layouts, the message direction and the two button backgrounds are
        // switched to their RTL variants.
        if (BrowserBootstrap.isRtl()) {
            messageView.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            shareButton.setBackgroundResource(R.drawable.v6_btn_bg_dialog_first_light);
            dontShareButton.setBackgroundResource(R.drawable.v6_btn_bg_dialog_last_light);
        }
        this.rememberCheckBox = (CheckBox) findViewById(R.id.remember);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GeolocationPermissionsPrompt.this.onPermissionChoice(true);
            }
        });
        this.dontShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GeolocationPermissionsPrompt.this.onPermissionChoice(false);
            }
        });
    }

    private void setMessage(CharSequence originString) {
        this.messageView.setText(String.format(
                getResources().getString(R.string.geolocation_permissions_prompt_message),
                originString));
    }

    /**
     * Hides the prompt.
     */
    public void hidePrompt() {
        detachFromParent();
        setVisibility(View.GONE);
        this.showing = false;
        // The status bar scrim is removed only when the context is a ChromeActivity.
        if (getContext() instanceof ChromeActivity) {
            ((ChromeActivity) getContext()).removeStatusBarScrim();
        }
    }

    /**
     * @return Whether or not the geolocation permissions prompt is currently showing.
     */
    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Shows the prompt for the given origin.
     */
    public void show(String originString, GeolocationPermissions.Callback callback) {
        attachToContainer();
        this.showing = true;
        this.origin = originString;
        this.permissionCallback = callback;
        Uri uri = Uri.parse(originString);
        String schemeAndRoot = uri.getScheme() + "://" + uri.getHost();
        int port = uri.getPort();
        if (port != -1) {
            schemeAndRoot = schemeAndRoot + ":" + port;
        }
        String result = "http".equals(uri.getScheme()) ? schemeAndRoot.substring(7) : schemeAndRoot;
        setMessage(result);
        // Remember is reset to checked on every show, so the default is to keep the decision.
        this.rememberCheckBox.setChecked(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * set container of this view to attach on it.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Sets the listener notified after the user makes a choice.
     */
    public void setGeolocationClickCallback(GeolocationClickListener v) {
        this.clickListener = v;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Disallow touches from falling through to the background tab.
        return true;
    }

    public interface GeolocationClickListener {

        void onClick();
    }
}
