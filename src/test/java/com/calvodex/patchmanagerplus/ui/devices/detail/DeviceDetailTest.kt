package com.calvodex.patchmanagerplus.ui.devices.detail

import android.app.Application
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.DeviceBasedPatchesPagingDataSource
import com.calvodex.uem.module.StandInServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P16: the patches of one device, as the device detail's patches tab loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun load(deviceId: String) = runBlocking {
        DeviceBasedPatchesPagingDataSource(deviceId, null, null).load(PagingSource.LoadParams.Refresh(null, 25, false))
    }

    @Test
    fun patchesOfADevice() {
        val page = load("101") as LoadResult.Page
        assertEquals(2, page.data.size)
        assertEquals("101", standIn.lastRequest().query["resid"])
        assertTrue(load("103").let { it is LoadResult.Page && it.data.isEmpty() })
    }

    @Test
    fun serverErrorIsALoadError() {
        standIn.answer("GET", "/api/1.4/patch/systemreport", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        standIn.answer("GET", "/api/1.3/patch/systemreport", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        assertTrue(load("101") is LoadResult.Error)
    }
}
