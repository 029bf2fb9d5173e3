package services;

/** Hears each new text the user copies; ClipListener broadcasts it through ListenerBroadcaster. */
public interface ClipboardListener {
    void onClipCopied(String text);
}
