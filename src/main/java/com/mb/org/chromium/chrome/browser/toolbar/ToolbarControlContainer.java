package com.mb.org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the top toolbar (R.id.control_container). ToolbarManager slides it by its top
 * margin, so its parent must be a FrameLayout.
 */
public class ToolbarControlContainer extends FrameLayout {
    private boolean readyForBitmapCapture;

    public ToolbarControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set once a page has finished, when the toolbar shows it and may be drawn into a thumbnail. */
    public void setReadyForBitmapCapture(boolean ready) {
        readyForBitmapCapture = ready;
    }
}
