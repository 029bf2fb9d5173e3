package service;

/** Registered in core.registry.ServiceRegistry by the screen that owns the URL input. */
public interface HomeEventListener {
    /** Inserts text into the URL input. */
    void inputText(String text);

    /** A quick link in the URL bar's suggestions was opened: the input closes. */
    default void onQuickLinkClick() {
    }
}
