package debug

import logging.Logger

/** Debug lines tagged with the caller's class, through the app's log facade. */
object DebugLog {
    @JvmStatic
    fun log(caller: Any, msg: String) = Logger.tag(caller.javaClass.simpleName).debug(msg)

    /** Something that should not happen: logged as an error. */
    @JvmStatic
    fun report(caller: Any, msg: String) = Logger.tag(caller.javaClass.simpleName).error(msg)
}

/** DebugLog.log with the receiver as the caller: `log("...")` inside a class. */
fun Any.log(msg: String) = DebugLog.log(this, msg)
