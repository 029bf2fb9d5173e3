/*
 * Lazily created, shared holder for one replaceable EventCallback; both fields are volatile, so a
 * callback set on one thread is visible to readers on another.
 */
package app.callback;

public class CallbackHolder {
    private static volatile CallbackHolder instance;

    private volatile EventCallback callback;

    private CallbackHolder() {
    }

    public static CallbackHolder getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (CallbackHolder.class) {
                if (instance == null) {
                    instance = new CallbackHolder();
                }
            }
        }
        return instance;
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public EventCallback getCallback() {
        return this.callback;
    }
}
