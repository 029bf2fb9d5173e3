/*
 * An AppCompat button with the two standard view constructors, so it can be created in code or
 * inflated from layout XML with attributes.
 */
package com.mb.org.chromium.chrome.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The browser's button (the sad tab's reload button). */
public class ButtonCompat extends AppCompatButton {

    public ButtonCompat(Context context) {
        super(context);
    }

    public ButtonCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
