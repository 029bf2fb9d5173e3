/*
 * Checks ProxyAppCache's tap toggle: each click on an app row moves it in or out of the bypass
 * set. Each click also rewrites VpnSettings.proxyed as package names joined by newlines. setUp
 * calls resetAll so the test starts from an empty list.
 */
package app.proxy

import android.app.Application
import android.graphics.drawable.ColorDrawable
import app.settings.VpnSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Per-app proxy: tapping an app row moves it between proxied and bypassed, kept in VpnSettings. */
@RunWith(RobolectricTestRunner::class)
class ProxyAppCacheTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ProxyAppCache.resetAll()
    }

    /**
     * Builds a row item from a package and uid, with a plain ColorDrawable as its icon.
     */
    private fun item(pkg: String, uid: Int) = ProxyAppAdapter.AppItem(pkg, ColorDrawable(), uid, pkg)

    @Test
    fun tappingAnAppTogglesItsBypassAndStoresTheList() {
        val mail = item("com.example.mail", 10101)
        val maps = item("com.example.maps", 10102)

        ProxyAppCache.onViewHolderClick(app, mail)
        ProxyAppCache.onViewHolderClick(app, maps)
        assertTrue(ProxyAppCache.isBypassApp(mail, "test"))
        // the latest app goes first
        assertEquals("com.example.maps\ncom.example.mail", VpnSettings.proxyed)

        // A second tap on mail removes it and leaves only maps in the stored string.
        ProxyAppCache.onViewHolderClick(app, mail)
        assertFalse(ProxyAppCache.isBypassApp(mail, "test"))
        assertEquals("com.example.maps", VpnSettings.proxyed)

        // resetAll also clears the stored setting to an empty string.
        ProxyAppCache.resetAll()
        assertEquals("", VpnSettings.proxyed)
        assertFalse(ProxyAppCache.isBypassApp(maps, "test"))
    }
}
