/*
 * Wraps a web view in a frame padded at the top by the view's own top-padding value, and stores a
 * URL, title and state for it so the view can move between holders. attachMiView takes the view
 * out of the holder that owns it, stores in that old holder the URL the view was showing, adds it
 * here at full size and points the view back at this holder. setUrl stores a URL and, for custom
 * views attached here, asks the view to restore it when it is showing something else.
 */
package com.mb.org.chromium.chrome.browser.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.webview.MiWebViewApi;

public class MiViewHolder extends FrameLayout {
    private MiWebViewApi miView;
    public Bundle state;
    private String url = null;
    private String title = null;
    /**
     * Set by callers; it gates the URL restore in syncUrl.
     */
    private boolean customView = false;

    public MiViewHolder(Context context, MiWebViewApi miView) {
        super(context);
        this.miView = miView;
        attachMiView();
        applyTopPadding();
    }

    private void applyTopPadding() {
        if (miView != null) {
            this.setPaddingRelative(0, miView.getTopPadding(), 0, 0);
        }
    }

    /**
     * Acts only with a stored URL, the custom flag set, and the view attached to this holder but
     * showing a different URL.
     */
    private void syncUrl() {
        if (getUrl() == null) {
            return;
        }

        if (isCustomView()) {
            ViewParent parent = ((View) miView).getParent();
            if (parent == this && !getUrl().equals(miView.getUrl())) {
                miView.restoreUrl(getUrl());
            }
        }
    }

    public boolean isCustomView() {
        return customView;
    }

    public boolean hasNoMiView() {
        return miView == null;
    }

    public void attachMiView() {
        if (miView == null) {
            return;
        }

        View view = (View) miView;
        ViewParent parent = view.getParent();
        // Re-attaching to the same holder skips the move and only restores visibility.
        if (parent != this) {
            ViewParent viewHolder = view.getParent();
            if (viewHolder != null) {
                // Casts the current parent to MiViewHolder; any other parent type throws
                // ClassCastException.
                MiViewHolder holder = (MiViewHolder) view.getParent();
                holder.removeView(view);
                // The old holder keeps the URL the view was showing, so syncUrl can restore it if
                // the view returns there.
                holder.setUrl(holder.getMiView().getUrl());
            }

            addView((View) miView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            miView.setMiViewHolder(this);
            // Runs after addView so the parent check in syncUrl sees this holder.
            syncUrl();
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public MiWebViewApi getMiView() {
        return miView;
    }

    public Bundle getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setIsCustomView(boolean isCustomView) {
        this.customView = isCustomView;
    }

    /**
     * Only swaps the reference and padding; the view is added as a child only when attachMiView is
     * called.
     */
    public void setMiView(MiWebViewApi miView) {
        this.miView = miView;
        applyTopPadding();
    }

    public void setState(Bundle state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
        syncUrl();
    }
}
