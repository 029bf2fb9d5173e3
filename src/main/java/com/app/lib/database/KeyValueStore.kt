/*
 * Each value type is stored as bytes with a type tag. A getter returns null unless valueType
 * matches its type, and each with... setter sets both tag and bytes, then returns the same object
 * for chaining.
 */
package com.app.lib.database

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * One row of the `KeyValuePair` table: a typed setting value stored as bytes.
 */
class KeyValueStore(var key: String = "", var valueType: Int = TYPE_UNINITIALIZED, var value: ByteArray = ByteArray(0)) {

    /**
     * One byte: any non-zero byte is true, and empty bytes read as false.
     */
    fun boolValue(): Boolean? = if (valueType == TYPE_BOOLEAN) value.isNotEmpty() && value[0].toInt() != 0 else null

    /**
     * Eight bytes, big-endian by ByteBuffer's default; for example, 1 is stored as seven zero
     * bytes followed by 1.
     */
    fun longValue(): Long? = if (valueType == TYPE_LONG) ByteBuffer.wrap(value).long else null

    fun stringValue(): String? = if (valueType == TYPE_STRING) String(value, Charsets.UTF_8) else null

    fun stringSetValue(): MutableSet<String>? {
        if (valueType != TYPE_STRING_SET) return null
        val input = DataInputStream(value.inputStream())
        val set = HashSet<String>()
        // The format is an int count followed by that many modified-UTF-8 strings, as
        // withStringSet writes them.
        repeat(input.readInt()) { set.add(input.readUTF()) }
        return set
    }

    fun withBoolean(v: Boolean): KeyValueStore = apply {
        valueType = TYPE_BOOLEAN
        value = byteArrayOf(if (v) 1 else 0)
    }

    fun withLong(v: Long): KeyValueStore = apply {
        valueType = TYPE_LONG
        value = ByteBuffer.allocate(8).putLong(v).array()
    }

    fun withString(v: String): KeyValueStore = apply {
        valueType = TYPE_STRING
        value = v.toByteArray(Charsets.UTF_8)
    }

    fun withStringSet(v: Set<String>): KeyValueStore = apply {
        valueType = TYPE_STRING_SET
        val bytes = ByteArrayOutputStream()
        // use closes the DataOutputStream, which flushes it before the bytes are copied.
        DataOutputStream(bytes).use { out ->
            out.writeInt(v.size)
            v.forEach { out.writeUTF(it) }
        }
        value = bytes.toByteArray()
    }

    interface KeyValueDao {
        fun get(key: String): KeyValueStore?

        fun insert(value: KeyValueStore): Long

        fun delete(key: String): Int
    }

    companion object {
        const val TYPE_UNINITIALIZED = 0
        const val TYPE_BOOLEAN = 1
        const val TYPE_LONG = 2
        const val TYPE_STRING = 3
        const val TYPE_STRING_SET = 4
    }
}
