/*
 * Reads the URI that launched an activity and classifies it against three exact deep-link
 * patterns, logging which one matched. Only the bare launch URI also reports an analytics event;
 * the other two matches, a non-match and a missing URI are just logged.
 */
package app.util2

import ads.EventReporter
import android.app.Activity
import logging.Logger
import java.util.regex.Pattern

private const val TAG = "Scheme"

private val launchPattern = Pattern.compile("demoapp://launch")
private val launchMainPattern = Pattern.compile("demoapp://launch/main")
private val privacyBrowserPattern = Pattern.compile("demoapp://launch/privacyBrowser")

fun handleLaunchIntent(activity: Activity) {
    activity.intent.apply {
        data?.let {
            val uriString = it.toString()
            Logger.tag(TAG).log(
                "url: $data, host: ${data?.host}, scheme: ${data?.scheme}, path: ${data?.pathSegments}, query: ${data?.query}"
            )

            // matches() needs the whole string, so the bare launch pattern does not catch
            // launch/main or launch/privacyBrowser, and a trailing slash or query makes every
            // pattern fail.
            if (launchPattern.matcher(uriString).matches()) {
                Logger.tag(TAG).log("pattern launch")
                EventReporter.getInstance().logFirebaseEvent("scheme_launch")
            } else if (launchMainPattern.matcher(uriString).matches()) {
                Logger.tag(TAG).log("pattern launch main")
            } else if (privacyBrowserPattern.matcher(uriString).matches()) {
                Logger.tag(TAG).log("pattern launch privacyBrowser")
            } else {
                Logger.tag(TAG).log("No match!")
            }
        } ?: Logger.tag(TAG).log("uri is null!")
    }
}
