package app.util2

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.text.HtmlCompat
import ads.RemoteConfigHelper
import com.alritro.vpn.proxy.unblock.R
import com.app.lib.common.type.ViException
import com.app.preference.helper.AppPreferences
import com.t.p.models.ConnectedCountInfo
import com.t.p.models.LoginInfo
import com.t.p.models.remoteconfig.H5IconInfo
import com.t.p.models.remoteconfig.ShortCutAppInfo
import com.t.p.ui.WebViewActivity
import com.t.p.ui.subscribe.SubscribeActivity
import logging.Logger
import java.util.Locale
import java.util.UUID

/**
 * App-wide helpers of the VPN app: subscription and login state, network and region facts, links
 * out of the app (store, mail, share, H5 shortcuts, purchase page) and small view helpers.
 */
object LinkHelper {
    private const val TAG = "LinkHelper"

    @JvmStatic
    fun log(msg: String) {
        Logger.tag(TAG).log(msg)
    }

    /** Logs a non-fatal error with its message. */
    @JvmStatic
    fun reportError(msg: String) {
        Logger.tag(TAG).error(ViException(msg))
    }

    /** True when the stored login carries an available subscription. */
    @JvmStatic
    fun isSubscribed(): Boolean =
        AppPreferences.getInstance().loginInfo.userSubscribeAllInfo?.subscription?.available == true

    /** Signed in (a user id is stored) but the user profile has not been fetched yet. */
    @JvmStatic
    fun isUserInfoMissing(): Boolean {
        val prefs = AppPreferences.getInstance()
        return !prefs.userId.isNullOrEmpty() && prefs.loginInfo.userProfile == null
    }

    /** Forgets the signed-in user: the stored login and the user's data. */
    @JvmStatic
    fun logout() {
        AppPreferences.getInstance().loginInfo = LoginInfo()
        AppPreferences.getInstance().clearUserData()
    }

    /** China by the device locale or by the country the server saw. */
    @JvmStatic
    fun isChinaRegion(): Boolean {
        val external = try {
            AppPreferences.getInstance().selfExternalCountry
        } catch (e: Exception) {
            ""
        }
        return Locale.getDefault().country.equals("CN", true) || external.equals("CN", true)
    }

    /** ANDROID_ID, or a random id when the device gives none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (id.isNullOrEmpty()) UUID.randomUUID().toString() else id
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** The active network is up and the system validated that it reaches the internet. */
    @JvmStatic
    fun checkNetworkConnectivity(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return isNetworkAvailable(context)
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        if (caps == null) {
            @Suppress("DEPRECATION")
            return when (cm.activeNetworkInfo?.type) {
                null -> "none"
                ConnectivityManager.TYPE_WIFI -> "wifi"
                ConnectivityManager.TYPE_MOBILE -> "mobile"
                ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                else -> "other"
            }
        }
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /** "1" while a VPN network is up on the device, "0" otherwise. */
    @JvmStatic
    fun getVpnStatus(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "0"
        return if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) "1" else "0"
    }

