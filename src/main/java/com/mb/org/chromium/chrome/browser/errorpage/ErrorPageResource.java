/*
 * Holds the Resources and the string and raw resource ids the error page needs, in static fields,
 * and turns them into text. getString and the named getters look up a string id, returning an
 * empty string while the resources or the id are unset. getErrorPageJs reads the raw script once
 * and caches it. setResources and the id fields must be filled before the first lookup.
 * setErrorPageResources also drops the cached script, so the next read uses the new id.
 */
package com.mb.org.chromium.chrome.browser.errorpage;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The error page's texts (string resource ids that ErrorPageHelper.initErrorPageResource sets)
 * and its script (a raw resource).
 */
public class ErrorPageResource {
    /**
     * Null until setResources is called; while it is null, every lookup here returns an empty
     * string.
     */
    private static Resources resources;
    /**
     * Stays 0 until setErrorPageResources is called; readRaw treats 0 as no script.
     */
    private static int errorPageRes;
    /**
     * Cached script. Null means it has not been read yet, while an empty string means a read that
     * found nothing or failed, and that result is kept.
     */
    private static String errorPageJs;

    /**
     * Each id field is public so setup code can assign it. It stays 0 until then, and getString
     * answers 0 with an empty string instead of doing a lookup.
     */
    public static int error_page_airplane_mode;
    public static int error_page_airplane_mode_on;
    public static int error_page_btn_close;
    public static int error_page_btn_refresh;
    public static int error_page_btn_report_issue;
    public static int error_page_description_no_connection;
    public static int error_page_diagnose;
    public static int error_page_diagnose_banner;
    public static int error_page_diagnose_certificate;
    public static int error_page_diagnose_connection;
    public static int error_page_diagnose_dns;
    public static int error_page_diagnose_protocol;
    public static int error_page_diagnose_proxy_server;
    public static int error_page_diagnose_success;
    public static int error_page_diagnose_timeout;
    public static int error_page_diagnose_website;
    public static int error_page_diagnosing;
    public static int error_page_homepage;
    public static int error_page_mobile;
    public static int error_page_network_hijack;
    public static int error_page_network_off;
    public static int error_page_no_network;
    public static int error_page_problem_access_denied;
    public static int error_page_problem_cache_miss;
    public static int error_page_problem_cannot_open_page;
    public static int error_page_problem_cannot_open_page_reason_blocked_by_response;
    public static int error_page_problem_cannot_open_page_reason_connection_closed;
    public static int error_page_problem_cannot_open_page_reason_connection_refused;
    public static int error_page_problem_cannot_open_page_reason_connection_reset;
    public static int error_page_problem_cannot_open_page_reason_invalid_url;
    public static int error_page_problem_cannot_open_page_reason_site_unreachable;
    public static int error_page_problem_cannot_open_page_reason_unsafe_redirect;
    public static int error_page_problem_cannot_reach_site_reason_name_collision;
    public static int error_page_problem_cannot_reach_site_reason_name_not_resolved;
    public static int error_page_problem_cannot_reach_site_reason_reason_invalid_address;
    public static int error_page_problem_cannot_reach_site_reason_timed_out;
    public static int error_page_problem_cannot_reach_site_reason_unsafe_port;
    public static int error_page_problem_connection_interrupted_reason_device_slept;
    public static int error_page_problem_connection_interrupted_reason_network_changed;
    public static int error_page_problem_file_not_found_reason_moved_or_deleted;
    public static int error_page_problem_file_not_readable_reason_access_denied;
    public static int error_page_problem_gateway_timed_out;
    public static int error_page_problem_network_access_denied;
    public static int error_page_problem_no_internet_connection_reason_proxy_error;
    public static int error_page_problem_page_moved;
    public static int error_page_problem_page_not_found;
    public static int error_page_problem_page_not_working_reason_connection_closed;
    public static int error_page_problem_page_not_working_reason_empty_response;
    public static int error_page_problem_page_not_working_reason_invalid_response;
    public static int error_page_problem_page_not_working_reason_too_many_redirects;
    public static int error_page_problem_security_error_reason_bad_client_cert;
    public static int error_page_problem_security_error_reason_bad_server_cert;
    public static int error_page_problem_security_error_reason_invalid_response;
    public static int error_page_problem_security_error_reason_unsupported_protocol;
    public static int error_page_problem_server_fault;
    public static int error_page_reload;
    public static int error_page_safe_network;
    public static int error_page_server_error;
    public static int error_page_suggestion_check_app_proxy;
    public static int error_page_suggestion_check_connetion;
    public static int error_page_suggestion_check_mobile_proxy;
    public static int error_page_suggestion_check_url;
    public static int error_page_suggestion_check_wifi_proxy;
    public static int error_page_suggestion_clear_cache;
    public static int error_page_suggestion_clear_cache_and_cookies;
    public static int error_page_suggestion_connect_and_retry;
    public static int error_page_suggestion_contact_admin;
    public static int error_page_suggestion_correct_url;
    public static int error_page_suggestion_grant_permission;
    public static int error_page_suggestion_title;
    public static int error_page_title;
    public static int error_page_unknown_error;
    public static int error_page_wlan;

    public static void setResources(Resources res) {
        // Replacing the resources doesn't clear the cached script; only setErrorPageResources
        // does.
        resources = res;
    }

