/*
 * Runs the dashboard on the main screen from the AppTest base. It waits for the summary cards to
 * render the values fetched from the server, clicks a card or a count, and checks the navigation
 * destination and the arguments on the new back stack entry. server is nullable in the base class,
 * so each use asserts it with !!. The error test swaps the summary routes after the screen is up,
 * so the dashboard has to be left and reopened before it fetches again.
 */
package com.calvodex.patchmanagerplus

import android.view.View
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Dashboard: the summary cards from the stand-in server, a card opening its list, and a server error. */
class DashboardTest : AppTest() {

    @Test
    fun cardsShowTheSummaryAndOpenTheirList() {
        val root = mainScreen()
        // The title carries the device total, for example the overview title followed by " - 3"
        // for three devices.
        val devices = "${root.getString(R.string.dashboard_device_overview_title)} - 3"
        awaitUi { showsText(root.window.decorView, devices) }
        // Either API version's summary path is accepted.
        assertTrue(server!!.received.any { it.path == "/api/1.4/patch/summary" || it.path == "/api/1.3/patch/summary" })
        clickText(root.window.decorView, root.getString(R.string.dashboard_device_summary_highly_vulnerable))
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_devices }
        // The highly vulnerable card opens the devices list in the ALL_SYSTEMS view, passed as its
        // id in string form under deviceViewType.
        assertEquals(DevicesView.ALL_SYSTEMS.id.toString(),
            root.navRootController.currentBackStackEntry?.arguments?.getString("deviceViewType"))
        // The list's rows arrive after navigation, so WS-101 is awaited separately.
        awaitUi { showsText(root.window.decorView, "WS-101") }
    }

    @Test
    fun patchCardsAreLabelledAndTheInstalledCountOpensItsList() {
        val root = mainScreen()
        awaitUi { showsText(root.window.decorView, root.getString(R.string.dashboard_patch_installed_patches_title)) }
        for (label in listOf(R.string.dashboard_patch_missing_patches_title, R.string.dashboard_automatic_patch_deployment_overview_title,
                R.string.dashboard_apd_tasks_scheduled, R.string.dashboard_apd_last_executed_task, R.string.dashboard_apd_next_executed_task))
            assertTrue(showsText(root.window.decorView, root.getString(label)))
        // Searches only inside the installed patches count view, so a "5" elsewhere on the
        // dashboard cannot be hit.
        clickText(root.findViewById(R.id.patchOverviewInstallPatchesCount), "5")
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_patches }
        // Only the patch status of the parcelled PatchFilters is compared.
        assertEquals(PatchStatus.INSTALLED, root.navRootController.currentBackStackEntry?.arguments
            ?.getParcelable("patchFilter", PatchFilters::class.java)?.patchStatus)
    }

    @Test
    fun vulnerabilityDatabaseUpdateIsTapped() {
        val root = mainScreen()
        awaitUi { showsText(root.window.decorView, root.getString(R.string.dashboard_vulnerability_update_success)) }
        val refresh = root.findViewById<View>(R.id.vulnDBRefresh)
        // performClick works even on a view of zero size, so visibility and size are checked to
        // show a user could actually tap it.
        assertTrue(refresh.isShown && refresh.width > 0 && refresh.height > 0)
        refresh.performClick()
        // Only a POST to the update path counts.
        awaitUi { server!!.received.any { it.method == "POST" && it.path.endsWith("/patch/updatedb") } }
    }

    @Test
    fun serverErrorShowsTheErrorView() {
        val root = mainScreen()
        // Waits until the tab bar exists before rerouting the summary.
        awaitUi { root.findViewById<View>(R.id.navigation_dashboard) != null }
        // Both API versions get the 500, so either summary path fails.
        server!!.route("GET", "/api/1.4/patch/summary") { Reply(500, server!!.error("10500", "Server down")) }
        server!!.route("GET", "/api/1.3/patch/summary") { Reply(500, server!!.error("10500", "Server down")) }
        // Leaving the dashboard and coming back makes it fetch again, this time from the failing
        // routes.
        root.findViewById<View>(R.id.navigation_devices).performClick()
        awaitUi { root.navRootController.currentDestination?.id == R.id.navigation_devices }
        root.findViewById<View>(R.id.navigation_dashboard).performClick()
        awaitUi { root.findViewById<View>(R.id.clEmptyLayout)?.isShown == true }
    }
}
