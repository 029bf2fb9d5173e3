/*
 * Hosts a BrowserView inside a fragment and ties its lifecycle to the fragment's. onCreateView
 * builds a fresh view and lets subclasses configure it through setupWebView. onViewCreated then
 * loads the URL passed in the arguments under web_view_url, first applying options read from that
 * URL's query. The view is paused and resumed with the fragment, and also on visibility changes
 * when its config asks to pause when hidden; it is destroyed in onDestroy or when a new view
 * replaces it. Back presses step back through the page history before falling through to the
 * caller.
 */
package mb.jalteria.common_business.enhancewebview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import browser.BrowserView;
import browser.BrowserViewFactory;

import mb.jalteria.common_business.fragment.BaseFragment;

public class EHWebViewFragment extends BaseFragment {

    protected BrowserView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second onCreateView call, as when the view hierarchy is rebuilt, destroys the previous
        // view before replacing it.
        if (webView != null) webView.destroy();
        webView = BrowserViewFactory.create(getActivity());
        setupWebView();
        return webView.getView();
    }

    @Override
    protected void onInvisible() {
        // Reached through BaseFragment.setUserVisibleHint. Pausing on visibility changes is opt-in
        // through the view's config.
        if (webView != null && webView.getConfig().isPauseWhenHidden()) {
            webView.onPause();
        }
    }

    @Override
    protected void onVisible() {
        if (webView != null && webView.getConfig().isPauseWhenHidden()) {
            webView.onResume();
        }
    }

    protected BrowserView getWebView() {
        return webView;
    }

    protected void setupWebView() {
    }

    /**
     * A query of eh_swiperefresh=0 turns swipe refresh off and any other number turns it on. A
     * missing or non-numeric value falls back to 1, so swipe refresh stays on.
     */
    protected void applyUrlOptions(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(uri == null) {
            return;
        }
        int flag;
        flag = getQueryIntParam(uri, "eh_swiperefresh", 1);
        webView.getConfig().setSwipeRefreshEnabled(flag != 0);
    }

    /**
     * Returns defaultValue when the key is absent, empty or not an integer; both kinds of failure
     * are only logged.
     */
    private int getQueryIntParam(Uri uri, String key, int defaultValue) {
        String tmp = null;
        try {
            tmp = uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(tmp)) {
            try {
                return Integer.valueOf(tmp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrlFromArguments();
    }

    private void loadUrlFromArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Without arguments, or with an empty URL, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(bundle.getString("web_view_url"))) {
            String url = bundle.getString("web_view_url");
            applyUrlOptions(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null) webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView != null) webView.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean handleBackPress() {
        // Returning true tells the caller that the back press was consumed.
        if(webView != null && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }
}
