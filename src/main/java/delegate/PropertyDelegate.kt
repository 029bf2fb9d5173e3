package delegate

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Holds what initializer gives only weakly: `val x by PropertyDelegate { value }` reads as the value
 * while something else keeps it alive, and as null after it is collected.
 */
class PropertyDelegate<T>(initializer: () -> T?) : ReadOnlyProperty<Any?, T?> {
    private val ref = WeakReference(initializer())

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref.get()
}
