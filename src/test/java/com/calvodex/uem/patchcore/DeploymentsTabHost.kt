package com.calvodex.uem.patchcore

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.uem.patchcore.config.ConfigFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        setTheme(com.calvodex.uem.uisdk.R.style.Base_AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** Runs the main looper until [done] holds (the stand-in server answers on other threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}
