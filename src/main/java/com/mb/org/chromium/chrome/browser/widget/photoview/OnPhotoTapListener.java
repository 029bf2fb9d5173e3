package com.mb.org.chromium.chrome.browser.widget.photoview;

import android.widget.ImageView;

/**
 * A single tap on a PhotoView; x and y are the tap position as fractions (0..1) of the view.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView imageView, float x, float y);
}
