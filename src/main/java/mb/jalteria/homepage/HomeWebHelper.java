/*
 * Forwards a URL to the home container's WebViewCallback, doing nothing when the container or its
 * callback is null, as after onDestroy.
 */
package mb.jalteria.homepage;

public class HomeWebHelper {
    private static WebViewCallback getListener(HomeContainerImpl homeContainerImpl) {
        if (homeContainerImpl == null) {
            return null;
        }
        return homeContainerImpl.getListener();
    }

    public static void dispatchUrl(HomeContainerImpl homeContainerImpl, String url) {
        WebViewCallback currentListener = getListener(homeContainerImpl);
        if (currentListener == null) {
            return;
        }
        currentListener.onLoadUrl(url);
    }
}
