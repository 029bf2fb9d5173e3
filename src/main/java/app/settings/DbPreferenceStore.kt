/*
 * Adapts a key-value DAO to the AndroidX PreferenceDataStore API, so preference screens read and
 * write database rows. Each put builds a KeyValueStore row for the key, inserts it, then passes
 * the key to every registered PrefListener. remove deletes the row and notifies listeners the same
 * way. The get overrides call the nullable find helpers, which return null when dao.get has no
 * row, so the caller's default applies.
 */
package app.settings

import androidx.preference.PreferenceDataStore
import com.app.lib.database.KeyValueStore
import com.app.lib.database.KeyValueStore.KeyValueDao
import java.util.HashSet

open class DbPreferenceStore(private val dao: KeyValueDao) : PreferenceDataStore() {
    /**
     * A HashSet holds each listener once. Adding the same one again makes addListener return
     * false, and it is still notified only once per change.
     */
    private val listeners = HashSet<PrefListener>()

    private fun notifyListeners(key: String) {
        for (listener in listeners) {
            listener.onPreferenceChanged(this, key)
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = findBoolean(key) ?: defValue

    override fun getInt(key: String, defValue: Int): Int = findInt(key) ?: defValue

    override fun getString(key: String, defValue: String?): String? = findString(key) ?: defValue

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return findStringSet(key) ?: defValues
    }

    override fun putBoolean(key: String, value: Boolean) {
        dao.insert(KeyValueStore(key).withBoolean(value))
        notifyListeners(key)
    }

    override fun putInt(key: String, value: Int) {
        // Ints are stored as longs, so findInt and findLong read the same row whichever put wrote
        // it.
        dao.insert(KeyValueStore(key).withLong(value.toLong()))
        notifyListeners(key)
    }

    override fun putString(key: String, value: String?) {
        // A null value deletes the row instead of storing it, so a later getString returns the
        // caller's default.
        if (value == null) remove(key) else {
            dao.insert(KeyValueStore(key).withString(value))
            notifyListeners(key)
        }
    }

    override fun putStringSet(key: String, values: MutableSet<String>?) {
        if (values == null) remove(key) else {
            dao.insert(KeyValueStore(key).withStringSet(values))
            notifyListeners(key)
        }
    }

    fun findBoolean(key: String): Boolean? = dao.get(key)?.boolValue()

    /**
     * The value is narrowed with toInt, so a long above Int.MAX_VALUE saved through putLong keeps
     * only its low 32 bits. For example, 4294967297 reads back as 1.
     */
    fun findInt(key: String): Int? = dao.get(key)?.longValue()?.toInt()

    fun findLong(key: String): Long? = dao.get(key)?.longValue()

    fun findString(key: String): String? = dao.get(key)?.stringValue()

    fun findStringSet(key: String): MutableSet<String>? = dao.get(key)?.stringSetValue()

    override fun putLong(key: String, value: Long) {
        dao.insert(KeyValueStore(key).withLong(value))
        notifyListeners(key)
    }

    fun addListener(listener: PrefListener): Boolean = listeners.add(listener)

    fun remove(key: String) {
        dao.delete(key)
        notifyListeners(key)
    }

    fun removeListener(listener: PrefListener): Boolean = listeners.remove(listener)
}
