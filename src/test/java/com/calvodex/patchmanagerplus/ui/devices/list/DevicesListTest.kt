package com.calvodex.patchmanagerplus.ui.devices.list

import android.app.Application
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import com.calvodex.patchmanagerplus.ui.devices.list.alldevices.DevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.rebootpending.RebootDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P15: the device list views, their search and filter, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicesListTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun load(source: PagingSource<Int, ListItemDetails>) =
        runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 25, false)) }

    @Test
    fun allDevicesWithSearchAndFilter() {
        var count = -1
        val all = load(DevicesPagingDataSource(null, null) { count = it }) as LoadResult.Page
        assertEquals(listOf("WS-101", "WS-102", "MAC-103"), all.data.map { it.primaryText })
        assertEquals(3, count)
        assertEquals("Highly Vulnerable | CORP", all.data[0].secondaryText)

        val searched = load(DevicesPagingDataSource("ws", DeviceFilters(health = Health.VULNERABLE)) { count = it }) as LoadResult.Page
        assertEquals(listOf("WS-102"), searched.data.map { it.primaryText })
        assertEquals("102", searched.data[0].listItemDetailId)
        val query = standIn.lastRequest().query
        assertEquals("ws", query["searchvalue"])
        assertEquals("2", query["health"])
    }

    @Test
    fun rebootPendingView() {
        val page = load(RebootDevicesPagingDataSource(null, null) {}) as LoadResult.Page
        assertEquals(listOf("WS-101"), page.data.map { it.primaryText })
        assertEquals("/dcapi/patch/reports/rebootPendingSystems", standIn.lastRequest().path)
    }

    @Test
    fun emptyListAndServerError() {
        val empty = load(DevicesPagingDataSource("nothing-matches", null) {}) as LoadResult.Page
        assertTrue(empty.data.isEmpty())

        standIn.answer("GET", "/dcapi/patch/reports/systems", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        assertTrue(load(DevicesPagingDataSource(null, null) {}) is LoadResult.Error)
    }
}
