/*
 * Wraps android.util.Log under many aliases. A Logger instance holds one tag, and each of its
 * methods writes at a fixed level: log, debug and d at debug, verbose at verbose, info and print
 * at info, warn and w at warn, and error and logError at error. The companion's logging methods
 * write under the fixed tag "App". The four factories are interchangeable and build a new Logger
 * on every call.
 */
package logging

import android.util.Log

/**
 * The app's one log facade. The code reaches it under several names and spellings:
 * `Logger.tag(t)`, `forTag(t)`, `withTag(t)`, `getInstance(t)` give a tagged logger; the static
 * calls log under the default tag.
 */
class Logger private constructor(private val tag: String) {

    /**
     * A null message is logged as the text "null", because Kotlin's toString on a nullable
     * receiver returns that instead of throwing.
     */
    fun log(msg: Any?) { Log.d(tag, msg.toString()) }
    fun verbose(msg: Any?) { Log.v(tag, msg.toString()) }
    fun debug(msg: Any?) { Log.d(tag, msg.toString()) }
    fun d(msg: Any?) { Log.d(tag, msg.toString()) }
    fun info(msg: Any?) { Log.i(tag, msg.toString()) }
    fun print(msg: Any?) { Log.i(tag, msg.toString()) }
    fun warn(msg: Any?) { Log.w(tag, msg.toString()) }
    fun w(msg: Any?) { Log.w(tag, msg.toString()) }
    fun error(msg: Any?) { Log.e(tag, msg.toString()) }
    /**
     * Both argument orders attach the throwable's stack trace to the same error entry.
     */
    fun error(msg: Any?, t: Throwable?) { Log.e(tag, msg.toString(), t) }
    fun error(t: Throwable?, msg: Any?) { Log.e(tag, msg.toString(), t) }
    fun logError(msg: Any?) { Log.e(tag, msg.toString()) }

    companion object {
        private const val DEFAULT_TAG = "App"

        @JvmStatic fun tag(tag: String): Logger = Logger(tag)
        @JvmStatic fun forTag(tag: String): Logger = Logger(tag)
        @JvmStatic fun withTag(tag: String): Logger = Logger(tag)
        @JvmStatic fun getInstance(tag: String): Logger = Logger(tag)

        fun log(msg: Any?) { Log.d(DEFAULT_TAG, msg.toString()) }
        fun debug(msg: Any?) { Log.d(DEFAULT_TAG, msg.toString()) }
        fun d(msg: Any?) { Log.d(DEFAULT_TAG, msg.toString()) }
        @JvmStatic fun e(t: Throwable?) { Log.e(DEFAULT_TAG, t?.message.toString(), t) }
        @JvmStatic fun e(msg: String?) { Log.e(DEFAULT_TAG, msg.toString()) }
        @JvmStatic fun error(t: Throwable?) { Log.e(DEFAULT_TAG, t?.message.toString(), t) }
        @JvmStatic fun error(msg: String?) { Log.e(DEFAULT_TAG, msg.toString()) }
        @JvmStatic fun logException(t: Throwable?) { Log.e(DEFAULT_TAG, t?.message.toString(), t) }
    }
}
