/*
 * Exercises the mobile device screens against the local test server. Each test signs in with
 * inventory read and write rights, opens the devices list, taps a row and builds the detail
 * activity from the intent the list started, so the detail gets exactly the extras the list put
 * in. The detail's view pager switches between the summary and the command history. Menu actions
 * are checked both on screen and in the requests the server recorded. The maps server address is a
 * system property set before each test and cleared after it, and the default TLS context is saved
 * at construction so the after step can restore it.
 */
package com.calvodex.desktopcentral.mdm

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.mdm.devices.mapview.OSMMapViewActivity
import com.calvodex.desktopcentral.mdm.inventory.devices.action.MDMActionClass
import com.calvodex.desktopcentral.mdm.inventory.devices.activity.DevicesListViewActivity
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.DeviceDetailWrapperActivity
import com.calvodex.desktopcentral.tools.confirm
import com.calvodex.desktopcentral.tools.dialogShows
import com.calvodex.desktopcentral.tools.giveCredential
import com.calvodex.desktopcentral.tools.grant
import com.calvodex.desktopcentral.tools.positionOf
import com.calvodex.desktopcentral.tools.secureDevice
import com.calvodex.desktopcentral.tools.shows
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import com.calvodex.standin.assistGateway
import com.calvodex.standin.assistGatewayTrust
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.net.ssl.SSLContext

/**
 * Mobile devices: the list, a device's summary and command history, its actions, and its
 * location on the map (OpenStreetMap, as the test device has no Google Play services).
 */
class MdmDevicesTest : OlderTestBase() {
    /**
     * Captured when the test instance is made, before any test swaps the process-wide default, so
     * the after step can put it back. Without it, the gateway trust set in the remote view test
     * would stay the default for every later test in the same process.
     */
    private val defaultTls = SSLContext.getDefault()

    @Before
    fun signInWithMdm() {
        signIn()
        grant("MDM_Inventory_Read", "MDM_Inventory_Write")
        // Sends the app's map requests to the test server's port. The after step clears this
        // property so no other test inherits it.
        System.setProperty("dc.maps.server", "http://127.0.0.1:${server.port}")
    }

    @After
    fun forgetMapsServer() {
        System.clearProperty("dc.maps.server")
        SSLContext.setDefault(defaultTls)
    }

    /**
     * Follows the path a user takes: it waits for the named row, clicks it at its position, then
     * builds the detail from the list's next started intent. It returns only once the Summary tab
     * is shown, so callers can switch pages or use menu actions at once.
     */
    private fun openDetail(name: String): DeviceDetailWrapperActivity {
        val list = Robolectric.buildActivity(DevicesListViewActivity::class.java).setup().get()
        awaitUi { list.shows(name) }
        val listView = list.findViewById<ListView>(R.id.list)
        listView.performItemClick(null, positionOf(listView, name), 0)
        val detail = Robolectric.buildActivity(DeviceDetailWrapperActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        awaitUi { detail.shows("Summary") }
        return detail
    }

    @Test
    fun deviceDetailShowsSummaryHistoryAndRunsActions() {
        val detail = openDetail("Alice Pixel")
        awaitUi { detail.shows("Pixel 7") && detail.shows("356938035643809") }
        // Page 1 of the pager is the command history. The wait expects an earlier remote lock row
        // that failed.
        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        awaitUi { detail.shows("Remote lock") && detail.shows("Failed") }

        // Scan needs no confirmation: it is sent, and the refreshed history shows it initiated.
        shadowOf(detail).clickMenuItem(MDMActionClass.MDMActions.SCAN.menuId)
        awaitUi { detail.shows("Initiated") }
        // Exactly one scan POST for device 201 must be recorded. A count of two would mean the
        // action was sent twice.
        assertEquals(1, server.received.count { it.method == "POST" && it.path == "/api/v1/mdm/devices/201/actions/scan" })

        // Locating the device opens the map on its last known location, with its address.
        shadowOf(detail).clickMenuItem(MDMActionClass.MDMActions.LOCATE_DEVICE.menuId)
        // The test device's Play services are not usable: the user continues with OpenStreetMap.
        awaitUi { dialogShows("Enable Google Play services") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Peeking leaves the intent in the queue; only after it is there does nextStartedActivity
        // take it out to build the map.
        awaitUi { shadowOf(detail).peekNextStartedActivity()?.component?.className == OSMMapViewActivity::class.java.name }
        val map = Robolectric.buildActivity(OSMMapViewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        awaitUi { map.shows("Champ de Mars, Paris") && map.shows("Alice Pixel") }
    }

    @Test
    fun historyThatFailedFirstShowsTheRefreshedRows() {
        // The server's device route, kept so the history route can fall back to it after the first
        // failure.
        val device = server.routes["GET /api/v1/mdm/devices/*"]!!
        val fetches = java.util.concurrent.atomic.AtomicInteger()
        // The first history fetch gets a 500 reply with an error body, and every later fetch is
        // answered by the kept device route. The page therefore starts from the failed state and
        // must show real rows after the refresh the scan brings.
        server.route("GET", "/api/v1/mdm/devices/201/commandhistory") { r ->
            if (fetches.getAndIncrement() == 0) StandInServer.Reply(500, server.error("10002", "Server error")) else device(r)
        }
        val detail = openDetail("Alice Pixel")
        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        // " 0" is what the history page shows after the failed first fetch; the scan then
        // refreshes it.
        awaitUi { detail.shows(" 0") }
        shadowOf(detail).clickMenuItem(MDMActionClass.MDMActions.SCAN.menuId)
        awaitUi { detail.shows("Initiated") }
    }

    @Test
    fun deviceThatCannotBeFetchedShowsTheError() {
        // The device is gone from the server after the list was loaded.
        val list = Robolectric.buildActivity(DevicesListViewActivity::class.java).setup().get()
        awaitUi { list.shows("Bob iPad") }
        // After the list has loaded, the data set's device id 202 becomes 299. The detail then
        // fetches by the id the row still carries, and the server no longer knows that id.
        changeData("older3_mdm") { it.replace("\"device_id\": \"202\"", "\"device_id\": \"299\"") }
        val listView = list.findViewById<ListView>(R.id.list)
        listView.performItemClick(null, positionOf(listView, "Bob iPad"), 0)
        val detail = Robolectric.buildActivity(DeviceDetailWrapperActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        awaitUi { detail.shows("Unable to fetch the results") }
    }

    @Test
    fun remoteViewJoinsTheDevicesSession() {
        // The remote view waits for a device credential, so the device is made secure before the
        // action and giveCredential answers that step.
        secureDevice()
        // The remote-support session gateway's certificate is trusted.
        SSLContext.setDefault(assistGatewayTrust)
        val detail = openDetail("Alice Pixel")
        shadowOf(detail).clickMenuItem(MDMActionClass.MDMActions.REMOTE_VIEW.menuId)
        confirm()
        giveCredential(detail)
        awaitUi { shadowOf(detail).peekNextStartedActivity()?.component?.className == StreamActivity::class.java.name }
        val session = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        awaitUi { session.isStreamFragmentLoaded }
        // The first message the gateway received must carry the session's KEY line. That is how
        // the test knows the viewer joined this device's session.
        assertTrue(server.assistGateway().received.first().contains("\nKEY 777000201\n"))
    }
}
