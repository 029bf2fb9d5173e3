/*
 * Decides whether to suggest turning ad blocking on, and runs a page-side ad check that can
 * trigger that suggestion. checkAds gates on stored flags, a two-day interval, a limit of two
 * prompts and a remote notification flag. On a computation thread it then fetches element-hiding
 * selectors for the URL, hands them to the shared JavaScript bridge and builds a script from
 * assets/adblock/checkHide.js, which it runs in the WebView on the main thread. Page script can
 * call back through the interface named "adChecker", set up by attachJsBridge, to read the
 * selectors or report ads. onAdDetected then shows the activity's prompt and records the time and
 * count that later checkAds calls read.
 */
package com.mb.org.chromium.chrome.browser.adblock;

import adblock.AdblockAssetUtils;
import adblock.AdblockPlusHelper;

import app.threading.Schedulers;
import app.util.FileUtil;
import app.util.Logger;
import app.util.MainThread;
import app.util.WebViewUtils;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import config.RemoteConfigManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import scheduler.MainScheduler;

import org.json.JSONObject;

import app.util.AppContext;

import io.reactivex.functions.Consumer;

public class AdCheckHelper {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private volatile static AdCheckHelper instance = null;

    /**
     * One bridge serves every attached WebView, so its selectors always belong to the most recent
     * checkAds call.
     */
    private AdCheckJsBridge jsBridge = new AdCheckJsBridge();
    /**
     * Weak so the helper does not keep an activity alive; onAdDetected does nothing once the
     * activity is gone.
     */
    private WeakReference<ChromeActivity> activityRef;
    /**
     * Asset text loaded on the first check that finds selectors, then reused.
     */
    private String hideScript;
    private AdCheckHelper(){

    }

    private boolean isSwitchClicked(){
        return KvPrefs.getBooleanValue("adblock_switch_has_clicked", false);
    }

    /**
     * Each check must pass: the server status from AdBlockUpdater is nonzero, blocking is off, the
     * Adblock Plus helper is available and the remote main feature is on.
     */
    private boolean shouldCheckAds(){
        if(!AdBlockUpdater.getInstance(AppContext.getContext()).isUpdateEnabled()){
            return false;
        }

        if (BrowserPreferences.getInstance().isAdblockEnabled()) {
            // ad blocking is already on, nothing to prompt
            return false;
        }

        if (!AdblockPlusHelper.getInstance().isAvailable()) {
            return false;
        }

        if (!RemoteConfigManager.getInstance().isMainFeatureEnabled()) {
            return false;
        }
        return true;
    }

    public static AdCheckHelper getInstance() {
        if(instance == null){
            synchronized (AdCheckHelper.class){
                if(instance == null){
                    instance = new AdCheckHelper();
                }
            }
        }
        return instance;
    }

    private long getLastPromptTime(){
        return KvPrefs.getLongValue("adblock_last_prompt_show_time", 0L);
    }

    private int getPromptShowCount(){
        return KvPrefs.getIntValue("adblock_prompt_dialog_show_count", 0);
    }

    /**
     * Must be called on a WebView before its page script can reach getElemhideSelectors or
     * onAdDetected.
     */
    public void attachJsBridge(WebView wv){
        wv.addJavascriptInterface(jsBridge, "adChecker");
    }

    /**
     * True only while prompting is allowed and the user has never used the ad block switch.
     */
    public boolean needPrompt(){
        return shouldCheckAds() && !isSwitchClicked();
    }

    public void resetBridge(){
        jsBridge.clear();
    }

    private class AdCheckJsBridge{
        /**
         * volatile because it is written on the computation thread and read on the WebView's
         * JavaScript bridge thread.
         */
        private volatile String selectors;
        public AdCheckJsBridge(){

        }

        public void clear(){
            selectors = null;
        }

        public void setSelectors(String selectors){
            this.selectors = selectors;
        }

