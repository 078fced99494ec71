/*
 * Tests a device's patch list at two levels: the paging source alone, and the full UI path from
 * the device list to a patch's detail. The source tests run under a bare Application, with a fresh
 * server rule per test. The key store is added once before all tests. The last test switches to
 * the app's Application and signs in by itself, so it stops the server that signIn gave it.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import android.app.Application
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.AppTest
import com.calvodex.patchmanagerplus.PMPApplication
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.patchmanagerplus.clickText
import com.calvodex.patchmanagerplus.openTab
import com.calvodex.patchmanagerplus.signIn
import com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.DeviceBasedPatchesPagingDataSource
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.StandInServerRule
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The patches of one device, as the device detail's patches tab loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailTest {
    @get:Rule
    val standIn = StandInServerRule()

    companion object {
        @JvmStatic @BeforeClass
        fun addKeyStore() = AppTest.addKeyStore()
    }

    private fun load(deviceId: String) = runBlocking {
        // A refresh load with no key, a load size of 25 and placeholders off, the same call that
        // loads a first page.
        DeviceBasedPatchesPagingDataSource(deviceId, null, null).load(PagingSource.LoadParams.Refresh(null, 25, false))
    }

    @Test
    fun patchesOfADevice() {
        val page = load("101") as LoadResult.Page
        assertEquals(2, page.data.size)
        // The device id is sent as the resid query parameter.
        assertEquals("101", standIn.lastRequest().query["resid"])
        // A device with no patches yields an empty page, not an error.
        assertTrue(load("103").let { it is LoadResult.Page && it.data.isEmpty() })
    }

    @Test
    fun serverErrorIsALoadError() {
        // Both API versions answer 500, so the load fails whichever version is used. The source
        // reports the failure as LoadResult.Error instead of throwing.
        standIn.answer("GET", "/api/1.4/patch/systemreport", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        standIn.answer("GET", "/api/1.3/patch/systemreport", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        assertTrue(load("101") is LoadResult.Error)
    }

    @Test
    @Config(application = PMPApplication::class)
    fun devicePatchShowsItsApprovalStatusInWords() {
        val (server, root) = signIn()
        root.openTab(R.id.navigation_devices, "WS-101")
        clickText(root.window.decorView, "WS-101")
        awaitUi { root.findViewById<TabLayout>(R.id.patchDetailTabLayout) != null }
        // performClick on the second tab's view selects it as a tap would.
        root.findViewById<TabLayout>(R.id.patchDetailTabLayout).getTabAt(1)!!.view.performClick()
        awaitUi { showsText(root.window.decorView, "windows11-kb5048667-x64.msu") }
        clickText(root.window.decorView, "windows11-kb5048667-x64.msu")
        awaitUi { root.findViewById<RecyclerView>(R.id.deviceDetailsList)?.adapter != null }
        // Scrolls to the last row so that rows near the end are laid out and can be found.
        root.findViewById<RecyclerView>(R.id.deviceDetailsList).run { scrollToPosition(adapter!!.itemCount - 1) }
        // The server's approval key (dc.common.APPROVED) reads as the word.
        awaitUi { showsText(root.window.decorView, "Approved") }
        // This server comes from signIn, not from the rule, so the test stops it itself.
        server.stop()
    }
}
