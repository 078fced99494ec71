/*
 * Builds a Robolectric activity with the app's base theme and adds a NavHostFragment as its
 * primary navigation fragment. It sets the patch deployments graph with the requested initial
 * config subview as the start argument, then waits for the ConfigFragment start screen. Tests read
 * the shown screen through currentFragment, which goes from the host to that host's own primary
 * child.
 */
package com.calvodex.uem.patchcore

import com.calvodex.uem.laaf.awaitMain
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.uem.patchcore.config.ConfigFragment
import org.robolectric.Robolectric

/** The deployments tab in an activity, hosted by its navigation graph. */
class DeploymentsTabHost(initialConfigSubview: Int = -1) {
    val activity: AppCompatActivity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
    val navController: NavController

    init {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        navController.setGraph(R.xml.nav_patch_deployments_graph, bundleOf("initialConfigSubview" to initialConfigSubview))
        awaitMain { currentFragment() is ConfigFragment }
    }

    fun currentFragment() = activity.supportFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.primaryNavigationFragment
}

/** An activity with the app's base theme, which the material widgets of these screens need. */
class ThemedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view or fragment
        // inflates.
        setTheme(com.calvodex.uem.uisdk.R.style.Base_AppTheme)
        super.onCreate(savedInstanceState)
    }
}

