package app.util3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Registers a receiver for app installs, removals and replacements that calls onChange once and
 * then unregisters itself. Returns the receiver.
 */
fun Context.registerPackageChangeReceiver(onChange: () -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            context.applicationContext.unregisterReceiver(this)
            onChange()
        }
    }
    val filter = IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        addAction(Intent.ACTION_PACKAGE_REPLACED)
        addDataScheme("package")
    }
    applicationContext.registerReceiver(receiver, filter)
    return receiver
}
