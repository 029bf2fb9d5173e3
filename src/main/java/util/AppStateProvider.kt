package util

/**
 * Companion base for the app's single-instance helpers: the one instance is made from the first
 * argument given (usually a Context) and returned to every later caller.
 */
open class AppStateProvider<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var created: T? = null

    fun getInstance(arg: A): T {
        created?.let { return it }
        return synchronized(this) {
            created ?: creator!!(arg).also {
                created = it
                creator = null
            }
        }
    }

    fun get(arg: A): T = getInstance(arg)

    fun getFor(arg: A): T = getInstance(arg)

    fun instance(arg: A): T = getInstance(arg)

    /** The holder itself, for callers that write `X.instance.getFor(context)`. */
    val instance: AppStateProvider<T, A>
        get() = this
}
