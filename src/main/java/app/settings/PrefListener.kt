package app.settings

import androidx.preference.PreferenceDataStore

/** Told by DbPreferenceStore when a key is written or removed. */
interface PrefListener {
    fun onPreferenceChanged(store: PreferenceDataStore, key: String)
}
