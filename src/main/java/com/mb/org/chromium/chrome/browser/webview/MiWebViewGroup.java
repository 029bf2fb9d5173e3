/*
 * Manages one tab's browsing pages as a ViewPager. Each page is a MiViewHolder that holds a live
 * MiWebView, a custom view, or only a saved url, title and state; a web view is built for such a
 * page when it is selected. Back and forward use the current web view's own history first, then
 * move between pager pages. A new URL drops the pages after the current one and appends a web view
 * as the pending page (pendingIndex), which resumePendingView later brings to the front. Tab state
 * is pushed to the Tab, and serializeState and restoreState write and read one fixed sequence of
 * objects.
 */
package com.mb.org.chromium.chrome.browser.webview;

import app.util.BundleUtils;
import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.analytics.AnalyticsConfig;
import app.webview.DelegatingWebViewClient;
import app.webview.MiWebViewApi;
import app.webview.MiWebViewFactory;
import app.webview.MiWebViewPagerAdapter;
import app.browser.ReflectionUtils;
import app.util.MainThread;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

import screen.ScreenModeManager;

public final class MiWebViewGroup extends ViewPager {
    private Context context;
    private WebViewClient webViewClient = null;
    private WebChromeClient webChromeClient = null;
    private MiWebViewPagerAdapter adapter;
    private Tab tab;
    /**
     * Holder seen at the last onPageSelected; it lets a repeat selection of the same holder be
     * ignored and lets the page being left have its find highlights cleared.
     */
    private MiViewHolder previousHolder = null;
    /**
     * Adapter position of a page that has been added but not yet shown, or -1 for none; getUrl,
     * getTitle and getProgress report this page ahead of the current one.
     */
    private int pendingIndex = -1;
    /**
     * Dereferenced by applyScreenMode without a null check, so it must be set before addWebView
     * runs.
     */
    private ScreenModeManager screenModeManager;

    public MiWebViewGroup(Context context) {
        super(context);
        this.context = context;
        // Registers the page listener and creates the adapter; no adapter call in this class is
        // valid before this runs.
        initPager();
    }

    /**
     * Returns false for a missing holder, a custom view or a page without a web view; otherwise it
     * defers to the web view's own forward history.
     */
    private boolean canGoForwardInCurrentView() {
        if (getCurrentMiViewHolder() != null && !getCurrentMiViewHolder().isCustomView()) {
            WebView currentMiView = (MiWebView) getCurrentMiView();
            if (currentMiView == null) {
                return false;
            }
            return currentMiView.canGoForward();
        }
        return false;
    }

    /**
     * Truncates the page list after the current item. With 5 pages and current item 2, it removes
     * pages 4 and then 3, leaving 3 pages. pendingIndex is reset even when nothing is removed.
     */
    private void removeForwardViews() {
        boolean hasRemove = false;
        pendingIndex = -1;
        if (getCurrentItem() != adapter.getCount() - 1) {
            // Removing from the end keeps the positions of the remaining pages valid while the
            // loop runs.
            while (adapter.getCount() - 1 > getCurrentItem()) {
                MiViewHolder holder = (MiViewHolder) adapter.removeView(adapter.getCount() - 1);
                hasRemove = true;
                if (!holder.hasNoMiView()) {
                    destroyWebView(holder.getMiView());
                }
            }
            // The adapter is notified once after all removals rather than once per page.
            if (hasRemove) {
                adapter.notifyDataSetChanged();
                tab.requestWebViewFocus();
            }
        }
    }

    /**
     * Only MiWebView instances go to the factory for destruction; other MiWebViewApi
     * implementations and null are left untouched.
     */
    private void destroyWebView(MiWebViewApi miWebViewApi) {
        if (miWebViewApi == null) {
            return;
        }
        if (miWebViewApi instanceof MiWebView) {
            MiWebViewFactory.destroyWebView((MiWebView) miWebViewApi);
        }
    }

