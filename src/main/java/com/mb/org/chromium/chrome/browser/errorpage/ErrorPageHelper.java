/*
 * Builds and shows an error page inside a WebView after a page load fails. showErrorPage first
 * covers the view with a plain overlay. updatePageContent then turns the error code and failing
 * URL into text, suggestions and button flags, kept in one shared ErrorPageContent that the
 * package-private getters read back. After a delay, JavaScript is enabled, an ErrorPageController
 * bound to this helper is exposed as "errorPageController", and the error page script runs.
 * initErrorPageResource must run before any text is fetched, and showErrorPage must run before the
 * settings and reload methods, since they use the stored WebView's context.
 */
package com.mb.org.chromium.chrome.browser.errorpage;

import app.util.CrashLogger;
import app.util.NetworkUtils;
import app.util.WebViewUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

/**
 * 错误信息的处理类
 */
public class ErrorPageHelper {
	/**
	 * View most recently passed to showErrorPage; it is null until then, so the settings methods,
	 * reload and updatePageContent throw NullPointerException if called before showErrorPage.
	 */
	private WebView mWebView;
	/**
	 * Text and flags for the current error; each updatePageContent call overwrites it and the
	 * getters read it.
	 */
	private ErrorPageContent mErrorPageContent;
	private ErrorPageImpl mErrorPageImpl;
	/**
	 * Static flag shared by all instances, so the resource mapping in initErrorPageResource runs
	 * once per process.
	 */
	private static boolean isInitErrorPageResource;
	/**
	 * The only URI startActivityFromUri will act on; the same string is embedded in the
	 * clear-cache suggestion links so the page can pass it back.
	 */
	private static final String OPEN_SETTINGS_URI = "intent:#Intent;action=com.android.browser.OPEN_SETTINGS;end";

	/**
	 * 处理一些法则错误信息程序里面错误现在页面的类, 其中包括现实错误页面，调用java与JavaScript交互等功能的函数
	 */
	public ErrorPageHelper() {
		mWebView = null;
		mErrorPageContent = new ErrorPageContent();
		mErrorPageImpl = new ErrorPageImpl();
	}

