/*
 * Offers incognito mode when the user opens a host on a site list, and shows the offer at most
 * twice while the stored counter stays below two. showPrompt matches the URL's host against the
 * KvPrefs whitelist, or against the built-in set when that is empty. It then checks and raises the
 * shared prompt counter and opens a dialog. Accepting switches the activity to privacy mode and
 * clears the matched site's data on the database background thread. The static dialog field blocks
 * a second dialog until the dismiss listener clears it, and each show, accept and cancel is
 * reported as an analytics event.
 */
package com.mb.org.chromium.chrome.browser.incognito;

import com.m.jalteria.mini.R;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.analytics.AnalyticsReporter;
import app.compat.AppAlertDialog;
import app.thread.BackgroundTasks;
import app.util4.UrlUtils;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import cookiesync.CookieSyncHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mb.jalteria.common_business.provider.KvPrefs;

public class IncognitoPrompt {

    /**
     * Fallback set, used only when the stored whitelist is null or empty; entries are bare domains
     * matched against the host and its subdomains.
     */
    private static Set<String> defaultSites = new HashSet<>(Arrays.asList(
            "pornadoo.com",
            "xnxx.tv",
            "pornhub.com",
            "redtube.com",
            "pornrio.com",
            "tubxporn.com",
            "porntv.com",
            "anyxxx.pro",
            "xvideos.com",
            "indianpornvideos.com",
            "myindianporn.com",
            "m.xhamster.com",
            "bangbros.com"
    ));

    private static AppAlertDialog dialog;

    /**
     * Privacy mode is switched on synchronously on the calling thread; the site's cookie data is
     * cleared later on the database task queue.
     */
    private static void clearIncognitoData(final ChromeActivity activity, final String site) {
        // 启用隐身模式
        activity.onPrivacyModeChanged(true);

        BackgroundTasks.postDb(new Runnable() {

            @Override
            public void run() {
                CookieSyncHelper.clearSiteData(activity.getContentResolver(), site);
            }
        });
    }

    // 记录弹窗展示总次数
    private static void incrementPromptCount(String url, String site) {
        int cnt = KvPrefs.getIntValue("h123_total_prompt_count", 0);
        KvPrefs.saveInt("h123_total_prompt_count", cnt + 1);
    }
    
    private static boolean canShowPrompt(String url, String site) {
        // The counter is shared by all sites, so once two prompts have been shown in total, none
        // shows again.
        if (KvPrefs.getIntValue("h123_total_prompt_count", 0) >= 2) {
            return false;
        } else {
            return true;
        }
    }

    public static Set<String> getBlockedSites() {
        Set<String> blockedSites = KvPrefs.getH123Whitelist();
        // A non-empty stored set replaces the defaults entirely rather than adding to them.
        return blockedSites == null || blockedSites.size() <= 0 ? defaultSites : blockedSites;
    }

    public static void showPrompt(final ChromeActivity activity, String url) {
        // 避免多次弹框
        if (dialog != null) {
            return;
        }

        // 当前处于隐身模式下，不弹
        BrowserPreferences browserPreferences = BrowserPreferences.getInstance();
        if (browserPreferences.isIncognitoModeEnabled()) {
            return;
        }

        String host = UrlUtils.getHostOrEmpty(url);
        if (TextUtils.isEmpty(host)) {
            return;
        }

        boolean matches = false;
        String site = "";

        // Matches the host exactly or as a subdomain: for an entry example.com, host m.example.com
        // matches through the ".example.com" suffix, but myexample.com does not. When several
        // entries match, the last one iterated wins.
        for (final String blockedSite : getBlockedSites()) {
            if (host.equals(blockedSite) || host.endsWith("." + blockedSite)) {
                matches = true;
                site = blockedSite;
            }
        }

        if (!matches) {
            return;
        }

        // The limit is checked before counting, so only prompts that are actually shown use up the
        // allowance.
        if (!canShowPrompt(host, site)) {
            return;
        }

        // The counter rises before the dialog is built, so a prompt counts even if the user never
        // answers it.
        incrementPromptCount(host, site);

        final String matchedSite = site;

        // 弹框提示
        dialog = new AppAlertDialog.AppAlertDialogBuilder(activity)
                .setTitleResId(R.string.action_menu_text_Incognito)
                .setMessage(activity.getString(R.string.incognito_prompt_msg))
                .setPositiveButtonResId(R.string.common_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearIncognitoData(activity, matchedSite);
                        reportAction("agreed");
                    }
                })
                .setNegativeButtonResId(R.string.common_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportAction("cancel");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        reportAction("cancel");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The only place the static reference is reset, so this listener is what
                        // lets a later prompt appear.
                        IncognitoPrompt.dialog = null;
                    }
                })
                .create();

        dialog.show();

        reportAction("show");
    }

    /**
     * Sends one h123_incognito_remind event whose op is show, agreed or cancel; the cancel button
     * and cancelling the dialog report the same op.
     */
    private static void reportAction(String op) {
        Map<String, String> params = new HashMap<>();
        params.put("op", op);
        AnalyticsReporter.reportEventWithParams("h123_incognito_remind", params);
    }

}
