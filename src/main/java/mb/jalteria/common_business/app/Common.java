/*
 * Gives shared code static access to the current page's title, URL, incognito state, search-URL
 * builder and tablet flag by forwarding to whichever CommonDelegate was last registered, and
 * returns fixed defaults when none is. It also holds one static IVastDataBridge that is set and
 * read back unchanged.
 */
package mb.jalteria.common_business.app;

import com.app.lib.data.IVastDataBridge;

import app.util4.DeviceInfo;

/**
 * Note:获取browser的公共信息
 */

public class Common {

    private static CommonDelegate mDelegate;

    private static IVastDataBridge mVastDataBridge;

    public static void setCommonDelegate(CommonDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Clears only when the caller is still the registered delegate, so a delegate that has been
     * replaced cannot remove its successor.
     */
    public static void destroyDelegate(CommonDelegate delegate) {
        if (mDelegate == delegate)
            mDelegate = null;
    }

    public static void setVastDataBridge(IVastDataBridge bridge) {
        mVastDataBridge = bridge;
    }

    public static IVastDataBridge vastDataBridge() {
        return mVastDataBridge;
    }

    public interface CommonDelegate {
        String getUrl();
        String getTitle();
        boolean getIncognitoMode();
        String composeSearchUrl(String query);
        boolean isTabletMode();
    }

    public static String getTitle() {
        // A null title returned by the delegate is also turned into an empty string.
        String ret = mDelegate != null ? mDelegate.getTitle() : "";
        return ret != null ? ret : "";
    }

    public static String getUrl() {
        String ret = mDelegate != null ? mDelegate.getUrl() : "";
        return ret != null ? ret : "";
    }

    public static boolean getIncognitoMode() {
        return mDelegate != null ? mDelegate.getIncognitoMode() : false;
    }

    public static String composeSearchUrl(String query) {
        return mDelegate != null ? mDelegate.composeSearchUrl(query) : "";
    }

    public static boolean isTabletMode() {
        // With no delegate registered, the device check decides.
        return mDelegate != null ? mDelegate.isTabletMode() : DeviceInfo.isTablet();
    }
}
