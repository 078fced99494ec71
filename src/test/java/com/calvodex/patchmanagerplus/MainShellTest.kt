package com.calvodex.patchmanagerplus

import android.view.View
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Test

/** P12 main shell: the bottom tabs open their screens. */
class MainShellTest : AppTest() {

    @Test
    fun bottomTabsOpenTheirScreens() {
        val root = mainScreen()
        val tabs = root.findViewById<NavigationBarView>(R.id.nav_view)
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.navigation_dashboard, root.navRootController.currentDestination?.id)
        for (tab in listOf(R.id.navigation_devices, R.id.navigation_patches, R.id.navigation_config, R.id.navigation_settings)) {
            root.findViewById<View>(tab).performClick()
            awaitUi { root.navRootController.currentDestination?.id == tab }
        }
    }
}
