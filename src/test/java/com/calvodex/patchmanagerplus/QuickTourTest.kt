/*
 * Checks that the first dashboard load opens the quick tour and that no second tour follows. The
 * completion flag is reset first because the persisted store is shared by every test in the
 * process. The test then waits for a tour fragment that has a view and checks that the pager holds
 * one page per tour item. It turns to the second page, then leaves for the devices tab and comes
 * back. Finally it confirms that the same single tour instance is all there is.
 */
package com.calvodex.patchmanagerplus

import androidx.viewpager2.widget.ViewPager2
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.ui.quicktour.QuickTourFragment
import com.calvodex.patchmanagerplus.ui.quicktour.QuickTourItems
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Quick tour: the first dashboard load opens the tour, and only once. */
class QuickTourTest : AppTest() {

    /**
     * Tour fragments are children of the primary navigation fragment, so the lookup starts there;
     * a missing primary fragment fails on !!.
     */
    private fun PMPRootActivity.tours() = supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.filterIsInstance<QuickTourFragment>()

    @Test
    fun firstDashboardShowsTheTourOnce() {
        // A fresh install: the flag outlives a test in the process-wide store.
        LocalPersistenceService.getInstance().putBoolean("IsQuickTourCompleted", false)
        val root = mainScreen()
        awaitUi { root.tours().any { it.view != null } }
        val tour = root.tours().single()
        awaitUi { showsText(tour.requireView(), root.getString(R.string.quick_tour_devices_title)) }
        val pages = tour.requireView().findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(QuickTourItems.pagerList.size, pages.adapter!!.itemCount)
        assertTrue(pages.height > 0)
        pages.currentItem = 1
        awaitUi { showsText(tour.requireView(), root.getString(QuickTourItems.pagerList[1].title!!)) }

        // The dashboard shown again, or the devices list, opens no second tour.
        root.findViewById<android.view.View>(R.id.navigation_devices).performClick()
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_devices }
        root.findViewById<android.view.View>(R.id.navigation_dashboard).performClick()
        awaitUi { showsText(root.window.decorView, "${root.getString(R.string.dashboard_device_overview_title)} - 3") }
        // Comparing the list proves two things: no tour fragment was added, and the first one was
        // not replaced.
        assertEquals(listOf(tour), root.tours())
    }
}
