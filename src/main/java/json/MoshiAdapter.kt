package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Finds the pre-generated adapter of a model class by its name: `Outer.Inner` is read by
 * `Outer_InnerJsonAdapter(moshi)` in the same package. Types without one are left to Moshi.
 */
class MoshiAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val raw = Types.getRawType(type)
        if (raw.isPrimitive || raw.name.startsWith("java.") || raw.name.startsWith("kotlin.")) return null
        return try {
            val adapterClass = Class.forName(raw.name.replace('$', '_') + "JsonAdapter", true, raw.classLoader)
            (adapterClass.getDeclaredConstructor(Moshi::class.java).newInstance(moshi) as JsonAdapter<*>).nullSafe()
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
