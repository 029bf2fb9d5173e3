package com.t.p.ui.main

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alritro.vpn.proxy.unblock.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Opens one destination of the app's navigation graph (res/xml/mobile_navigation) in a plain
 * activity: the graph as the program has it, started at [destination] instead of the main page.
 */
class NavTestHost(destination: Int, args: Bundle? = null) {
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val navController: NavController

    init {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.mobile_navigation)
        graph.setStartDestination(destination)
        navController.setGraph(graph, args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    val fragment: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!
}
