package app.settings

import android.app.Application
import androidx.preference.PreferenceDataStore
import app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The per-app proxy choice and the VPN settings are kept in the key-value table of profile.db. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VpnSettingsTest {

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        VpnSettings.store.remove("Proxyed")
        VpnSettings.store.remove("allowSelfProxyStatus")
        VpnSettings.store.remove("vpnConnectTimeout")
    }

    @Test
    fun proxiedAppsAreStoredUnderTheirKeyAndListenersHearIt() {
        val heard = mutableListOf<String>()
        val listener = object : PrefListener {
            override fun onPreferenceChanged(store: PreferenceDataStore, key: String) {
                heard += key
            }
        }
        VpnSettings.store.addListener(listener)
        try {
            assertEquals("", VpnSettings.proxyed)
            VpnSettings.proxyed = "com.example.one\ncom.example.two"
            assertEquals("com.example.one\ncom.example.two", VpnSettings.proxyed)
            // the stored key is "Proxyed", not the property name
            assertEquals("com.example.one\ncom.example.two", VpnSettings.store.getString("Proxyed", null))
            assertEquals(listOf("Proxyed"), heard)
        } finally {
            VpnSettings.store.removeListener(listener)
        }
    }

    @Test
    fun unsetValuesFallBackToTheirDefaultsAndRemovingRestoresThem() {
        // the self-proxy flag is the one flag that defaults to true
        assertTrue(VpnSettings.isAllowSelfProxyStatus)
        assertEquals(30, VpnSettings.vpnConnectTimeout)

        VpnSettings.isAllowSelfProxyStatus = false
        VpnSettings.vpnConnectTimeout = 12
        assertEquals(false, VpnSettings.isAllowSelfProxyStatus)
        assertEquals(12, VpnSettings.vpnConnectTimeout)

        // a null string deletes the key, and a deleted key reads as the default again
        VpnSettings.store.putString("allowSelfProxyStatus", null)
        VpnSettings.store.remove("vpnConnectTimeout")
        assertTrue(VpnSettings.isAllowSelfProxyStatus)
        assertEquals(30, VpnSettings.vpnConnectTimeout)
    }
}
