/*
 * Lazily creates one shared AppState through double-checked locking on a volatile field; warmUp
 * does nothing and configure simply returns the instance.
 */
package config;

public class AppState {


    private static volatile AppState instance;

    private AppState() {

    }

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public static void warmUp() {
    }

    public AppState configure() {
        return this;
    }

}
