/*
 * Drives the per-app proxy page and its search page through NavTestHost, on a package manager that
 * setUp fills with three launcher apps, two of which request INTERNET. The first test waits for
 * the list to show Mail and Maps, taps the Mail row, and reads the package name back from
 * VpnSettings.proxyed. The second test opens the search page from the first page and types a
 * query. Rows are read by measuring and laying out the RecyclerView by hand and collecting the
 * appTitle texts.
 */
package com.t.p.ui.main.appProxyManage

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.proxy.ProxyAppCache
import app.settings.VpnSettings
import com.alritro.vpn.proxy.unblock.R
import com.t.p.ui.main.NavTestHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Wait

/**
 * Per-app proxy: the page lists the installed launcher apps that use the network; tapping one
 * stores the choice in VpnSettings; the search page filters them by name.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyManageFragmentTest {

    /**
     * Installs a package in Robolectric's package manager with the given label and uid, requesting
     * INTERNET unless internet is false. It also registers a launcher activity, so a launcher
     * query for that package resolves.
     */
    private fun install(pkg: String, label: String, uid: Int, internet: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            requestedPermissions = if (internet) arrayOf(Manifest.permission.INTERNET) else arrayOf()
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; this.uid = uid; nonLocalizedLabel = label; flags = ApplicationInfo.FLAG_INSTALLED
            }
        })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
        })
    }

    @Before
    fun setUp() {
        // ProxyAppCache is reached through the class itself, so it is emptied before the packages
        // are installed; the page then builds its list from the three below.
        ProxyAppCache.clearAppItems()
        ProxyAppCache.resetAll()
        install("com.example.mail", "Mail", 10101)
        install("com.example.maps", "Maps", 10102)
        // Without INTERNET this app stays off the page, which is why two rows are expected.
        install("com.example.offline", "Offline notes", 10103, internet = false)
    }

    private fun rows(list: RecyclerView): List<String> {
        val exactly = View.MeasureSpec.EXACTLY
        // Measured and laid out at a fixed 1080 by 5000 pixels so the adapter binds its rows; the
        // tall height leaves room for every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly))
        list.layout(0, 0, 1080, 5000)
        // Children without an appTitle view are dropped, and texts come back in child order.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.appTitle)?.text?.toString() }
    }

    private fun awaitRows(host: NavTestHost, list: () -> RecyclerView, count: Int): List<String> {
        // Each check lays the list out again, so rows bound after the data arrives are counted.
        // The list is passed as a function so that it is looked up afresh each time.
        Wait.until("$count rows") { rows(list()).size >= count }
        return rows(list())
    }

    @Test
    fun listsNetworkAppsAndStoresTheTappedOneAsBypassed() {
        val host = NavTestHost(R.id.nav_proxy_management)
        val list = { host.fragment.requireView().findViewById<RecyclerView>(R.id.list)!! }

        assertEquals(listOf("Mail", "Maps"), awaitRows(host, list, 2))

        val mailRow = (0 until list().childCount).map { list().getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.appTitle)?.text == "Mail" }
        mailRow.performClick()
        // Idling the main looper lets any work posted by the click run before VpnSettings is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.example.mail", VpnSettings.proxyed)
    }

    @Test
    fun searchPageFiltersTheAppsByName() {
        val host = NavTestHost(R.id.nav_proxy_management)
        awaitRows(host, { host.fragment.requireView().findViewById(R.id.list)!! }, 2)

        // Tapping the search bar navigates inside the same NavHost, so host.fragment now returns
        // the search page.
        host.fragment.requireView().findViewById<View>(R.id.proxySearchLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_proxy_search_result, host.navController.currentDestination!!.id)

        val page = host.fragment.requireView()
        page.findViewById<EditText>(R.id.proxySearchInput)!!.setText("map")
        // The lowercase query "map" must still yield Maps and leave Mail out. The page view is
        // captured once because the destination no longer changes.
        val found = awaitRows(host, { page.findViewById(R.id.list)!! }, 1)

        assertEquals(listOf("Maps"), found)
    }
}
