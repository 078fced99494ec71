/*
 * Drives the configuration screens against the test server. Each test signs in with configuration
 * and deployment rights, opens a list, detail or dashboard activity and waits with awaitUi for the
 * server's data to show. It then clicks rows, tabs, buttons or menu items and checks the screen
 * and the requests recorded in server.received. The helpers chain: listScreen gives the activity
 * and its list, openDetail taps a row and builds the detail activity from the intent that tap
 * started, and page switches tabs once they show.
 */
package com.calvodex.desktopcentral.configurations

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.viewpager.widget.ViewPager
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.ConfigDetailWrapperActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.trash.ConfigTrashActivity
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.activity.SDConfigActivity
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.detail.SDConfigDetailWrapperActivity
import com.calvodex.desktopcentral.tools.confirm
import com.calvodex.desktopcentral.tools.grant
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import com.calvodex.uem.laaf.showsText
import com.zoho.apptics.analytics.AppticsEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Configurations (on a tall screen, so that a detail tab shows all its rows): the list and its trash, a configuration's detail tabs (summary, settings,
 * execution status) and its actions, and the software deployment list.
 */
@Config(qualifiers = "h2400dp")
class ConfigTest : OlderTestBase() {

    /** Signs in with the configuration and software deployment permissions too. */
    private fun signInWithConfigurations() {
        signIn()
        grant("Configurations_Read", "SWDeploy_Read", "Configurations_Write", "SWDeploy_Write")
    }

    /**
     * Built and made visible so the list lays out the child rows that showsText searches.
     */
    private fun <T : Activity> listScreen(type: Class<T>): Pair<T, ListView> {
        val screen = Robolectric.buildActivity(type).setup().visible().get()
        return screen to screen.findViewById(R.id.list)
    }

