/*
 * Tests the device list both through its paging sources directly and through the devices tab. load
 * runs a single refresh of a source, so the source tests can check the rows, the total given to
 * the count callback and the query the source sent. The UI tests open the tab and use the view
 * switcher and the filter sheet. mainScreen is still called first in the source tests, and the
 * sources request from the server it sets up.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.AppTest
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.patchmanagerplus.clickText
import com.calvodex.patchmanagerplus.lastDialog
import com.calvodex.patchmanagerplus.openTab
import com.calvodex.patchmanagerplus.ui.devices.list.alldevices.DevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.approvalwaiting.ApprovalPendingDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The device list views, their search and filter, against the stand-in server. */
class DevicesListTest : AppTest() {

    /**
     * Loads a first page of 25 with no key and returns the LoadResult as is; tests cast it to Page
     * or check it is Error.
     */
    private fun load(source: PagingSource<Int, ListItemDetails>) =
        runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 25, false)) }

    @Test
    fun allDevicesWithSearchAndFilter() {
        mainScreen()
        // Starts at -1, so the assertion that follows proves the callback ran with the total of 3.
        var count = -1
        val all = load(DevicesPagingDataSource(null, null) { count = it }) as LoadResult.Page
        assertEquals(listOf("WS-101", "WS-102", "MAC-103"), all.data.map { it.primaryText })
        assertEquals(3, count)
        // The secondary text joins the health label and the domain with " | ".
        assertEquals("Highly Vulnerable | CORP", all.data[0].secondaryText)

        // The search text and the health filter go into the same request, and only WS-102 matches
        // both.
        val searched = load(DevicesPagingDataSource("ws", DeviceFilters(health = Health.VULNERABLE)) { count = it }) as LoadResult.Page
        assertEquals(listOf("WS-102"), searched.data.map { it.primaryText })
        assertEquals("102", searched.data[0].listItemDetailId)
        val query = server!!.received.last { it.path == "/dcapi/patch/reports/systems" }.query
        assertEquals("ws", query["searchvalue"])
        // The VULNERABLE filter is sent as 2, the API form this test expects.
        assertEquals("2", query["health"])
    }

    @Test
    fun viewSwitcherOpensTheRebootPendingList() {
        val root = mainScreen()
        root.openTab(R.id.navigation_devices, "MAC-103")
        // The list is in place: no loading text, and its rows show no switch.
        awaitUi { !showsText(root.window.decorView, root.getString(R.string.common_loading)) }
        val row = root.findViewById<RecyclerView>(R.id.devicesList).getChildAt(0)
        assertFalse(row.findViewById<View>(com.calvodex.uem.uisdk.R.id.cell_switch_right).isShown)

        clickText(root.window.decorView, root.getString(R.string.device_list_all_systems))
        val reboot = root.getString(R.string.device_list_reboot_pending_systems)
        awaitUi { showsText(lastDialog(), reboot) }
        clickText(lastDialog(), reboot)
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/reports/rebootPendingSystems" } }
        val shown = { text: String -> showsText(root.window.decorView, text) }
        // The switcher's label changes, and WS-101 alone remains of the three devices.
        awaitUi { shown(reboot) && shown("WS-101") && !shown("WS-102") && !shown("MAC-103") }
    }

    @Test
    fun waitingForApprovalViewListsTheDevicesYetToApprove() {
        mainScreen()
        val filter = DeviceFilters(computerApprovalStatus = ComputerApprovalStatus.YET_TO_APPROVE)
        // The filter carries YET_TO_APPROVE, and the count callback is ignored.
        val page = load(ApprovalPendingDevicesPagingDataSource(null, filter) {}) as LoadResult.Page
        assertEquals(listOf("MAC-103"), page.data.map { it.primaryText })
    }

    @Test
    fun filterOffersTheServersDomainsAndGroups() {
        val root = mainScreen()
        root.openTab(R.id.navigation_devices, "MAC-103")
        shadowOf(root).clickMenuItem(R.id.filter_btn)
        awaitUi { root.findViewById<AutoCompleteTextView>(R.id.domainAutoComplete).adapter != null }
        val domains = root.findViewById<AutoCompleteTextView>(R.id.domainAutoComplete).adapter
        // The domain suggestions are the two domains the server lists, in that order.
        assertEquals(listOf("CORP", "WORKGROUP"), (0 until domains.count).map { domains.getItem(it) })
        assertEquals(2, root.findViewById<AutoCompleteTextView>(R.id.customGroupAutoComplete).adapter.count)
    }

    @Test
    fun domainPickedFromTypedSuggestionsIsTheOneApplied() {
        val root = mainScreen()
        root.openTab(R.id.navigation_devices, "MAC-103")
        shadowOf(root).clickMenuItem(R.id.filter_btn)
        val domain = { root.findViewById<AutoCompleteTextView>(R.id.domainAutoComplete) }
        awaitUi { domain().adapter != null }
        // The field gets focus and typed text, so it filters its suggestions to those that match
        // WORK.
        domain().requestFocus()
        domain().setText("WORK")
        // Of CORP and WORKGROUP only WORKGROUP matches WORK, so one item is left.
        awaitUi { domain().adapter.count == 1 }
        // Taps the one suggestion left; the dropdown's list holds the filtered items.
        val suggestions = android.widget.ListView(root).apply { adapter = domain().adapter }
        // Position 0 of the filtered adapter is WORKGROUP. The listener reads the item through the
        // list passed in, so the applied domain is that suggestion, not the typed WORK.
        domain().onItemClickListener!!.onItemClick(suggestions, null, 0, 0)
        root.findViewById<View>(R.id.apply).performClick()
        // Success means the full domain name is among the query's values.
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/reports/systems" && "WORKGROUP" in it.query.values } }
    }

    @Test
    fun emptyListAndServerError() {
        mainScreen()
        // A search that matches nothing gives an empty page, not an error.
        val empty = load(DevicesPagingDataSource("nothing-matches", null) {}) as LoadResult.Page
        assertTrue(empty.data.isEmpty())

        // Once the route answers 500, the same kind of source yields LoadResult.Error.
        server!!.route("GET", "/dcapi/patch/reports/systems") { Reply(500, server!!.error("10500", "Internal error")) }
        assertTrue(load(DevicesPagingDataSource(null, null) {}) is LoadResult.Error)
    }
}
