package com.calvodex.patchmanagerplus.ui.devices.list.approvalwaiting

import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputerInfo
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Devices waiting for approval; the callback gets the multi-select flag and the decoded computer.
 */
class ApprovalPendingDevicesListPagingAdapter(
    private val onClicked: (multiSelect: Boolean, data: ComputerInfo?) -> Unit
) : SelectableListPagingAdapter() {

    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        onClicked(multiSelect, decode(item))
    }

    /**
     * A row whose status is unknown counts as yet to approve.
     */
    fun getCompApprovalStatus(position: Int): ComputerApprovalStatus =
        getListItemAtPosition(position)?.let { decode(it)?.computerApprovalStatus }
            ?: ComputerApprovalStatus.YET_TO_APPROVE

    private fun decode(item: ListItemDetails): ComputerInfo? = try {
        CustomSerializer.decodeFromString<ComputerInfo>(
            item.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA) ?: ""
        )
    } catch (e: Exception) {
        null
    }
}
