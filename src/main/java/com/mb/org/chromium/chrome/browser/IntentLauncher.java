/*
 * Opens non-web links in other apps. openExternalLink picks an intent by scheme (tel, sms/smsto,
 * mailto, market/mimarket), pins it to a fixed system package when that package is installed, and
 * starts it, returning whether an activity was launched. For market links opened from a tab whose
 * URL passes the shared UrlChecker, handleDownloadUri then reads query parameters and may start a
 * download through MarketDownloader. Only ActivityNotFoundException becomes false; other
 * exceptions from startActivity reach the caller.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import urlcheck.UrlChecker;

import app.util4.AppUtils;

public class IntentLauncher {

    private static final UrlChecker urlChecker;

    static {
        urlChecker = new UrlChecker();
    }

    private static void handleDownloadUri(Context context, String url) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                String appId = uri.getQueryParameter("appId");
                String ref = uri.getQueryParameter("ref");
                // getBooleanQueryParameter treats "false" and "0" as false, and any other present
                // value as true. A missing parameter means no download.
                if (uri.getBooleanQueryParameter("startDownload", false)) {
                    MarketDownloader.startDownload(context, appId, id, ref);
                }
            } catch (UnsupportedOperationException ignored) {
            }
        }
    }

    public static boolean openExternalLink(Context context, String url, Tab tab) {
        // Empty input, or any scheme not handled below, returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
            if (AppUtils.isPackageInstalled(context, "com.android.contacts")) {
                intent.setPackage("com.android.contacts");
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
            if (url.contains("smsto://") || url.contains("sms://")) {
                url = url.replaceFirst("//", "");
            }

            Intent intent;
            Uri uri = Uri.parse(url);
            String smsBody = null;
            String address = "";
            // Example: "sms:+123,456?body=hello". The part before "?" becomes "123;456", with "+"
            // stripped and commas turned into semicolons, and the body becomes "body=hello".
            if (url.contains("+") && url.contains("?")) {
                String schemeSpecificPart = uri.getSchemeSpecificPart();
                String[] split = schemeSpecificPart.split("\\?");
                address = split[0];
                // replace "+" with ""
                if (!TextUtils.isEmpty(address) && address.contains("+")) {
                    address = address.replace("+", "");
                    if (address.contains(",")) {
                        address = address.replace(",", ";");
                    }
                }

                // Extra "?" marks belong to the body and are joined back. For "1?body=a?b", the
                // parts after the first become "body=a?b".
                if (split.length > 2) {
                    String str = "";
                    for (int i = 1; i < split.length; i++) {
                        str += split[i] + "?";
                    }
                    str = str.substring(0, str.length() - 1);
                    smsBody = str;
                } else {
                    smsBody = split.length > 1 ? split[1] : "";
                }
                url = uri.getScheme() + ":" + address;
                // Drops the first five characters, the length of a "body=" prefix, so "body=hello"
                // becomes "hello". Bodies of five characters or fewer become empty.
                smsBody = smsBody.length() > 5 ? smsBody.substring(5) : "";
            } else {
                // With "+" but no "?", every "+" is removed and commas become semicolons. The body
                // stays null.
                if (url.contains("+")) {
                    url = url.replace("+", "");
                    if (url.contains(",")) {
                        url = url.replace(",", ";");
                    }
                } else {
                    // Same parsing as above, but "+" is kept because none is present.
                    if (url.contains("?")) {
                        String schemeSpecificPart = uri.getSchemeSpecificPart();
                        String[] split = schemeSpecificPart.split("\\?");
                        address = split[0];
                        if (!TextUtils.isEmpty(address) && address.contains(",")) {
                            address = address.replace(",", ";");
                        }

                        if (split.length > 2) {
                            String str = "";
                            for (int i = 1; i < split.length; i++) {
                                str += split[i] + "?";
                            }
                            str = str.substring(0, str.length() - 1);
                            smsBody = str;
                        } else {
                            smsBody = split.length > 1 ? split[1] : "";
                        }
                        url = uri.getScheme() + ":" + address;
                        smsBody = smsBody.length() > 5 ? smsBody.substring(5) : "";
                    } else {
                        if (url.contains(",")) {
                            url = url.replace(",", ";");
                        }
                    }
                }
            }
            // The rewritten url is parsed again, so the intent uses the cleaned address and not
            // the original URI.
            uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", smsBody);
            if (AppUtils.isPackageInstalled(context, "com.android.mms")) {
                intent.setPackage("com.android.mms");
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            if (AppUtils.isPackageInstalled(context, "com.android.email")) {
                intent.setPackage("com.android.email");
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else if (url.startsWith("market://") || url.startsWith("mimarket://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (AppUtils.isPackageInstalled(context, "com.xiaomi.market")) {
                intent.setPackage("com.xiaomi.market");
            }
            try {
                context.startActivity(intent);
                // The download check runs only after the market app launches, and only when the
                // tab's current URL passes UrlChecker.
                if (tab != null && urlChecker.check(tab.getUrl())) {
                    handleDownloadUri(context, url);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

}
