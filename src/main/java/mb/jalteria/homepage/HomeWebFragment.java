/*
 * A web page fragment for a home tab that hands window and navigation events to the host's
 * WebViewCallback. initWithHost must run before the fragment is used, to set the host and the
 * arguments bundle. setupWebView then installs a callback that forwards window creation, closing
 * and focus requests unchanged. Link clicks go to the host with the current page as Referer,
 * except while the view still shows a blank page.
 */
package mb.jalteria.homepage;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import gh.WebCallback;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.enhancewebview.EHWebViewFragment;

public class HomeWebFragment extends EHWebViewFragment {
    private HomeContainerImpl homeHost;

    private class HomeWebViewClient implements WebCallback {
        private HomeWebViewClient() {
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Each forward reads the host's callback at call time, so it needs initWithHost to
            // have run and the host not yet destroyed.
            return HomeWebFragment.this.getHomeHost().getListener().onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView view) {
            HomeWebFragment.this.getHomeHost().getListener().onCloseWindow(view);
        }

        @Override
        public void onRequestFocus(WebView view) {
            HomeWebFragment.this.getHomeHost().getListener().onRequestFocus(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (HomeWebFragment.this.isBlankPage(view)) {
                return false;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", view.getUrl());
            HomeWebFragment.this.getHomeHost().getListener().loadUrlWithHeaders(url, headers);
            return true;
        }
    }

    /**
     * Counts as blank: no view, an empty history, a one-entry history on about:blank, or a
     * NullPointerException while reading it. For example, a two-entry history is never blank.
     */
    private boolean isBlankPage(WebView view) {
        boolean blank = true;
        if (view == null) {
            return true;
        }
        try {
            if (view.copyBackForwardList().getSize() == 0) {
                return true;
            }
            if (view.copyBackForwardList().getSize() != 1 || !"about:blank".equals(view.getUrl())) {
                blank = false;
            }
            return blank;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true;
        }
    }

    private HomeContainerImpl getHomeHost() {
        return this.homeHost;
    }

    public void initWithHost(HomeContainerImpl homeHost, Bundle args) {
        this.homeHost = homeHost;
        setArguments(args);
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        getWebView().setWebCallback(new HomeWebViewClient());
    }
}