    /**
     * Pushes the current page to the tab: it marks the tab as loading and sets the url. If the
     * page is not a WebView, or its client reports it finished, load completion is reported at
     * once. It needs a current view, and a WebView's client must be a DelegatingWebViewClient or
     * the cast fails.
     */
    private void syncTabState(String url) {
        // The stopped flag takes the page's canGoForward value during these updates and is reset
        // to false at the end.
        tab.setStopped(getCurrentMiView().canGoForward());
        tab.setLoading(true);
        tab.onUrlUpdated(url, false);
        MiWebViewApi view = getCurrentMiView();
        if (!(view instanceof WebView) || ((DelegatingWebViewClient) ((WebView) view).getWebViewClient()).isFinished()) {
            tab.onForeground();
            tab.notifyLoadFinished();
        }
        tab.notifyDetached();
        tab.setStopped(false);
    }

    private void initPager() {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (tab == null) {
                    return;
                }
                // Selecting the holder that is already recorded does nothing, so repeated
                // callbacks for the same page do not resync the tab.
                if (getCurrentMiViewHolder() == previousHolder) {
                    return;
                }
                // Leaving a page: drop its find-in-page highlights
                if (previousHolder != null && !previousHolder.hasNoMiView() && !previousHolder.isCustomView()) {
                    if (((MiWebView) previousHolder.getMiView()).isFindActive()) {
                        ((MiWebView) previousHolder.getMiView()).clearMatches();
                    }
                }
                // Recorded before a web view is built, so the next selection compares against this
                // holder.
                previousHolder = getCurrentMiViewHolder();
                // A page with only saved data gets its web view built here from its stored state
                // or url.
                if (getCurrentMiViewHolder().hasNoMiView()) {
                    loadCurrentWebView();
                    tab.notifyDetached();
                } else if (pendingIndex != -1) {
                    tab.notifyDetached();
                } else {
                    // Syncs the tab, pauses both neighbours and resumes the selected page, so only
                    // the shown web view keeps running. Neighbours that are null or custom views
                    // are skipped.
                    syncTabState(getCurrentMiViewHolder().getMiView().getUrl());
                    MiViewHolder adjacentLeft = (MiViewHolder) ((MiWebViewPagerAdapter) MiWebViewGroup.this.getAdapter()).getView(MiWebViewGroup.this.getCurrentItem() - 1);
                    MiViewHolder adjacentRight = (MiViewHolder) ((MiWebViewPagerAdapter) MiWebViewGroup.this.getAdapter()).getView(MiWebViewGroup.this.getCurrentItem() + 1);
                    if (!(adjacentLeft == null || adjacentLeft.isCustomView())) {
                        pauseHolder(adjacentLeft);
                    }
                    if (!(adjacentRight == null || adjacentRight.isCustomView())) {
                        pauseHolder(adjacentRight);
                    }
                    resumeHolder(getCurrentMiViewHolder());
                }
            }
        });
        // The adapter is empty at this point, so applyNightMode only sets the background colour.
        this.adapter = new MiWebViewPagerAdapter();
        setAdapter(this.adapter);
        applyNightMode();
    }

    /**
     * Null holders, custom views and holders without a view are skipped; anything else must be a
     * MiWebView.
     */
    private void pauseHolder(MiViewHolder adjacentHolder) {
        if (adjacentHolder != null && !adjacentHolder.isCustomView() && adjacentHolder.getMiView() != null) {
            ((MiWebView) adjacentHolder.getMiView()).onPause();
        }
    }

    /**
     * Pauses the pending web view and forgets it, so back or forward navigation abandons a page
     * still waiting to be shown. The page itself stays in the adapter.
     */
    private void pausePendingView() {
        if (pendingIndex != -1) {
            ((MiWebView) getPendingWebView()).onPause();
            pendingIndex = -1;
        }
    }

    /**
     * Picks one of three cases: a page with only saved data builds its web view, a custom view is
     * reattached, and a web view is resumed.
     */
    private void resumeHolder(MiViewHolder holder) {
        if (holder != null) {
            if (holder.hasNoMiView()) {
                loadCurrentWebView();
            } else if (holder.isCustomView()) {
                holder.attachMiView();
            } else {
                ((MiWebView) holder.getMiView()).onResume();
                AnalyticsConfig.debugEnabled = true;
            }
        }
    }

    private void applyScreenMode(MiViewHolder holder, int screenMode) {
        if (!holder.isCustomView() && holder.getMiView() != null) {
            screenModeManager.applyMode(screenMode, holder.getMiView(), this.tab);
        }
    }

    /**
     * Unlike addWebView, the custom page is selected at once. Its url and title are stored on the
     * holder because getUrl and getTitle read custom pages from the holder.
     */
    private void addCustomView(MiWebViewApi miView, String url) {
        MiViewHolder holder = new MiViewHolder(getContext(), miView);
        holder.setIsCustomView(true);
        holder.setUrl(url);
        holder.setTitle(miView.getTitle());
        adapter.addView(holder);
        adapter.notifyDataSetChanged();
        setCurrentItem(adapter.getItemPosition(holder));
    }

    /**
     * Appends the page without selecting it and records its position as pending; the page becomes
     * visible only through resumePendingView. The position is looked up through the holder that
     * the web view reports.
     */
    private void addWebView(MiWebView miWebView, int screenMode) {
        MiViewHolder holder = new MiViewHolder(context, miWebView);
        adapter.addView(holder);
        adapter.notifyDataSetChanged();
        pendingIndex = adapter.getItemPosition(miWebView.getMiViewHolder());
        applyScreenMode(holder, screenMode);
    }

    private boolean canGoBackInCurrentView() {
        if (getCurrentMiViewHolder() != null && !getCurrentMiViewHolder().isCustomView()) {
            WebView currentMiView = (MiWebView) getCurrentMiView();
            if (currentMiView == null) {
                return false;
            }
            return currentMiView.canGoBack();
        }
        return false;
    }

    /**
     * Like the other find methods, this acts only on the current page when that page is not a
     * custom view.
     */
    public void clearFindMatches() {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        if (getCurrentMiView() != null) {
            ((MiWebView) getCurrentMiView()).clearMatches();
        }
    }


    /**
     * Requires a current view that is a View. The canvas is translated by the negative centre and
     * then scaled about the centre. With centre (100,50) and scale 0.5, content point (100,50)
     * lands at the bitmap origin and (300,250) lands at (100,100). In night mode the background
     * colour is painted first.
     */
    public void drawSnapshot(Bitmap bitmap, float scale, float scale2, int viewCenterX, int viewCenterY) {
        View mContentView = (View) getCurrentMiView();
        Canvas canvas = new Canvas(bitmap);
        if (BrowserPreferences.getInstance().isNightReadMode()) {
            canvas.drawColor(this.getResources().getColor(R.color.homepage_bg_color_night));
        }
        int sc = canvas.save();
        canvas.translate((float) (-viewCenterX), (float) (-viewCenterY));
        canvas.scale(scale, scale2, (float) viewCenterX, (float) viewCenterY);
        mContentView.draw(canvas);
        canvas.restoreToCount(sc);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);
    }

    /**
     * Checks the pending view if there is one, otherwise the current view. The page is removed and
     * destroyed when the view is destroyed or still on its initial navigation, and true is
     * returned. Any reflection step that yields null leaves the page in place and returns false.
     */
    public boolean discardBlankWebView() {
        MiWebViewApi webViewToCheck;
        if (pendingIndex != -1) {
            webViewToCheck = getPendingWebView();
        } else {
            webViewToCheck = getCurrentMiView();
        }
        if (!(webViewToCheck instanceof MiWebView)) {
            return false;
        }
        // Reach the Chromium navigation controller through reflection to see whether
        // the view still only holds its initial navigation.
        Object webViewProvider = ReflectionUtils.invokeMethod(webViewToCheck, "getWebViewProvider", new Class[0], new Object[0]);
        if (webViewProvider == null) {
            return false;
        }
        Object contentsObj = ReflectionUtils.getField(webViewProvider, "mAwContents");
        if (contentsObj == null) {
            return false;
        }
        Object navigationController = ReflectionUtils.getField(contentsObj, "mNavigationController");
        if (navigationController == null) {
            return false;
        }
        Object isInitialNavigationObj = ReflectionUtils.invokeMethod(navigationController, "isInitialNavigation", new Class[0], new Object[0]);
        if (isInitialNavigationObj == null) {
            Logger.warning("MiWebViewGroup", "Can not invoke reflected method NavigationController.isInitialNavigation, current use google webview.");
            return false;
        }
        boolean isInitialNavigation = (boolean) isInitialNavigationObj;
        // The page is kept only when the view is alive and has moved past its initial navigation.
        if (!((MiWebView) webViewToCheck).isDestroyed() && !isInitialNavigation) {
            return false;
        }
        // A negative position means the adapter does not hold this page.
        int itemPosition = adapter.getItemPosition(webViewToCheck.getMiViewHolder());
        if (itemPosition < 0) {
            return false;
        }
        if (itemPosition == pendingIndex) {
            pendingIndex = -1;
        }
        adapter.removeView(itemPosition);
        if (adapter.getCount() == 0) {
            Logger.info("MiWebViewGroup", "The last webview was destroyed caused close blank webview. url\uff1a" + webViewToCheck.getUrl());
        }
        adapter.notifyDataSetChanged();
        ((MiWebView) webViewToCheck).destroy();
        // Selects the page before the removed one; for position 0 this passes -1, which ViewPager
        // clamps to the first item.
        setCurrentItem(itemPosition - 1);
        // Cleared again because removing the page shifts or invalidates any stored position.
        pendingIndex = -1;
        notifyLoadFinished();
        return true;
    }

    public void releaseTab() {
        tab.removeFromActiveTabs();
    }

    /**
     * Writes the current item, the page count, and then for each page its url, title, custom flag,
     * a has-state flag and, when that flag is true, the state bytes. restoreState reads in exactly
     * this order. Returns null if writing fails.
     */
    public ByteBuffer serializeState() {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bos)) {
            out.writeObject(getCurrentItem());
            out.writeObject(adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                MiViewHolder holder = (MiViewHolder) adapter.getView(i);
                MiWebViewApi miWebView = holder.getMiView();
                // A live view supplies the url; a page with only saved data uses the url kept on
                // its holder.
                String url = !holder.hasNoMiView() && miWebView != null ? miWebView.getUrl() : holder.getUrl();
                if (holder.isCustomView()) {
                    // Custom pages are saved as the tab's new-tab url and never carry state.
                    url = tab.getNewTabUrl();
                }
                String title = holder.hasNoMiView() || miWebView == null ? holder.getTitle() : miWebView.getTitle();
                out.writeObject(url);
                out.writeObject(title);
                out.writeObject(holder.isCustomView());
                if (url == null || url.isEmpty()) {
                    Logger.warning("MiWebViewGroup", "Save an empty url to state.");
                }
                if (holder.isCustomView()) {
                    out.writeObject(false);
                } else if (holder.hasNoMiView()) {
                    if (holder.getState() != null) {
                        out.writeObject(true);
                        out.writeObject(BundleUtils.bundleToBytes(holder.getState()));
                    } else {
                        out.writeObject(false);
                    }
                } else {
                    Bundle state = new Bundle();
                    MiWebView webView = (MiWebView) miWebView;
                    int listSize = 0;
                    // A failure while reading the history counts as an empty history, so no state
                    // is written for that page.
                    try {
                        listSize = webView.copyBackForwardList().getSize();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // A web view with an empty back/forward list is saved with only its url and
                    // title.
                    if (listSize > 0) {
                        webView.saveState(state);
                        out.writeObject(true);
                        out.writeObject(BundleUtils.bundleToBytes(state));
                    } else {
                        out.writeObject(false);
                    }
                }
            }
            return ByteBuffer.wrap(bos.toByteArray());
        } catch (IOException e3) {
            return null;
        }
    }

    public void addNewWebView() {
        MiWebView newWebView = MiWebViewFactory.createWebView(null, this, getContext(), false, webViewClient, webChromeClient);
        // A blank web view is appended as the pending page with screen mode 1.
        addWebView(newWebView, 1);
    }

    /**
     * Must run on the main thread, or it throws. After this the tab is null, so methods that
     * dereference tab without a check cannot be used until setTab is called again.
     */
    public void destroyAll() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("LeWebViewGroup destroy on Non-UiThread");
        }
        webViewClient = null;
        webChromeClient = null;
        tab = null;
        previousHolder = null;
        pendingIndex = -1;
        // Pages are removed from last to first, and each web view is destroyed after its page
        // leaves the adapter.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            MiViewHolder holder = (MiViewHolder) adapter.removeView(i);
            adapter.notifyDataSetChanged();
            destroyWebView(holder.getMiView());
        }
    }

    public void findAllAsync(String searchText) {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        if (getCurrentMiView() != null) {
            ((MiWebView) getCurrentMiView()).findAllAsync(searchText);
        }
    }

    public void findNextMatch() {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        if (getCurrentMiView() != null) {
            ((MiWebView) getCurrentMiView()).findNext(true);
        }
    }

    public void findPreviousMatch() {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        if (getCurrentMiView() != null) {
            ((MiWebView) getCurrentMiView()).findNext(false);
        }
    }

    /**
     * Abandons any pending page first. It then goes back in the web view's history if it can,
     * otherwise moves to the previous page. On the first page with no history it does nothing.
     */
    public void goBackPage() {
        pausePendingView();
        if (canGoBackInCurrentView()) {
            ((MiWebView) getCurrentMiView()).goBack();
        } else if (getCurrentItem() == 0) {
        } else {
            pauseHolder(getCurrentMiViewHolder());
            setCurrentItem(getCurrentItem() - 1);
            resumeHolder(getCurrentMiViewHolder());
        }
    }

    /**
     * Mirrors goBackPage: web view history first, then the next page, and nothing on the last
     * page.
     */
    public void goForwardPage() {
        pausePendingView();
        if (canGoForwardInCurrentView()) {
            ((MiWebView) getCurrentMiView()).goForward();
        } else if (getCurrentItem() >= adapter.getCount() - 1) {
        } else {
            pauseHolder(getCurrentMiViewHolder());
            setCurrentItem(getCurrentItem() + 1);
            resumeHolder(getCurrentMiViewHolder());
        }
    }

    /**
     * Does nothing when the current page already has a view. It needs a tab and a holder at the
     * current position. The stored state wins over the stored url.
     */
    public void loadCurrentWebView() {
        if (getCurrentMiView() != null) {
            return;
        }
        MiViewHolder holder = (MiViewHolder) adapter.getView(getCurrentItem());
        tab.notifyUrlChanged(holder.getUrl());
        MiWebView miWebView = MiWebViewFactory.createWebView(null, this, getContext(), false, webViewClient, webChromeClient);
        if (holder.getState() != null) {
            miWebView.restoreState(holder.getState());
        } else {
            miWebView.loadUrl(holder.getUrl(), (Map<String, String>) null);
        }
        holder.setMiView(miWebView);
        holder.attachMiView();
        // The holder's url is cleared because, once a view is set, getUrl and serializeState read
        // the url from the live view.
        holder.setUrl((String) null);
    }

    public boolean isTabAttached() {
        // False when no tab is set or the tab is hidden.
        return (tab == null || tab.isHidden()) ? false : true;
    }

    public void onWebViewDetached(WebView miWebView) {
    }

    /**
     * Opens a new custom page unless a new tab was not requested and the current page is already a
     * custom view. In that case the current view is reused and loads the url only if it differs
     * from what it shows.
     */
    public void openUrlInView(MiWebViewApi miWebViewApi, String url, boolean openInNewTab) {
        MiViewHolder currentHolder = getCurrentMiViewHolder();
        if (openInNewTab || currentHolder == null || !currentHolder.isCustomView()) {
            miWebViewApi.setMiWebViewGroup(this);
            removeForwardViews();
            addCustomView(miWebViewApi, url);
            syncTabState(getCurrentMiViewHolder().getMiView().getUrl());
            return;
        }
        if (!url.equals(getCurrentMiView().getUrl())) {
            getCurrentMiView().loadUrl(url);
        }

    }

    /**
     * Reloads when the url equals the current one. Otherwise a new web view starts loading before
     * it is added, any forward pages are dropped, and the view becomes the pending page. The
     * current web view goes to the factory, or null when the page is custom or missing.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders, boolean openInNewTab, int screenMode) {
        if (url.equals(getUrl())) {
            reloadCurrent();
            return;
        }
        MiWebView miWebView = getCurrentMiViewHolder() != null && !getCurrentMiViewHolder().isCustomView()
                ? (MiWebView) getCurrentMiViewHolder().getMiView() : null;
        tab.notifyUrlChanged(url);
        MiWebView newWebView = MiWebViewFactory.createWebView(miWebView, this, getContext(), false, webViewClient, webChromeClient);
        newWebView.loadUrl(url, additionalHttpHeaders);
        removeForwardViews();
        addWebView(newWebView, screenMode);
        // Since && binds tighter than ||, the page is shown straight away when the current page is
        // custom, or when the pending page is already the current item. For example, in an empty
        // group the new page lands at position 0 while the current item is 0.
        if (getCurrentMiViewHolder() != null && getCurrentMiViewHolder().isCustomView() || getCurrentItem() == pendingIndex) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    resumePendingView();
                }
            });
        }
    }

    /**
     * Unlike the other tab notifications, this one skips the call when no tab is set.
     */
    public void setTabProgress(int progress) {
        if (tab != null) {
            tab.notifyProgress(progress);
        }
    }

    public void notifyLoading() {
        tab.setLoading(true);
        tab.onUrlUpdated(getUrl(), false);
    }

    public void notifyLoadFinished() {
        tab.onForeground();
        tab.notifyLoadFinished();
    }

    public void restoreTitle(String title) {
        tab.updateTitleFromWebView();
    }

    public void makeActive() {
        tab.makeActive();
    }

    public void notifyPageFinished(WebView miView, String url, boolean isDomLoaded) {
        tab.notifyLoadFinished(miView, url, isDomLoaded);
    }

    public void pauseCurrentHolder() {
        pauseHolder(getCurrentMiViewHolder());
    }

    /**
     * Only a page with a live, non-custom web view is reloaded.
     */
    public void reloadCurrent() {
        if (getCurrentMiViewHolder() != null && !getCurrentMiViewHolder().hasNoMiView() && !getCurrentMiViewHolder().isCustomView()) {
            getCurrentMiView().reload();
        }
    }

    /**
     * Reads the layout written by serializeState. Each page is added without a web view, and its
     * view is built later when it is selected. Every custom page receives the same customView
     * instance. Returns true only if a holder exists at the restored position. Any exception
     * returns false, possibly after some pages were already added.
     */
    public boolean restoreState(ByteBuffer buffer, MiWebViewApi customView) {
        byte[] array = new byte[buffer.remaining()];
        buffer.get(array);
        try (ByteArrayInputStream bis = new ByteArrayInputStream(array);
             ObjectInputStream in = new ObjectInputStream(bis)) {
            int currentItem = ((Integer) in.readObject()).intValue();
            int webviewCount = ((Integer) in.readObject()).intValue();
            int i = 0;
            while (i < webviewCount) {
                String url = (String) in.readObject();
                String title = (String) in.readObject();
                MiViewHolder miViewHolder = new MiViewHolder(getContext(), null);
                if (((Boolean) in.readObject()).booleanValue()) {
                    miViewHolder.setMiView(customView);
                    miViewHolder.setIsCustomView(true);
                }
                if (((Boolean) in.readObject()).booleanValue()) {
                    miViewHolder.setState(BundleUtils.bytesToBundle((byte[]) in.readObject()));
                }
                miViewHolder.setUrl(url);
                miViewHolder.setTitle(title);
                adapter.addView(miViewHolder);
                adapter.notifyDataSetChanged();
                i++;
            }
            Logger.info("MiWebViewGroup", "restoreFromByteBuffer webviewCount : " + webviewCount + " || currentItem : " + currentItem);
            // Selects without animation; the selected page builds its web view through
            // onPageSelected or loadCurrentWebView.
            setCurrentItem(currentItem, false);
            return getCurrentMiViewHolder() != null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Null when the adapter has no holder at the current position.
     */
    public MiWebViewApi getCurrentMiView() {
        MiViewHolder holder = (MiViewHolder) adapter.getView(getCurrentItem());
        if (holder == null) {
            return null;
        }
        return holder.getMiView();
    }

    public MiViewHolder getCurrentMiViewHolder() {
        return (MiViewHolder) ((MiWebViewPagerAdapter) getAdapter()).getView(getCurrentItem());
    }

    public Bitmap getFavicon() {
        MiWebViewApi miWebView = getCurrentMiView();
        if (miWebView != null) {
            return miWebView.getFavicon();
        }
        return null;
    }

    public MiWebViewApi getPendingWebView() {
        if (pendingIndex == -1) {
            return null;
        }
        return ((MiViewHolder) adapter.getView(pendingIndex)).getMiView();
    }

    /**
     * The pending view takes priority; with no page at all, progress reads as 100.
     */
    public int getProgress() {
        if (pendingIndex == -1 || getPendingWebView() == null) {
            return getCurrentMiView() == null ? 100 : getCurrentMiView().getProgress();
        }
        return getPendingWebView().getProgress();
    }

    public Tab getTab() {
        return this.tab;
    }

    /**
     * Order of preference: the pending view, then the holder's title for custom pages or pages
     * with only saved data, then the live view. An empty string is returned when there is no view.
     */
    public String getTitle() {
        if (pendingIndex != -1 && getPendingWebView() != null) {
            return getPendingWebView().getTitle();
        }
        MiViewHolder viewHolder = getCurrentMiViewHolder();
        if (viewHolder != null && (viewHolder.isCustomView() || viewHolder.hasNoMiView())) {
            return viewHolder.getTitle();
        }
        return getCurrentMiView() == null ? "" : getCurrentMiView().getTitle();
    }

    /**
     * Order of preference: the pending view, then an empty string when there is no holder, then
     * the holder's url for custom pages or pages with only saved data. For a live view, a pending
     * HTTP auth request url takes precedence over the view's url.
     */
    public String getUrl() {
        if (pendingIndex != -1 && getPendingWebView() != null) {
            return getPendingWebView().getUrl();
        }
        if (getCurrentMiViewHolder() == null) {
            return "";
        }
        if (getCurrentMiViewHolder().isCustomView()) {
            return getCurrentMiViewHolder().getUrl();
        }
        if (getCurrentMiViewHolder().hasNoMiView()) {
            return getCurrentMiViewHolder().getUrl();
        }
        if (getCurrentMiView() == null) {
            return "";
        }
        MiWebView miWebView = (MiWebView) getCurrentMiView();
        if (!TextUtils.isEmpty(miWebView.getHttpAuthRequestUrl())) {
            return miWebView.getHttpAuthRequestUrl();
        }
        return getCurrentMiView().getUrl();
    }

    public void resumeCurrentHolder() {
        resumeHolder(getCurrentMiViewHolder());
    }

    /**
     * pendingIndex is cleared only after setCurrentItem. The onPageSelected call that the switch
     * triggers therefore still sees a pending page and only notifies detach, leaving the resume
     * and focus to this method.
     */
    public void resumePendingView() {
        if (pendingIndex != -1) {
            if (getCurrentItem() != pendingIndex) {
                pauseHolder(getCurrentMiViewHolder());
            }
            setCurrentItem(pendingIndex, false);
            ((MiWebView) ((MiViewHolder) adapter.getView(pendingIndex)).getMiView()).onResume();
            tab.requestWebViewFocus();
            pendingIndex = -1;
        }
    }

    /**
     * Stops loading only on a live, non-custom web view.
     */
    public void stopCurrentLoading() {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().hasNoMiView() || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        ((MiWebView) getCurrentMiView()).stopLoading();
    }

    /**
     * Sets the group background, then switches dark mode on or off for the current web view and
     * every other live web view. The identity check in the loop keeps the current view from being
     * changed twice.
     */
    public void applyNightMode() {
        boolean isNightMode = BrowserPreferences.getInstance().isNightReadMode();
        if (isNightMode) {
            setBackgroundResource(R.color.miwebviewgroup_background_night);
        } else {
            setBackgroundResource(R.color.white);
        }
        if (getCurrentMiViewHolder() == null) {
            return;
        }
        if (!getCurrentMiViewHolder().isCustomView() && getCurrentMiView() != null) {
            MiWebView webView = (MiWebView) getCurrentMiView();
            if (isNightMode) {
                webView.applyDarkMode(true);
            } else {
                webView.removeDarkMode(true);
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            MiViewHolder holder = (MiViewHolder) adapter.getView(i);
            if (!holder.isCustomView() && !holder.hasNoMiView()) {
                if (holder.getMiView() != getCurrentMiView()) {
                    MiWebView webView2 = (MiWebView) holder.getMiView();
                    if (isNightMode) {
                        webView2.applyDarkMode(true);
                    } else {
                        webView2.removeDarkMode(true);
                    }
                }
            }
        }
    }

    /**
     * Because isTouchEnabled returns false, both touch handlers return before reaching ViewPager,
     * so pages change only through setCurrentItem calls in this class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    // Swiping between pages is disabled
    private boolean isTouchEnabled() {
        return false;
    }

    public void setFindListener(WebView.FindListener listener) {
        if (getCurrentMiViewHolder() == null || getCurrentMiViewHolder().isCustomView()) {
            return;
        }
        if (getCurrentMiView() != null) {
            ((MiWebView) getCurrentMiView()).setFindListener(listener);
        }
    }

    /**
     * Must be set before any page is added with addWebView.
     */
    public void setScreenModeManager(ScreenModeManager screenModeManager) {
        this.screenModeManager = screenModeManager;
    }

    /**
     * Most methods use the tab without a null check, so it has to be set before navigation or
     * loading starts.
     */
    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    /**
     * True unless the first page is shown and its web view has no back history.
     */
    public boolean canNavigateBack() {
        return getCurrentItem() != 0 || canGoBackInCurrentView();
    }

    /**
     * Adding -1 gives the last index. With 3 pages and current item 1, this is true without
     * consulting the web view.
     */
    public boolean canNavigateForward() {
        return getCurrentItem() < adapter.getCount() + -1 || canGoForwardInCurrentView();
    }
}
