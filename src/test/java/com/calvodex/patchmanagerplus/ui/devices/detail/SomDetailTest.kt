/*
 * Tests the agent detail screen for a user whose roles are rewritten from patch roles to agent
 * ones. somDetail signs in with that rewrite and opens WS-101 from the devices tab. It then waits
 * for the agent detail destination and the device's domain, so both tests start on a loaded
 * detail. One test checks the list's formatted values. The other checks that removing an agent
 * without a device lock stops at a prompt and sends nothing.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import com.calvodex.patchmanagerplus.AppTest
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.patchmanagerplus.clickText
import com.calvodex.patchmanagerplus.lastDialog
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.laaf.showsText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An agent (SOM) user opens a device of the devices tab's agent view and sees its agent details. */
class SomDetailTest : AppTest() {

    /** Signs in as a user without patch roles (the admin's become agent (SOM) roles) and opens WS-101 from the devices tab. */
    private fun somDetail(): PMPRootActivity {
        // The lambda rewrites the text it is given, replacing every PatchMgmt_ with SOM_.
        val root = mainScreen { it.replace("PatchMgmt_", "SOM_") }
        root.findViewById<android.view.View>(R.id.navigation_devices).performClick()
        awaitUi { showsText(root.window.decorView, "WS-101") }
        clickText(root.window.decorView, "WS-101")
        awaitUi { root.navRootController.currentDestination?.id == R.id.SOMDetailFragment }
        // The domain shows on the detail only (the list's rows show the address).
        awaitUi { showsText(root.window.decorView, "CORP") }
        return root
    }

    @Test
    fun agentDeviceShowsItsDetails() {
        val root = somDetail()
        awaitUi { showsText(root.window.decorView, "10.0.0.101") }
        assertEquals(true, server!!.received.any { it.path.endsWith("/som/computers") })
        // Live status and last contact read as words and a date, not the server's id and epoch.
        root.findViewById<RecyclerView>(R.id.deviceDetailsList).run { scrollToPosition(adapter!!.itemCount - 1) }
        // The expected date is formatted by the app's own Util, so the check matches whatever
        // format and time zone the screen uses.
        awaitUi { showsText(root.window.decorView, Util.convertLongToTimeStamp(1735030800000)) }
        assertTrue(showsText(root.window.decorView, LiveStatus.LIVE.statusName))
        // The raw epoch value must not appear anywhere on screen.
        assertFalse(showsText(root.window.decorView, "1735030800000"))
    }

    @Test
    fun removalWithoutADeviceLockAsksForOneAndSendsNothing() {
        val root = somDetail()
        shadowOf(root).clickMenuItem(R.id.remove_agent_detail)
        val remove = root.getString(SupportedAction.REMOVE_AGENT.dialogPositiveBtn)
        // The dialog may not exist yet, so the wait checks that one exists before reading its
        // text.
        awaitUi { ShadowDialog.getLatestDialog()?.let { showsText(lastDialog(), remove) } == true }
        clickText(lastDialog(), remove)
        // Removal needs the device's lock; a device without one gets the prompt to set it.
        awaitUi { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        // No request of either removal form was sent, and the screen stays on the agent detail.
        assertEquals(false, server!!.received.any { it.path.contains("removecomputer") || it.method == "DELETE" })
        assertEquals(R.id.SOMDetailFragment, root.navRootController.currentDestination?.id)
    }
}
