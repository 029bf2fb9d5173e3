/*
 * Reports the home feature flag, which is constantly returned as disabled.
 */
package mb.jalteria.homepage;

public class HomeFeatureSwitch {
    public static boolean isFeatureEnabled() {
        return false;
    }
}