        @JavascriptInterface
        public String getElemhideSelectors(){
            // Returns an empty JSON array rather than null, so the page always receives parseable
            // text.
            if(TextUtils.isEmpty(selectors)){
                return "[]";
            }
            return selectors;
        }

        @JavascriptInterface
        public void onAdDetected(String tabId, int adCount){
            // JavascriptInterface methods are not called on the main thread, so the prompt is
            // posted there before it touches the UI.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if(activityRef == null || activityRef.get() == null){
                        return;
                    }
                    ChromeActivity ca = activityRef.get();
                    ca.showAdBlockPrompt();
                    // What checkAds reads: the prompt waits 2 days and shows at most twice.
                    KvPrefs.saveLong("adblock_last_prompt_show_time", System.currentTimeMillis());
                    KvPrefs.saveInt("adblock_prompt_dialog_show_count", getPromptShowCount() + 1);
                }
            });
        }
    }


    /**
     * Saves both preference flags, shows a toast, marks the switch as clicked so that no further
     * checks or prompts run, and refreshes the toolbar's ad block state.
     */
    public void setAdBlockEnabled(ChromeActivity activity,boolean enabled) {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        preferences.setAdblockEnabled(enabled);
        preferences.setAdblockNotificationEnabled(enabled);
        int resId = enabled ? R.string.ad_block_enable : R.string.ad_block_disable;
        ToastUtils.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        markSwitchClicked();
        activity.getToolbarPhone().getLocationBar().refreshAdBlockState();
    }

    public void markSwitchClicked(){
        KvPrefs.saveBoolean("adblock_switch_has_clicked", true);
    }

    public void markMoreClicked(){
        KvPrefs.saveBoolean("has_more_clicked", true);
    }

    /**
     * Returns without doing anything if blocking is on, if the switch was ever clicked, if the
     * last prompt was under two days ago, if two prompts were already shown or if remote
     * notifications are off.
     */
    public void checkAds(final ChromeActivity activity, final WebView view, final String url, final int tabId){
        if(BrowserPreferences.getInstance().isAdblockEnabled()){
            Logger.info("AdCheckHelper", "startCheckAds switch is open");
            return;
        }

        if (isSwitchClicked()) {
            Logger.info("AdCheckHelper", "adblock switch has clicked");
            return;
        }

        // each interval show interval is 2day
        if(System.currentTimeMillis() - getLastPromptTime() < 2 * 24 * 60 * 60 * 1000){
            Logger.info("AdCheckHelper", "adblock check too frequently");
            return;
        }

        // Example: after two prompts the count is 2, so checks stop for good.
        if(getPromptShowCount() >= 2){
            Logger.info("AdCheckHelper", "prompt count reach max");
            return;
        }
        if (!RemoteConfigManager.getInstance().isNotificationEnabled()) {
            return;
        }

        // Replaced on each check, so a later detection prompts in the activity of the latest
        // check.
        activityRef = new WeakReference<>(activity);
        // Drops the previous page's selectors before the new ones are computed, so the page cannot
        // read stale ones.
        jsBridge.clear();


        // When no selectors are found the observable completes without emitting, and no script is
        // run.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<String> selectors = AdblockPlusHelper.getInstance().getElementHidingSelectorsForPrompt(url, AppContext.getContext());
                if(selectors != null && !selectors.isEmpty()){
                    jsBridge.setSelectors(AdblockAssetUtils.toJsonArray(selectors));

                    if(TextUtils.isEmpty(hideScript)){
                        hideScript = FileUtil.readJsonFromAssets(AppContext.getContext(), "adblock/checkHide.js");
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(hideScript);
                    // the url is quoted as a JS string literal so it cannot break out of it
                    sb.append(" var tabUrl=").append(JSONObject.quote(url)).append("; var tabId=").append(tabId).append("; checkHide(tabUrl, tabId);");
                    emitter.onNext(sb.toString());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computationScheduler())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String script) throws Exception {
                        // The script runs on the main thread, as the WebView requires.
                        WebViewUtils.executeJavascript(view, script);
                    }
                });
    }
}
