/*
 * Tests device actions two ways: through the swipe sheet on the devices tab, and by calling
 * CommandCenter.initiateAction directly through send. send blocks until the action's listener gets
 * its Result. Tests then assert success, failure or the message, and inspect the recorded
 * request's method, path and body. mainScreen runs first in every test, so the app and server are
 * set up before any action is sent.
 */
package com.calvodex.patchmanagerplus.ui.devices.action

import com.calvodex.patchmanagerplus.AppTest
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.patchmanagerplus.clickText
import com.calvodex.patchmanagerplus.lastDialog
import com.calvodex.patchmanagerplus.openTab
import com.calvodex.patchmanagerplus.swipeLeft
import com.calvodex.patchmanagerplus.ui.action.CommandCenter
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.listened
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Scan from a device's swipe sheet, power actions and wake on LAN as the sheet sends them. */
class DeviceActionsTest : AppTest() {

    /**
     * runBlocking waits for listened to hand back the Result. The action is started in GlobalScope
     * with an empty map, outside any screen.
     */
    private fun send(action: SupportedAction, vararg ids: String) =
        runBlocking { listened { CommandCenter.initiateAction(GlobalScope, action, mapOf(), ids.toList(), it) } }

    /** The last request to [path]; the main screen's own loads may come in between. */
    private fun lastRequest(path: String) = server!!.received.last { it.path == path }

    @Test
    fun scanFromTheSwipeSheetStartsWithoutConfirmation() {
        val root = mainScreen()
        root.openTab(R.id.navigation_devices, "WS-101")
        swipeLeft(root.findViewById(R.id.devicesList), 0)
        val scan = root.getString(SupportedAction.PATCH_SCAN.actionName)
        awaitUi { showsText(lastDialog(), scan) }
        // Scan goes out as soon as it is tapped, with no confirmation dialog in between, and the
        // request body names device 101.
        clickText(lastDialog(), scan)
        awaitUi { server!!.received.any { it.path.endsWith("/patch/computers/scan") } }
        assertTrue(server!!.received.last { it.path.endsWith("/patch/computers/scan") }.body.contains("101"))
    }

    @Test
    fun scanSelectedScansOnlyTheSelectedDevices() {
        mainScreen()
        assertTrue(send(SupportedAction.PATCH_SCAN_ALL, "101", "102").isSuccess)
        // PATCH_SCAN_ALL given ids scans just those ids: no scanall request is sent, and the scan
        // body holds both ids.
        assertTrue(server!!.received.none { it.path.endsWith("/patch/computers/scanall") })
        assertTrue(server!!.received.last { it.path.endsWith("/patch/computers/scan") }.body.let { "101" in it && "102" in it })
    }

    @Test
    fun approvedDeviceIsOfferedTheDeviceDecline() {
        mainScreen()
        // For these arguments and an approved device, exactly one action must be offered; single()
        // fails otherwise.
        val offered = ActionHelper.getUserApplicableDeviceAction(null, false, true, ComputerApprovalStatus.APPROVED).single()
        assertTrue(send(offered, "101").isSuccess)
        assertTrue(lastRequest("/dcapi/som/approval/decline").body.contains("101"))
    }

    @Test
    fun powerActionsAndWakeOnLan() {
        mainScreen()
        // The server's reply message comes back as actualMessage of the successful Result.
        assertEquals("Operation initiated", send(SupportedAction.RESTART, "101").getOrThrow().actualMessage)
        val restart = lastRequest("/dcapi/tools/shutdown/executeShutdownNow")
        assertEquals("PUT", restart.method)
        assertTrue(restart.body.contains("101"))

        assertTrue(send(SupportedAction.WAKE_ON_LAN, "102").isSuccess)
        assertTrue(lastRequest("/dcapi/tools/wol/tasks/executeWakeupNow").body.contains("102"))
    }

    @Test
    fun refusedActionsReportFailure() {
        mainScreen()
        // Requests for device 999 come back as failures for both actions.
        assertTrue(send(SupportedAction.SHUTDOWN, "999").isFailure)
        assertTrue(send(SupportedAction.WAKE_ON_LAN, "999").isFailure)
    }
}
