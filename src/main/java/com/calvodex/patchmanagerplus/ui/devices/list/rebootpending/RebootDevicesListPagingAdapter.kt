package com.calvodex.patchmanagerplus.ui.devices.list.rebootpending

import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystem
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Devices waiting for a restart; the callback gets the multi-select flag and the decoded system.
 */
class RebootDevicesListPagingAdapter(
    private val onClicked: (multiSelect: Boolean, data: RebootPendingSystem?) -> Unit
) : SelectableListPagingAdapter() {

    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        val system = try {
            CustomSerializer.decodeFromString<RebootPendingSystem>(
                item.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA) ?: ""
            )
        } catch (e: Exception) {
            null
        }
        onClicked(multiSelect, system)
    }
}
