package contextmenu;

import android.webkit.WebView;

import downloadextra.ExtraData;

/** What a long press hit in a page (the WebView's hit test result) and the page's referrer. */
public class ContextMenuInfo {
    private final WebView.HitTestResult hitTestResult;
    private final ExtraData extraData;

    public ContextMenuInfo(WebView.HitTestResult hitTestResult, ExtraData extraData) {
        this.hitTestResult = hitTestResult;
        this.extraData = extraData;
    }

    public WebView.HitTestResult getHitTestResult() {
        return hitTestResult;
    }

    public ExtraData getExtraData() {
        return extraData;
    }
}