    /** The upper-case country of the SIM ("sim_card") or of the mobile network ("sim_network"). */
    @JvmStatic
    fun getCountryCodesText(context: Context, type: String): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        val iso = when (type) {
            "sim_card" -> tm.simCountryIso
            "sim_network" -> tm.networkCountryIso
            else -> null
        }
        return iso.orEmpty().uppercase(Locale.ROOT)
    }

    /** SIM, mobile-network and locale countries, for the remote country rules. */
    private fun currentCountries(context: Context): Array<String> =
        listOf(
            getCountryCodesText(context, "sim_card"),
            getCountryCodesText(context, "sim_network"),
            Locale.getDefault().country
        ).filter { it.isNotEmpty() }.distinct().toTypedArray()

    /** "1" when today is the day the app was first started, otherwise "0". */
    @JvmStatic
    fun getSameDayFlag(): String {
        val firstStart = AppPreferences.getInstance().appFirstStart
        return if (firstStart > 0 && isToday(firstStart)) "1" else "0"
    }

    /** Counts the connections of the current day; the count restarts on another day. */
    @JvmStatic
    fun countDailyConnection(context: Context, timeMillis: Long) {
        val prefs = AppPreferences.getInstance()
        val stored = prefs.dailyConnectedCount
        prefs.dailyConnectedCount =
            if (stored.timeStamp >= 0 && startOfDay(stored.timeStamp) == startOfDay(timeMillis)) {
                ConnectedCountInfo(stored.count + 1, timeMillis)
            } else {
                ConnectedCountInfo(1, timeMillis)
            }
        log("countDailyConnection ${prefs.dailyConnectedCount} network=${getNetworkType(context)}")
    }

    /** Today's connection count so far (0 on a new day). */
    private fun todayConnectionCount(): Int {
        val stored = AppPreferences.getInstance().dailyConnectedCount
        return if (stored.timeStamp >= 0 && isToday(stored.timeStamp)) stored.count else 0
    }

    /**
     * Whether the remote CountryAdConfig asks for the "country" ad before this connection. The
     * rules see today's count of earlier connections; [afterConnect] counts the current one too.
     */
    @JvmStatic
    fun shouldShowCountryAd(context: Context, afterConnect: Boolean): Boolean {
        val config = RemoteConfigHelper.getInstance().getCountryAdConfig()
        if (!config.enable) return false
        val time = todayConnectionCount() - (if (afterConnect) 1 else 0)
        val network = getNetworkType(context)
        val countries = currentCountries(context)
        return config.contracts.any { it.isAllowAd(network, countries, time) }
    }

    /** Whether the remote SkipLaunchH5Config turns the background H5 launch off here. */
    @JvmStatic
    fun shouldSkipH5Launch(context: Context): Boolean {
        val config = RemoteConfigHelper.getInstance().getSkipLaunchH5Config()
        if (!config.enable) return false
        val network = getNetworkType(context)
        val countries = currentCountries(context)
        return config.contracts.any { it.isMatchH5Config(network, countries) }
    }

    /** The shortcut for a remote H5 entry (its default link), or null without one. */
    @JvmStatic
    fun buildH5Link(h5InfoBg: H5IconInfo? = null, iconInfo: H5IconInfo? = null): ShortCutAppInfo? {
        val info = h5InfoBg ?: iconInfo ?: return null
        if (info.defaultLink.isEmpty()) return null
        return ShortCutAppInfo(
            autoLaunch = info.autoLaunch,
            name = info.name.orEmpty(),
            imgUrl = info.imgUrl.orEmpty(),
            link = info.defaultLink,
            pkg = "",
            openLogic = info.openLogic ?: ShortCutAppInfo.CUSTOM_TAB
        )
    }

    /** Opens a shortcut the way its openLogic says. */
    @JvmStatic
    fun openShortcut(context: Context, info: ShortCutAppInfo) {
        try {
            when (info.openLogic) {
                ShortCutAppInfo.INTERNAL_WEB -> WebViewActivity.start(context, info.name, info.link)
                ShortCutAppInfo.ORIGINAL_LOGIC -> {
                    val launch = if (info.pkg.isNotEmpty()) context.packageManager.getLaunchIntentForPackage(info.pkg) else null
                    context.startActivity((launch ?: viewIntent(info.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                ShortCutAppInfo.CUSTOM_TAB -> {
                    val chrome = viewIntent(info.link).setPackage("com.android.chrome")
                    val intent = if (chrome.resolveActivity(context.packageManager) != null) chrome else viewIntent(info.link)
                    context.startActivity(intent)
                }
                else -> context.startActivity(viewIntent(info.link))
            }
        } catch (e: ActivityNotFoundException) {
            reportError("openShortcut: no activity for ${info.link}")
        }
    }

    private fun viewIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun openSubscribe(context: Context, from: String = "menu") {
        SubscribeActivity.start(context, from)
    }

    /** The purchase page for a paid feature (a paid node), marked with where it came from. */
    @JvmStatic
    fun openPurchasePage(context: Context, from: String) {
        openSubscribe(context, from)
    }

    /** The app's page in the store app, or on the web without one. */
    @JvmStatic
    fun rateApp(context: Context) {
        val pkg = context.packageName
        try {
            context.startActivity(viewIntent("market://details?id=$pkg"))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(viewIntent("https://play.google.com/store/apps/details?id=$pkg"))
            } catch (e2: ActivityNotFoundException) {
                reportError("rateApp: no store or browser")
            }
        }
    }

    @JvmStatic
    fun shareApp(context: Context) {
        val text = context.getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=${context.packageName}")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_me)))
    }

    @JvmStatic
    fun sendFeedbackEmail(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_subject, "2.8.1"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            reportError("sendFeedbackEmail: no mail app")
        }
    }

    /**
     * Shows [html] in [textView] with its links clickable; a click hands the link's URL to
     * [onClick] instead of opening it.
     */
    @JvmStatic
    fun setClickableTerms(textView: TextView, html: String, onClick: (String) -> Unit) {
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val text = SpannableStringBuilder(spanned)
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick(span.url)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View) {
        view.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A byte count as "12.3 MB"; with [speed], as bits per second ("1.2 Mbit/s"). */
    @JvmStatic
    fun formatTraffic(bytes: Long, speed: Boolean, res: Resources): String {
        val locale = res.configuration.locales[0] ?: Locale.getDefault()
        val value = if (speed) bytes * 8 else bytes
        val unit = if (speed) 1000.0 else 1024.0
        val names = if (speed) arrayOf("bit/s", "kbit/s", "Mbit/s", "Gbit/s") else arrayOf("B", "KB", "MB", "GB")
        var v = value.toDouble()
        var i = 0
        while (v >= unit && i < names.size - 1) {
            v /= unit
            i++
        }
        return if (i == 0) "${value} ${names[0]}" else String.format(locale, "%.1f %s", v, names[i])
    }

    @JvmStatic
    fun toHex(value: Int): String = Integer.toHexString(value)
}

/** The value as lower-case hex digits (an ad's hash in the native-ad logs). */
fun Int.toHex(): String = LinkHelper.toHex(this)
