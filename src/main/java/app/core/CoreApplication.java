package app.core;

import android.app.Application;

/**
 * Root of the application classes. The flag given by the subclass constructor tells whether the
 * application runs its initialisation in onCreate.
 */
public abstract class CoreApplication extends Application {

    private final boolean init;

    protected CoreApplication(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }
}
