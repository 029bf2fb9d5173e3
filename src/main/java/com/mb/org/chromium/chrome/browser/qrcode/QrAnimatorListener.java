/*
 * An animator listener that keeps every no-op callback inherited from AnimatorListenerAdapter.
 */
package com.mb.org.chromium.chrome.browser.qrcode;

import android.animation.AnimatorListenerAdapter;

class QrAnimatorListener extends AnimatorListenerAdapter {
}
