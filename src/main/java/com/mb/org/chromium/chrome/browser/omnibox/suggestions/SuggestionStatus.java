/*
 * Process-wide singleton whose status methods return fixed placeholders: an empty label, never
 * active, and callbacks and listeners accepted but dropped. The only state is the paused flag,
 * which starts false and is only ever set to false, so isPaused returns false.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;


public class SuggestionStatus {

    private static SuggestionStatus instance = null;

    private SuggestionStatus() { }


    public static SuggestionStatus getInstance() {
        if (instance == null) {
            synchronized (SuggestionStatus.class) {
                if (instance == null) {
                    instance = new SuggestionStatus();
                }
            }
        }
        return instance;
    }

    public String getLabel() { return ""; }

    public void addCallback(SuggestionCallback callback) {
    }

    /**
     * prepare and reset return the instance so calls can be chained.
     */
    public SuggestionStatus prepare() {
        return this;
    }

    public boolean isActive() { return false; }

    public boolean isPaused() {
        return paused;
    }

    public SuggestionStatus reset() {
        paused = false;
        return this;
    }
    private boolean paused = false;
    public void addListener(SuggestionListener listener) {
    }
    public interface SuggestionCallback {


    }


    public interface SuggestionListener {

    }
}
