package service;

/** Told through core.registry.ListenerBroadcaster when the soft keyboard shows or hides. */
public interface KeyboardObserver {
    void setKeyboardShown(boolean shown);
}
