package mb.jalteria.news.infoflow;

import android.webkit.JavascriptInterface;

import mb.jalteria.common.annotation.KeepAll;

/**
 * Page scripts reach this under API_NAME, e.g. infoFlow.isNightMode(). Android calls these methods
 * off the main thread.
 */
@KeepAll
public interface IInfoFlowApi {

    String API_NAME = "infoFlow";

    /**
     * Interface to know whether night mode is open
     */
    @JavascriptInterface
    boolean isNightMode();

    /**
     * register the page's js method names
     * @param jsMethod if methodName not exists, it should not be registered with empty string,
     *                 else it will overwrite the original methodName
     *                 example:
     *                 {
     *                  "refresh": "js_refresh",
     *                  "setSelected": "js_setSelected"
     *                  }
     */
    @JavascriptInterface
    void registerFunctionList(String jsMethod);

    /**
     * query whether InfoFlow tab is selected
     */
    @JavascriptInterface
    boolean isSelected();
}
