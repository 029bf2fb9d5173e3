package events;

/**
 * The URL bar as a service of core.registry.ServiceRegistry (omnibox.NavigationBar registers
 * itself): text typed from outside the field, and the soft keyboard.
 */
public interface NavigationBarService {
    /** In the bar's normal state the text goes into the page's focused field, else into the bar. */
    void insertText(String text);

    void setKeyboardVisible(boolean visible);
}
