package service;

/** Registered in core.registry.ServiceRegistry by the screen that owns the URL input. */
public interface HomeEventListener {
    /** Inserts text into the URL input. */
    void inputText(String text);
}
