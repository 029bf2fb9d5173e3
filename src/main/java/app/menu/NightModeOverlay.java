/*
 * Covers the activity's content frame with a mostly opaque black view that swallows touches and
 * fades it in over 300 ms. Once the view is fully shown, it broadcasts the current night-read-mode
 * flag to NetworkStateListener listeners, then fades the view out after a delay and removes it.
 * updateNightModeState picks the dark or light variant from BrowserPreferences; the two variants
 * differ only in their fade-out keyframes. Each call adds its own overlay view, so overlapping
 * calls stack overlays until each one's fade-out ends.
 */
package app.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import app.network.NetworkStateListener;
import core.registry.ListenerBroadcaster;
import mb.jalteria.common.util.LogUtils;

/**
 * Flashes a touch-blocking dark overlay while the night mode switches and notifies listeners.
 */
public class NightModeOverlay implements NightModeHandler {
    /**
     * Supplies the content frame the overlays are added to and the context for creating them.
     */
    private ChromeActivity activity;

    public NightModeOverlay(ChromeActivity chromeActivity) {
        this.activity = chromeActivity;
    }

    private void showDarkOverlayFlash() {
        // The content view is cast to FrameLayout; the overlay is added last with MATCH_PARENT, so
        // it is drawn over everything already in the frame.
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final View overlay = new View(activity);
        // Alpha byte E0 is 224 of 255, about 88% opaque black; the view's own alpha animates on
        // top of this.
        overlay.setBackgroundColor(0xE0000000);
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the page under the overlay from reacting while the
                // mode switches.
                return true;
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0, 1f);
        animator1.setDuration(300);
        animator1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Listeners are told only once the screen is fully covered, 300 ms after start.
				notifyNightModeChanged();
			}
		});
        animator1.start();
        
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0.4f, 0f);
        animator2.setDuration(300);
        // The fade-out starts 1000 ms after start(), so the overlay stays fully shown from 300 ms
        // to 1000 ms, then passes through 0.4 to 0 and ends near 1300 ms.
        animator2.setStartDelay(1000);
        animator2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the view when the fade ends keeps finished overlays from piling up in
				// the content frame.
				root.removeView(overlay);
			}
		});
        animator2.start();
    }
    
    private void showLightOverlayFlash() {
    	FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    	final View overlay = new View(activity);
    	overlay.setBackgroundColor(0xE0000000);
    	overlay.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			return true;
    		}
    	});
    	root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	ObjectAnimator animator1 = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0, 1f);
        animator1.setDuration(300);
        animator1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				notifyNightModeChanged();
			}
		});
        animator1.start();
        
        // Same timing as the dark flash, but a straight fade from 1 to 0 without the 0.4 keyframe.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0f);
        animator2.setDuration(300);
        animator2.setStartDelay(1000);
        animator2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				root.removeView(overlay);
			}
		});
        animator2.start();
    }
    
    private void notifyNightModeChanged() {
    	// The preference is read when the fade-in ends, not when the flash started, so listeners
    	// get the value stored at that moment.
    	ListenerBroadcaster.createBroadcaster(NetworkStateListener.class).onNightModeChanged(BrowserPreferences.getInstance().isNightReadMode());
    }

    @Override
    public void updateNightModeState() {
    	LogUtils.log("NightModeHandler", "updateNightModeState");
    	// Only chooses which animation plays; both variants end by notifying listeners.
    	if (BrowserPreferences.getInstance().isNightReadMode()) {
    		showDarkOverlayFlash();
    	} else {
    		showLightOverlayFlash();
    	}
    }
}
