/*
 * Application base that runs the core setup first, registers a one-shot idle callback that does
 * nothing, and then calls the subclass initialize hook.
 */
package app.base;

import android.os.Looper;
import android.os.MessageQueue;

import app.core.CoreApplication;

public abstract class BaseApplication extends CoreApplication {

    /**
     * The no-argument constructor always passes true as the init flag to the core application.
     */
    public BaseApplication() {
        this(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returning false removes the handler after the first idle pass.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return false;
            }
        });
        initialize();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    protected BaseApplication(boolean init) {
        super(init);
    }

    protected abstract void initialize();
}