	/**
	 * Places a full-size coloured view over the WebView's content while the error page is
	 * prepared. showErrorPage removes it after about 900 ms (700 + 200); the 2000 ms removal here
	 * is a fallback and finds nothing if that already happened.
	 */
	private void addErrorPageOverlap(WebView webView){
		if(webView == null) {
			return;
		}
		View overlap = new View(webView.getContext());
		// The id is how removeErrorPageOverlap finds this view again.
		overlap.setId(R.id.error_page_overlap);
		webView.addView(overlap);
		// Layout params exist only after addView; -1 equals ViewGroup.LayoutParams.MATCH_PARENT,
		// so the overlay fills the WebView in both directions.
		ViewGroup.LayoutParams lps = overlap.getLayoutParams();
		lps.width = -1;
		lps.height = -1;

		// The colour follows night read mode so the overlay matches the current theme.
		int colorId = BrowserPreferences.getInstance().isNightReadMode() ? R.color.error_page_overlap_bg_night : R.color.error_page_overlap_bg;
		overlap.setBackgroundColor(webView.getContext().getResources().getColor(colorId));

		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeErrorPageOverlap(webView);
			}
		}, 2000);
	}

	/**
	 * Returns a three-item HTML list: check connection, check URL, and clear cache. In the
	 * clear-cache text, %s1 becomes an opening anchor that calls the bridge's startActivityFromUri
	 * with OPEN_SETTINGS_URI, and %s2 closes it. For example, "Clear %s1cache%s2" becomes "Clear
	 * <a href=...>cache</a>". If a placeholder is absent, the text is left as it is.
	 */
	static String getSuggestionForConnectionIssues() {
		String checkUrl = ErrorPageResource.getSuggestionCheckUrl();
		String clearCache = ErrorPageResource.getSuggestionClearCache();
		clearCache = clearCache.replaceFirst("%s1", "<a href=\"javascript:window.errorPageController.startActivityFromUri('" + OPEN_SETTINGS_URI + "')\">");
		clearCache = clearCache.replaceFirst("%s2", "</a>");

		String suggestionInfo = "<ul><li>" + ErrorPageResource.getSuggestionCheckConnetion() + "</li>" +
				"<li>" + checkUrl + "</li><li>" + clearCache+"</li></ul>";

		return suggestionInfo;
	}

	/**
	 * Builds a three-item proxy list. The Wi-Fi and mobile texts get %s1/%s2 anchors that call
	 * openWifiSetting and openApnSetting through the bridge, and the app proxy text is used
	 * unchanged.
	 */
	static String getSuggestionForProxyErrors() {
		String checkWifiProxy = ErrorPageResource.getSuggestionCheckWifiProxy();
		checkWifiProxy = checkWifiProxy.replaceFirst("%s1", "<a href=\"javascript:window.errorPageController.openWifiSetting()\">");
		checkWifiProxy = checkWifiProxy.replaceFirst("%s2", "</a>");

		String checkApnProxy = ErrorPageResource.getSuggestionCheckMobileProxy();
		checkApnProxy = checkApnProxy.replaceFirst("%s1", "<a href=\"javascript:window.errorPageController.openApnSetting()\">");
		checkApnProxy = checkApnProxy.replaceFirst("%s2", "</a>");

		String checkAppProxy = ErrorPageResource.getSuggestionCheckAppProxy();

		String suggestionInfo = "<ul><li>" + checkWifiProxy + "</li>" +
				"<li>" + checkApnProxy + "</li><li>" + checkAppProxy+"</li></ul>";

		return suggestionInfo;
	}

	/**
	 * Points ErrorPageResource at the app's resources, its raw error page file and each string id
	 * it later resolves. Every getter used in this class reads through these fields, so this must
	 * run first. Later calls return immediately.
	 */
	public static void initErrorPageResource(Context context) {
		if(isInitErrorPageResource) {
			return;
		} else {
			isInitErrorPageResource = true;
		}

		// Resources come from the given context and are stored for all later lookups.
		ErrorPageResource.setResources(context.getResources());
		ErrorPageResource.setErrorPageResources(R.raw.error_page);
		ErrorPageResource.error_page_title = R.string.error_page_title;
		ErrorPageResource.error_page_no_network = R.string.error_page_no_network;
		ErrorPageResource.error_page_airplane_mode_on = R.string.error_page_airplane_mode_on;
		ErrorPageResource.error_page_network_off = R.string.error_page_network_off;
		ErrorPageResource.error_page_server_error = R.string.error_page_server_error;
		ErrorPageResource.error_page_unknown_error = R.string.error_page_unknown_error;
		ErrorPageResource.error_page_network_hijack = R.string.error_page_network_hijack;
		ErrorPageResource.error_page_mobile = R.string.error_page_mobile;
		ErrorPageResource.error_page_wlan = R.string.error_page_wlan;
		ErrorPageResource.error_page_airplane_mode = R.string.error_page_airplane_mode;
		ErrorPageResource.error_page_reload = R.string.error_page_reload;
		ErrorPageResource.error_page_diagnose = R.string.error_page_diagnose;
		ErrorPageResource.error_page_homepage = R.string.error_page_homepage;
		ErrorPageResource.error_page_safe_network = R.string.error_page_safe_network;
		ErrorPageResource.error_page_diagnose_banner = R.string.error_page_diagnose_banner;
		ErrorPageResource.error_page_diagnosing =
				R.string.error_page_diagnosing;
		ErrorPageResource.error_page_btn_close = R.string.error_page_btn_close;
		ErrorPageResource.error_page_btn_refresh = R.string.error_page_btn_refresh;
		ErrorPageResource.error_page_btn_report_issue = R.string.error_page_btn_report_issue;
		ErrorPageResource.error_page_diagnose_success = R.string.error_page_diagnose_success;
		ErrorPageResource.error_page_diagnose_timeout =
				R.string.error_page_diagnose_timeout;
		ErrorPageResource.error_page_diagnose_dns =
				R.string.error_page_diagnose_dns;
		ErrorPageResource.error_page_diagnose_website =
				R.string.error_page_diagnose_website;
		ErrorPageResource.error_page_diagnose_protocol =
				R.string.error_page_diagnose_protocol;
		ErrorPageResource.error_page_diagnose_connection =
				R.string.error_page_diagnose_connection;
		ErrorPageResource.error_page_diagnose_certificate =
				R.string.error_page_diagnose_certificate;
		ErrorPageResource.error_page_diagnose_proxy_server =
				R.string.error_page_diagnose_proxy_server;
		ErrorPageResource.error_page_description_no_connection =
				R.string.error_page_description_no_connection;
		ErrorPageResource.error_page_problem_network_access_denied =
				R.string.error_page_problem_network_access_denied;
		ErrorPageResource.error_page_problem_cache_miss =
				R.string.error_page_problem_cache_miss;
		ErrorPageResource.error_page_problem_access_denied =
				R.string.error_page_problem_access_denied;
		ErrorPageResource.error_page_problem_page_not_found =
				R.string.error_page_problem_page_not_found;
		ErrorPageResource.error_page_problem_page_moved =
				R.string.error_page_problem_page_moved;
		ErrorPageResource.error_page_problem_server_fault =
				R.string.error_page_problem_server_fault;
		ErrorPageResource.error_page_problem_gateway_timed_out =
				R.string.error_page_problem_gateway_timed_out;
		ErrorPageResource.error_page_problem_cannot_open_page =
				R.string.error_page_problem_cannot_open_page;
		ErrorPageResource.error_page_problem_cannot_reach_site_reason_timed_out =
				R.string.error_page_problem_cannot_reach_site_reason_timed_out;
		ErrorPageResource.error_page_problem_cannot_reach_site_reason_name_not_resolved =
				R.string.error_page_problem_cannot_reach_site_reason_name_not_resolved;
		ErrorPageResource.error_page_problem_cannot_reach_site_reason_name_collision =
				R.string.error_page_problem_cannot_reach_site_reason_name_collision;
		ErrorPageResource.error_page_problem_cannot_reach_site_reason_reason_invalid_address =
				R.string.error_page_problem_cannot_reach_site_reason_reason_invalid_address;
		ErrorPageResource.error_page_problem_cannot_reach_site_reason_unsafe_port =
				R.string.error_page_problem_cannot_reach_site_reason_unsafe_port;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_connection_closed =
				R.string.error_page_problem_cannot_open_page_reason_connection_closed;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_connection_reset =
				R.string.error_page_problem_cannot_open_page_reason_connection_reset;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_connection_refused =
				R.string.error_page_problem_cannot_open_page_reason_connection_refused;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_site_unreachable =
				R.string.error_page_problem_cannot_open_page_reason_site_unreachable;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_blocked_by_response =
				R.string.error_page_problem_cannot_open_page_reason_blocked_by_response;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_invalid_url =
				R.string.error_page_problem_cannot_open_page_reason_invalid_url;
		ErrorPageResource.error_page_problem_cannot_open_page_reason_unsafe_redirect =
				R.string.error_page_problem_cannot_open_page_reason_unsafe_redirect;
		ErrorPageResource.error_page_problem_no_internet_connection_reason_proxy_error =
				R.string.error_page_problem_no_internet_connection_reason_proxy_error;
		ErrorPageResource.error_page_problem_file_not_found_reason_moved_or_deleted =
				R.string.error_page_problem_file_not_found_reason_moved_or_deleted;
		ErrorPageResource.error_page_problem_file_not_readable_reason_access_denied =
				R.string.error_page_problem_file_not_readable_reason_access_denied;
		ErrorPageResource.error_page_problem_connection_interrupted_reason_device_slept =
				R.string.error_page_problem_connection_interrupted_reason_device_slept;
		ErrorPageResource.error_page_problem_connection_interrupted_reason_network_changed =
				R.string.error_page_problem_connection_interrupted_reason_network_changed;
		ErrorPageResource.error_page_problem_page_not_working_reason_too_many_redirects =
				R.string.error_page_problem_page_not_working_reason_too_many_redirects;
		ErrorPageResource.error_page_problem_page_not_working_reason_empty_response =
				R.string.error_page_problem_page_not_working_reason_empty_response;
		ErrorPageResource.error_page_problem_page_not_working_reason_invalid_response =
				R.string.error_page_problem_page_not_working_reason_invalid_response;
		ErrorPageResource.error_page_problem_page_not_working_reason_connection_closed =
				R.string.error_page_problem_page_not_working_reason_connection_closed;
		ErrorPageResource.error_page_problem_security_error_reason_invalid_response =
				R.string.error_page_problem_security_error_reason_invalid_response;
		ErrorPageResource.error_page_problem_security_error_reason_bad_client_cert =
				R.string.error_page_problem_security_error_reason_bad_client_cert;
		ErrorPageResource.error_page_problem_security_error_reason_bad_server_cert =
				R.string.error_page_problem_security_error_reason_bad_server_cert;
		ErrorPageResource.error_page_problem_security_error_reason_unsupported_protocol =
				R.string.error_page_problem_security_error_reason_unsupported_protocol;
		ErrorPageResource.error_page_suggestion_title =
				R.string.error_page_suggestion_title;
		ErrorPageResource.error_page_suggestion_check_connetion =
				R.string.error_page_suggestion_check_connetion;
		ErrorPageResource.error_page_suggestion_check_url =
				R.string.error_page_suggestion_check_url;
		// Both clear-cache fields are fed from the differently named _no_invoke strings, not from
		// the same-named ones.
		ErrorPageResource.error_page_suggestion_clear_cache =
				R.string.error_page_suggestion_clear_cache_no_invoke;
		ErrorPageResource.error_page_suggestion_contact_admin =
				R.string.error_page_suggestion_contact_admin;
		ErrorPageResource.error_page_suggestion_grant_permission =
				R.string.error_page_suggestion_grant_permission;
		ErrorPageResource.error_page_suggestion_check_wifi_proxy =
				R.string.error_page_suggestion_check_wifi_proxy;
		ErrorPageResource.error_page_suggestion_check_mobile_proxy =
				R.string.error_page_suggestion_check_mobile_proxy;
		ErrorPageResource.error_page_suggestion_check_app_proxy =
				R.string.error_page_suggestion_check_app_proxy;
		ErrorPageResource.error_page_suggestion_clear_cache_and_cookies =
				R.string.error_page_suggestion_clear_cache_and_cookies_no_invoke;
		ErrorPageResource.error_page_suggestion_correct_url =
				R.string.error_page_suggestion_correct_url;
		ErrorPageResource.error_page_suggestion_connect_and_retry =
				R.string.error_page_suggestion_connect_and_retry;


        }

	/**
	 * Looks the overlay up by id and removes it only if present. That makes a second call, such as
	 * the 2000 ms fallback, do nothing.
	 */
	private void removeErrorPageOverlap(WebView webView){
		if(webView == null) {
			return;
		}

		View error_page_overlap = webView.findViewById(R.id.error_page_overlap);
		if(error_page_overlap != null) {
			webView.removeView(error_page_overlap);
		}
	}

	/**
	 * Replaces the first match of regex with replacement. String.replaceFirst reads '$' and '\' in
	 * the replacement specially and can throw on them. On any exception, the failing URL is logged
	 * and the placeholder is removed instead. For example, "Cannot reach %s0" with "example.com"
	 * gives "Cannot reach example.com", and on failure it gives "Cannot reach ".
	 */
	private String replaceSafeFirst(String text, String regex, String replacement, String url) {
		String result = "";
		try{
			result = text.replaceFirst(regex, replacement);
		}catch(Exception e){
			CrashLogger.log(url);
			result = text.replaceFirst(regex,"");
		}

		return result;
	}

	/**
	 * 获取错误的内容信息
	 * @return 错误的描述信息
	 */
	String getErrorDescription() {
		// Before updatePageContent has ever run, a generic cannot-open message is returned.
		if (!mErrorPageContent.initialized)
			return ErrorPageResource.getProblemCannotOpenPage();

		// A code of 0, set by the offline branch, hides the code. Otherwise it is appended in
		// parentheses, for example description "X" with error -2 gives "X(-2)".
		String error_code = mErrorPageContent.error == 0 ? "" : "("+ mErrorPageContent.error + ")";

		return mErrorPageContent.description + error_code;
	}

	/**
	 * 获取错误的建议信息
	 * @return 错误的建议信息
	 */
	String getSuggestionBody(){
		// Suggestions are returned as the title paragraph followed by the list, but only once
		// content exists and the current error has suggestions; otherwise the result is empty.
		if(mErrorPageContent.initialized && mErrorPageContent.hasSuggestions){
			return mErrorPageContent.suggestionTitle + mErrorPageContent.suggestions;
		}
		return "";
	}

	/**
	 * This and the next two methods open system screens through ErrorPageImpl, using the context
	 * of the view stored by showErrorPage.
	 */
	void openApnSetting() {
		mErrorPageImpl.openApnSetting(mWebView.getContext());
	}

	void openSettings(){
		mErrorPageImpl.openSettings(mWebView.getContext());
	}

	void openWifiSetting() {
		mErrorPageImpl.openWifiSetting(mWebView.getContext());
	}

	/**
	 * Delegates to ErrorPageImpl on the stored view and passes on its result.
	 */
	boolean reload(){
		return mErrorPageImpl.reload(mWebView);
	}

	/**
	 * 是否显示刷新按钮
	 */
	boolean shouldShowReloadButton() {
		// With no content yet, the reload button is shown by default. Afterwards, the flag comes
		// from isReloadableNetError through updatePageContent.
		if (!mErrorPageContent.initialized)
			return true;

		return mErrorPageContent.hasReloadButton;
	}

	/**
	 * 是否显示反馈按钮
	 */
	boolean shouldShowReportIssueButton(){
		// Hidden before content exists. hasReportButton is not assigned in this class, so its
		// value comes from ErrorPageContent.
		if (!mErrorPageContent.initialized)
			return false;

		return mErrorPageContent.hasReportButton;
	}

	/**
	 * The order matters here. mWebView is stored before updatePageContent because that method
	 * reads its context for the network check. The overlay goes up, content is computed at once,
	 * and after 700 ms the page's script and bridge are installed. The overlay is then lifted 200
	 * ms later. A null view returns with nothing changed.
	 */
	public void showErrorPage(final WebView webView, int error, String failingUrl) {
		if(webView == null) {
			return;
		}

		mWebView = webView;

		addErrorPageOverlap(webView);

		updatePageContent(error, failingUrl);

		webView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// JavaScript must be on for both the injected script and the bridge to work.
				webView.getSettings().setJavaScriptEnabled(true);
				// Each call registers a new controller bound to this helper under the name the
				// inserted links use, window.errorPageController.
				ErrorPageController errorPageController = new ErrorPageController(ErrorPageHelper.this);
				webView.addJavascriptInterface(errorPageController, "errorPageController");

				// The script text from ErrorPageResource is run as a javascript: URL in the view.
				String errorPageJs = ErrorPageResource.getErrorPageJs();
				WebViewUtils.executeJavascript(webView, "javascript:"+ errorPageJs);

				if(webView instanceof MiWebView) {
					MiWebView miWebView = (MiWebView) webView;
					// Dark mode is removed when it is disabled for this view or night read mode is
					// on; only MiWebView has this feature.
					if(miWebView.isDarkModeDisabled() || BrowserPreferences.getInstance().isNightReadMode()){
						miWebView.removeDarkMode(true);
					}
				}

				// Lifts the overlay 200 ms after the script runs, about 900 ms after showErrorPage
				// began.
				webView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						removeErrorPageOverlap(webView);
					}
				}, 200);
			}
		}, 700);
	}

	void startActivityFromUri(String uri) {
		// Only the exact OPEN_SETTINGS_URI string is acted on; any other URI coming from the page
		// returns without effect.
		if (!OPEN_SETTINGS_URI.equals(uri)) {
			return;
		}
		mErrorPageImpl.startActivityFromUri(mWebView.getContext(), uri);
	}

	/**
	 * 更新错误页面内容信息
	 * @param error:错误类型
	 */
	void updatePageContent(int error, String failingUrl) {

		// Offline path: taken only for -2, -6 or -8 while the device reports no connection. It
		// shows the no-connection text with a link to openSettings, hides the code by setting
		// error to 0, shows no suggestions and keeps reload on. Any other case goes to the
		// per-code switch below.
		if (isOfflineError(error) && !NetworkUtils.isNetworkConnected(mWebView.getContext())) {
			mErrorPageContent.error = 0;
			mErrorPageContent.description = ErrorPageResource.getDescriptionNoConnection();
			mErrorPageContent.description = mErrorPageContent.description.replaceFirst("%s1","<a href=\"javascript:window.errorPageController.openSettings()\">");
			mErrorPageContent.description = mErrorPageContent.description.replaceFirst("%s2", "</a>");
			mErrorPageContent.hasSuggestions = false;
			mErrorPageContent.hasReloadButton = true;
		} else {
			mErrorPageContent.error = error;

			// Only the host of the failing URL is shown. An empty URL or one with no host yields
			// "".
			String url = TextUtils.isEmpty(failingUrl) ? "" : Uri.parse(failingUrl).getHost();
			if(url == null){
				url = "";
			}
			// Hosts longer than 18 characters are cut to 15 plus "...". For example,
			// "subdomain.example.org" (21 chars) becomes "subdomain.examp..." (18 chars). A host
			// of exactly 18 characters is kept whole.
			if(url.length() > 18){
				url = url.substring(0, 15) + "...";
			}
			// Encoding comes after truncation so an entity such as "&amp;" is never cut in half.
			// It is needed because the host is inserted into HTML.
			url = TextUtils.htmlEncode(url);

			// The reload flag is set once from the code before the switch, so no branch below
			// changes it.
			mErrorPageContent.hasReloadButton = isReloadableNetError(mErrorPageContent.error);

			String suggestion;
			// Negative codes are WebView load errors, positive ones HTTP status codes
			switch(mErrorPageContent.error) {
				// Certificate error with the host put into %s0; no suggestions.
				case -16:
					mErrorPageContent.description = ErrorPageResource.getProblemSecurityErrorReasonBadServerCert();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case -15:
					mErrorPageContent.description = ErrorPageResource.getErrorPageServerError();
					mErrorPageContent.hasSuggestions = false;
					break;
				case -14:
					mErrorPageContent.description = ErrorPageResource.getProblemFileNotFoundReasonMovedOrDeleted();
					mErrorPageContent.hasSuggestions = false;
					break;
				case -13:
					mErrorPageContent.description = ErrorPageResource.getProblemFileNotReadableReasonAccessDenied();
					mErrorPageContent.hasSuggestions = false;
					break;
				// Both codes share the invalid-URL text, which takes no host, plus a single
				// correct-the-URL suggestion.
				case -12:
				case -10:
					mErrorPageContent.description = ErrorPageResource.getProblemCannotOpenPageReasonInvalidUrl();
					mErrorPageContent.hasSuggestions = true;
					suggestion = ErrorPageResource.getSuggestionCorrectUrl();
					mErrorPageContent.suggestions = "<ul><li>" + suggestion + "</li></ul>";
					break;
				// Three codes share the bad-client-certificate text with the host inserted.
				case -11:
				case -5:
				case -4:
					mErrorPageContent.description = ErrorPageResource.getProblemSecurityErrorReasonBadClientCert();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				// Too many redirects. The suggestion gets a clear-cache-and-cookies link that
				// reaches settings through startActivityFromUri.
				case -9:
					mErrorPageContent.description = ErrorPageResource.getProblemPageNotWorkingReasonTooManyRedirects();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = true;
					suggestion = ErrorPageResource.getSuggestionClearCacheAndCookies();
					suggestion = suggestion.replaceFirst("%s1", "<a href=\"javascript:window.errorPageController.startActivityFromUri('" + OPEN_SETTINGS_URI + "')\">");
					suggestion = suggestion.replaceFirst("%s2", "</a>");
					mErrorPageContent.suggestions = "<ul><li>" + suggestion + "</li></ul>";
					break;
				// -8, -6 and -2 reach the switch only when the device does report a connection, so
				// they get the connection-issue suggestions rather than the offline text.
				case -8:
					mErrorPageContent.description = ErrorPageResource.getProblemCannotReachSiteReasonTimedOut();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = true;
					mErrorPageContent.suggestions = getSuggestionForConnectionIssues();
					break;
				case -7:
					mErrorPageContent.description = ErrorPageResource.getProblemConnectionInterruptedReasonDeviceSlept();
					mErrorPageContent.hasSuggestions = false;
					break;
				case -6:
					mErrorPageContent.description = ErrorPageResource.getProblemCannotOpenPageReasonSiteUnreachable();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = true;
					mErrorPageContent.suggestions = getSuggestionForConnectionIssues();
					break;
				case -3:
					mErrorPageContent.description = ErrorPageResource.getProblemSecurityErrorReasonUnsupportedProtocol();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case -2:
					mErrorPageContent.description = ErrorPageResource.getProblemCannotReachSiteReasonNameNotResolved();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = true;
					mErrorPageContent.suggestions = getSuggestionForConnectionIssues();
					break;
				// All four server codes share one server-fault text with the host inserted.
				case 500:
				case 501:
				case 502:
				case 503:
					mErrorPageContent.description = ErrorPageResource.getProblemServerFault();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case 504:
					mErrorPageContent.description = ErrorPageResource.getProblemGatewayTimedOut();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case 403:
					mErrorPageContent.description = ErrorPageResource.getProblemAccessDenied();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case 404:
					mErrorPageContent.description = ErrorPageResource.getProblemPageNotFound();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				case 410:
					mErrorPageContent.description = ErrorPageResource.getProblemPageMoved();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = false;
					break;
				// Any other code, for example 400 or -1, gets the site-unreachable text and a
				// single check-connection suggestion. getErrorDescription still appends the code.
				default:
					mErrorPageContent.description = ErrorPageResource.getProblemCannotOpenPageReasonSiteUnreachable();
					mErrorPageContent.description = replaceSafeFirst(mErrorPageContent.description, "%s0", url, failingUrl);
					mErrorPageContent.hasSuggestions = true;
					suggestion = ErrorPageResource.getSuggestionCheckConnetion();
					mErrorPageContent.suggestions = "<ul><li>" + suggestion + "</li></ul>";
					break;
			}
		}

		// The suggestion title is set on every path. Setting initialized makes the getters stop
		// returning their defaults.
		String s = ErrorPageResource.getSuggestionTitle();
		mErrorPageContent.suggestionTitle = "<p>" + s + "</p><br>";
		mErrorPageContent.initialized = true;
	}

	/**
	 * Returns false for the eight codes -16, -14, -12, -11, -10, -5, -4 and -3, which hides
	 * reload. Every other value returns true, including -13, -15, the offline codes and all HTTP
	 * statuses. For example, -2 gives true and -16 gives false.
	 */
	static boolean isReloadableNetError(int error) {
		switch (error) {
		case -16:
		case -14:
		case -12:
		case -11:
		case -5:
		case -4:
		case -10:
		case -3:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Only -2, -6 and -8 count as possibly offline. updatePageContent pairs this with a live
	 * connectivity check before choosing the no-connection text.
	 */
	boolean isOfflineError(int error) {
		switch (error) {
		case -2:
		case -6:
		case -8:
			return true;
		default:
			return false;
		}
	}
	
}
