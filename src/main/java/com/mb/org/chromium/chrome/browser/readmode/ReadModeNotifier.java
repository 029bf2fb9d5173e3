package com.mb.org.chromium.chrome.browser.readmode;

/**
 * Holds the one party waiting to hear about read mode (ReadModeActivity clears it when it comes
 * to the front).
 */
public class ReadModeNotifier {
    /** Told about read mode on behalf of the page that asked for it. */
    public interface Listener {
        void onReadModeOpened();
    }

    private static final ReadModeNotifier instance = new ReadModeNotifier();
    private Listener listener;

    public static ReadModeNotifier getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
