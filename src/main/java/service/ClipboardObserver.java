package service;

/** Told through core.registry.ListenerBroadcaster when the clipboard's text changes. */
public interface ClipboardObserver {
    void setPasteText(String text);
}
