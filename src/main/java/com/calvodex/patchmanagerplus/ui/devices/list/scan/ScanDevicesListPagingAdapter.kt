package com.calvodex.patchmanagerplus.ui.devices.list.scan

import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Devices with their scan status; the callback gets the multi-select flag and the decoded system.
 */
class ScanDevicesListPagingAdapter(
    private val onClicked: (multiSelect: Boolean, data: System?) -> Unit
) : SelectableListPagingAdapter() {

    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        val system = try {
            CustomSerializer.decodeFromString<System>(
                item.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA) ?: ""
            )
        } catch (e: Exception) {
            null
        }
        onClicked(multiSelect, system)
    }
}