    /** Taps the row showing [name] and opens the detail screen it starts. */
    private fun <T : Activity> ListView.openDetail(from: Activity, name: String, type: Class<T>): T {
        awaitUi { showsText(this, name) }
        // Searches from the first non-header position. getChildAt takes the position minus
        // firstVisiblePosition because children exist only for visible rows, so the row must be on
        // screen.
        val row = (headerViewsCount until count).first { showsText(getChildAt(it - firstVisiblePosition), name) }
        // A null view still runs the list's item click listener with this position.
        performItemClick(null, row, 0)
        val intent = shadowOf(from).nextStartedActivity
        // Fails with the started class name if the row opens a different screen.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** Taps the drawer group showing [group], then the entry under it, and opens the screen it starts. */
    private fun <T : Activity> Activity.openFromDrawer(group: String, type: Class<T>): T {
        // The group row is clicked first. Rows are then read again, and the row right after the
        // group is taken as its first entry.
        drawerRows().first { showsText(it, group) }.performClick()
        drawerRows().let { rows -> rows[rows.indexOfFirst { showsText(it, group) } + 1] }.performClick()
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    private fun ConfigDetailWrapperActivity.page(index: Int): View {
        val pager = findViewById<ViewPager>(R.id.viewpager)
        // Waits until the tabs show before selecting a page. Returning the pager lets callers
        // search the pages it holds: 0 summary, 1 settings, 2 execution status.
        awaitUi { findViewById<View>(R.id.tabs).visibility == View.VISIBLE }
        pager.currentItem = index
        return pager
    }

    @Test
    fun configurationDetailShowsItsSettingsAndStatusesAndSuspends() {
        signInWithConfigurations()
        val (configs, list) = listScreen(ConfigActivity::class.java)
        awaitUi { showsText(list, "Install Office Browser") }
        // A trashed configuration stays out of the main list.
        assertTrue(!showsText(list, "Guest Wi-Fi Profile"))
        val detail = list.openDetail(configs, "Proxy Registry Settings", ConfigDetailWrapperActivity::class.java)
        val settings = detail.page(1)
        awaitUi { showsText(settings, "Registry") && showsText(settings, "HKEY_LOCAL_MACHINE") }
        val statuses = detail.page(2)
        awaitUi { showsText(statuses, "Failed: Access to the key was denied") }

        val suspend = detail.findViewById<Button>(R.id.config_action_suspend)
        assertEquals("Suspend", suspend.text.toString())
        suspend.performClick()
        confirm()
        // 601 is Proxy Registry Settings' id on the server. The button then turning to Resume
        // shows the screen took the server's answer.
        awaitUi { server.received.any { it.method == "PUT" && it.path == "/dcapi/configuration/601/suspend" } }
        awaitUi { suspend.text.toString() == "Resume" }
    }

    @Test
    fun trashListsDeletedConfigurationsAndRestoresOne() {
        signInWithConfigurations()
        val (trash, list) = listScreen(ConfigTrashActivity::class.java)
        awaitUi { showsText(list, "Guest Wi-Fi Profile") }
        assertTrue(!showsText(list, "Proxy Registry Settings"))
        val detail = list.openDetail(trash, "Guest Wi-Fi Profile", ConfigDetailWrapperActivity::class.java)
        awaitUi { showsText(detail.page(1), "Guest") }
        detail.findViewById<Button>(R.id.config_action_restore).performClick()
        confirm()
        // Restore sends the trashed item's id, 603, as the collectionIDs query parameter, then
        // reports success in an alert.
        awaitUi { server.received.any { it.path == "/dcapi/configuration/restore" && it.query["collectionIDs"] == "603" } }
        awaitUi { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.contains("has been restored") }
    }

    @Test
    fun softwareDeploymentListsItsPackages() {
        signInWithConfigurations()
        val (deployments, list) = listScreen(SDConfigActivity::class.java)
        awaitUi { showsText(list, "Install Office Browser") }
        // The deployment list holds only software deployments, so the registry configuration is
        // absent.
        assertTrue(!showsText(list, "Proxy Registry Settings"))
        val detail = list.openDetail(deployments, "Install Office Browser", SDConfigDetailWrapperActivity::class.java)
        awaitUi { showsText(detail.page(1), "Office Browser 120") }
    }

    @Test
    fun drawerOpensSoftwareDeploymentAndConfigurations() {
        signInWithConfigurations()
        val dashboard = Robolectric.buildActivity(DashBoardActivity::class.java).setup().visible().get()
        // Each screen is opened from the previous screen's drawer, so the drawer is exercised from
        // both the dashboard and a list screen.
        val deployments = dashboard.openFromDrawer("Software deployment", SDConfigActivity::class.java)
        awaitUi { showsText(deployments.findViewById(R.id.list), "Install Office Browser") }
        val configs = deployments.openFromDrawer("Configurations", ConfigActivity::class.java)
        awaitUi { showsText(configs.findViewById(R.id.list), "Proxy Registry Settings") }
        // The configurations list marks its entry, under its group.
        assertTrue(configs.drawerRows().let { rows -> rows[rows.indexOfFirst { showsText(it, "Configurations") } + 1].isSelected })
    }

    @Test
    fun searchWithoutMatchesShowsTheNoDataRow() {
        signInWithConfigurations()
        val (configs, list) = listScreen(ConfigActivity::class.java)
        awaitUi { showsText(list, "Proxy Registry Settings") }
        // The search runs through the keyboard's search action, as pressing that key would run it.
        configs.findViewById<EditText>(R.id.search_field).apply { setText("nothing like this"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        awaitUi { configs.findViewById<View>(R.id.no_data).isShown }
    }

    @Test
    fun unknownConfigurationShowsNoTabsAndNoActions() {
        signInWithConfigurations()
        // The detail screen is given its configuration through app.dataHolder and the layout extra
        // instead of a row tap; the server has no configuration 999.
        app.dataHolder = arrayListOf(ConfigListModel().apply { collectionId = "999"; collectionName = "Gone" })
        val intent = Intent(app, ConfigDetailWrapperActivity::class.java)
            .putExtra("CONFIG_ACTION_LAYOUT_ID", R.layout.config_detail_action_button_container)
        val detail = Robolectric.buildActivity(ConfigDetailWrapperActivity::class.java, intent).setup().visible().get()
        // Loading ends with the progress bar INVISIBLE. An unknown configuration then leaves the
        // tabs hidden and removes the action buttons.
        awaitUi { detail.findViewById<View>(R.id.progress_bar).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, detail.findViewById<View>(R.id.tabs).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.config_btn_container).visibility)
    }

    @Test
    fun refusedSuspendIsTrackedAsAFailure() {
        signInWithConfigurations()
        val (configs, list) = listScreen(ConfigActivity::class.java)
        val detail = list.openDetail(configs, "Proxy Registry Settings", ConfigDetailWrapperActivity::class.java)
        detail.page(0)
        // The configuration is deleted on the server while its detail is open.
        server.routes["DELETE /dcapi/configuration/delete"]!!(StandInServer.Request("DELETE", "/dcapi/configuration/delete", mapOf("collectionIDs" to "601"), ""))
        // The detail still offers Suspend for the deleted configuration, so the server refuses it.
        detail.findViewById<Button>(R.id.config_action_suspend).performClick()
        confirm()
        // The refusal is recorded among the analytics events as Suspend_Failure.
        awaitUi { AppticsEvents.events.any { it.name == "Suspend_Failure" } }
    }

    @Test
    fun nextConfigurationFillsTheTabs() {
        signInWithConfigurations()
        val (configs, list) = listScreen(ConfigActivity::class.java)
        val detail = list.openDetail(configs, "Proxy Registry Settings", ConfigDetailWrapperActivity::class.java)
        awaitUi { showsText(detail.page(1), "HKEY_LOCAL_MACHINE") }
        // The forward menu item moves to the next configuration in the list, and its settings
        // replace the tab contents.
        shadowOf(detail).clickMenuItem(R.id.forward)
        awaitUi { showsText(detail.page(1), "Office Browser 120") }
    }

    @Test
    fun emptyTrashLeavesNoRows() {
        signInWithConfigurations()
        val (trash, list) = listScreen(ConfigTrashActivity::class.java)
        awaitUi { showsText(list, "Guest Wi-Fi Profile") }
        // Emptying the trash asks first, then leaves only the no-data row.
        shadowOf(trash).clickMenuItem(R.id.empty_trash)
        confirm()
        awaitUi { trash.findViewById<View>(R.id.no_data).isShown }
    }

    @Test
    fun trashRowsShowTheDateTheyWereModified() {
        signInWithConfigurations()
        val (_, list) = listScreen(ConfigTrashActivity::class.java)
        // Compares with the app's own formatting of the same time, so the check does not depend on
        // the date format.
        awaitUi { showsText(list, Utilities.dateStamp(1731000000000)) }
    }
}
