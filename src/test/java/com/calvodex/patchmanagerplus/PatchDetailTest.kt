/*
 * Drives the patch detail screen through the UI. Each test starts from mainScreen, and
 * devicesOfPatch then opens the patches tab, taps the patch, waits for its detail and selects the
 * devices tab. The first test checks the device rows, the request behind them and the tap into one
 * device. The second test makes the device request fail before the helper runs, because the
 * helper's tab selection is what starts that request.
 */
package com.calvodex.patchmanagerplus

import android.view.View
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.laaf.showsText
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** Patch detail and its devices: patches tab -> a patch -> its overview and devices tabs -> a device. */
class PatchDetailTest : AppTest() {

    private val patch = "2024-12 Cumulative Update for Windows 11"

    /** Opens the patch's detail from the patches tab and shows its devices tab. */
    private fun devicesOfPatch(root: PMPRootActivity) {
        root.openTab(R.id.navigation_patches, patch)
        clickText(root.window.decorView, patch)
        awaitUi { showsText(root.window.decorView, "KB5048667") }
        root.findViewById<TabLayout>(R.id.patchDetailTabLayout).getTabAt(1)!!.select()
    }

    @Test
    fun patchDetailListsItsDevicesAndOpensOne() {
        val root = mainScreen()
        devicesOfPatch(root)
        awaitUi { showsText(root.window.decorView, "WS-101") }
        // The latest devices request must carry the patch id 5001, the id of the patch row the
        // test tapped.
        assertEquals("5001", server!!.received.last { it.path.endsWith("/patch/allpatchdetails") }.query["patchid"])
        clickText(root.window.decorView, "WS-101")
        awaitUi { showsText(root.window.decorView, "Windows 11 Professional") }
    }

    @Test
    fun devicesServerErrorShowsTheErrorView() {
        val root = mainScreen()
        // Both API versions answer 500, so the request fails whichever version the client uses.
        for (v in listOf("1.3", "1.4")) server!!.route("GET", "/api/$v/patch/allpatchdetails") { Reply(500, server!!.error("10500", "Server down")) }
        devicesOfPatch(root)
        awaitUi { root.findViewById<View>(R.id.devicesList)?.let { list -> (list.parent as View).findViewById<View>(R.id.clEmptyLayout).isShown } == true }
    }
}
