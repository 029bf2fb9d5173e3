package app.util3

import com.app.lib.common.type.EncInteger
import com.app.lib.common.type.EncString

/** Wraps a plain value in the profile's stored field types. */
fun String.toEncString(): EncString = EncString(this)

fun String.toEncInteger(): EncInteger = EncInteger(this)

fun Int.toEncInteger(): EncInteger = EncInteger(this.toString())
