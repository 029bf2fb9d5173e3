package app

import android.app.PendingIntent
import android.content.Context

/**
 * Holds the application context and the factory of the notification's "open the app" intent.
 * The application calls [init] first thing in onCreate.
 */
class AppContextHolder private constructor() {
    private lateinit var context: Context
    private var intentFactory: (Context) -> PendingIntent = { ctx ->
        // the main activity handed to the VPN layer (VpnServiceHelper.openActivity), else the launcher
        val intent = l3.VpnServiceHelper.activityClass?.let { android.content.Intent(ctx, it) }
            ?: ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?: android.content.Intent()
        PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun appContext(): Context = context

    fun mainIntentFactory(): (Context) -> PendingIntent = intentFactory

    companion object {
        @JvmStatic
        val instance = AppContextHolder()

        @JvmStatic
        @JvmOverloads
        fun init(context: Context, mainIntentFactory: ((Context) -> PendingIntent)? = null) {
            instance.context = context.applicationContext ?: context
            if (mainIntentFactory != null) instance.intentFactory = mainIntentFactory
        }

        @JvmStatic
        fun getContext(): Context = instance.context

        @JvmStatic
        fun getAppContext(): Context = instance.context
    }
}
