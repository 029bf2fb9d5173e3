package identifiers;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers an id source's updates and callbacks one at a time on the main thread, so its value
 * changes in one place and callbacks can touch the UI.
 */
public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    public static void post(IdentifierSource source, Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }
}
