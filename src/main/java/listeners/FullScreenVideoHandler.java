package listeners;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen (video) view over the browser and hides it again. The browser
 * activity registers itself in core.registry.ServiceRegistry under this type.
 */
public interface FullScreenVideoHandler {
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();
}