    public static void setErrorPageResources(int rawResId) {
        errorPageRes = rawResId;
        // Clearing the cache makes the next getErrorPageJs call read the new resource.
        errorPageJs = null;
    }

    /** The raw error page script, read once; empty when it can't be read. */
    public static String getErrorPageJs() {
        // Only null triggers a read. An empty result from a call made before setResources
        // therefore stays cached until setErrorPageResources is called again.
        if (errorPageJs == null) {
            errorPageJs = readRaw(errorPageRes);
        }
        return errorPageJs;
    }

    private static String readRaw(int resId) {
        // Without resources or an id, there is nothing to open.
        if (resources == null || resId == 0) {
            return "";
        }
        // try-with-resources closes the stream on every path, including the failure returns.
        try (InputStream in = resources.openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. With a non-empty buffer it returns at
            // least one byte otherwise, so the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded once, after all bytes are collected, so a multi-byte UTF-8 character split
            // across two 4096-byte chunks still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            // A missing or unreadable resource gives an empty script, which getErrorPageJs then
            // caches.
            return "";
        }
    }

    /** The text of a string id set above; empty before initErrorPageResource. */
    public static String getString(int resId) {
        // Id 0 is the default of an unset field, so it is answered without a lookup.
        if (resources == null || resId == 0) {
            return "";
        }
        // A non-zero id that isn't in these resources makes getString throw
        // Resources.NotFoundException, which isn't caught here.
        return resources.getString(resId);
    }

    /**
     * Each getter below reads its id field when called, not earlier, so ids assigned after the
     * class loads are picked up. All of them share getString's empty-string rule.
     */
    public static String getDescriptionNoConnection() {
        return getString(error_page_description_no_connection);
    }

    public static String getErrorPageServerError() {
        return getString(error_page_server_error);
    }

    public static String getProblemAccessDenied() {
        return getString(error_page_problem_access_denied);
    }

    public static String getProblemCannotOpenPage() {
        return getString(error_page_problem_cannot_open_page);
    }

    public static String getProblemCannotOpenPageReasonInvalidUrl() {
        return getString(error_page_problem_cannot_open_page_reason_invalid_url);
    }

    public static String getProblemCannotOpenPageReasonSiteUnreachable() {
        return getString(error_page_problem_cannot_open_page_reason_site_unreachable);
    }

    public static String getProblemCannotReachSiteReasonNameNotResolved() {
        return getString(error_page_problem_cannot_reach_site_reason_name_not_resolved);
    }

    public static String getProblemCannotReachSiteReasonTimedOut() {
        return getString(error_page_problem_cannot_reach_site_reason_timed_out);
    }

    public static String getProblemConnectionInterruptedReasonDeviceSlept() {
        return getString(error_page_problem_connection_interrupted_reason_device_slept);
    }

    public static String getProblemFileNotFoundReasonMovedOrDeleted() {
        return getString(error_page_problem_file_not_found_reason_moved_or_deleted);
    }

    public static String getProblemFileNotReadableReasonAccessDenied() {
        return getString(error_page_problem_file_not_readable_reason_access_denied);
    }

    public static String getProblemGatewayTimedOut() {
        return getString(error_page_problem_gateway_timed_out);
    }

    public static String getProblemPageMoved() {
        return getString(error_page_problem_page_moved);
    }

    public static String getProblemPageNotFound() {
        return getString(error_page_problem_page_not_found);
    }

    public static String getProblemPageNotWorkingReasonTooManyRedirects() {
        return getString(error_page_problem_page_not_working_reason_too_many_redirects);
    }

    public static String getProblemSecurityErrorReasonBadClientCert() {
        return getString(error_page_problem_security_error_reason_bad_client_cert);
    }

    public static String getProblemSecurityErrorReasonBadServerCert() {
        return getString(error_page_problem_security_error_reason_bad_server_cert);
    }

    public static String getProblemSecurityErrorReasonUnsupportedProtocol() {
        return getString(error_page_problem_security_error_reason_unsupported_protocol);
    }

    public static String getProblemServerFault() {
        return getString(error_page_problem_server_fault);
    }

    /**
     * The app, mobile and Wi-Fi proxy suggestions use separate ids, so each one left unset reads
     * as empty on its own.
     */
    public static String getSuggestionCheckAppProxy() {
        return getString(error_page_suggestion_check_app_proxy);
    }

    public static String getSuggestionCheckConnetion() {
        return getString(error_page_suggestion_check_connetion);
    }

    public static String getSuggestionCheckMobileProxy() {
        return getString(error_page_suggestion_check_mobile_proxy);
    }

    public static String getSuggestionCheckUrl() {
        return getString(error_page_suggestion_check_url);
    }

    public static String getSuggestionCheckWifiProxy() {
        return getString(error_page_suggestion_check_wifi_proxy);
    }

    public static String getSuggestionClearCache() {
        return getString(error_page_suggestion_clear_cache);
    }

    public static String getSuggestionClearCacheAndCookies() {
        return getString(error_page_suggestion_clear_cache_and_cookies);
    }

    public static String getSuggestionCorrectUrl() {
        return getString(error_page_suggestion_correct_url);
    }

    /**
     * Like every getter here, returns an empty string until both the resources and
     * error_page_suggestion_title are set.
     */
    public static String getSuggestionTitle() {
        return getString(error_page_suggestion_title);
    }
}
