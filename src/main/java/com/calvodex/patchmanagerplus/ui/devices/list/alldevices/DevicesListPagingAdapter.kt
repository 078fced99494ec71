/*
 * Adapts the shared selectable paging list to the all-devices screen and sends every tap to one
 * callback, together with the device JSON stored in the row. A tap on the row reports fromDeploy
 * as false and passes on the multi-select state. A tap on the deploy shortcut icon reports true
 * with multi-select off. A separate check decodes a row's JSON to tell whether it lists missing
 * patches.
 */
package com.calvodex.patchmanagerplus.ui.devices.list.alldevices

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * All devices. The callback gets (fromDeploy, multiSelect) and the row's JSON (a ResourceData for
 * patch users, a SOM Computer otherwise); fromDeploy is true when the deploy shortcut of a device
 * with missing patches was tapped.
 */
class DevicesListPagingAdapter(
    private val onClicked: (result: Pair<Boolean, Boolean>, data: String?) -> Unit
) : SelectableListPagingAdapter() {

    /**
     * The data is null when the row has no extras bundle or no device entry.
     */
    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        onClicked(false to multiSelect, item.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Paging can yield null placeholders; those rows keep what the superclass bound and get no
        // listener change.
        val item = getItem(position) ?: return
        // Setting null for other icons matters because view holders are recycled: a row reused
        // from a deploy-shortcut row would otherwise keep that row's click listener.
        holder.rightIcon.setOnClickListener(
            if (item.rightIcon == R.drawable.ic_patch_deploy_shortcut) {
                { onClicked(true to false, item.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA)) }
            } else null
        )
    }

    fun checkIfMissingPatchesArePresent(position: Int): Boolean {
        // Positions with no item, no extras or no device data answer false.
        val data = getListItemAtPosition(position)?.extrasBundle?.getString(DeviceListUtil.DEVICE_DATA) ?: return false
        val resource = try {
            CustomSerializer.decodeFromString<ResourceData>(data)
        } catch (e: Exception) {
            null
        }
        // A null count falls back to 0, so only a positive count returns true.
        return (resource?.missingPatches?.toCheckedInt() ?: 0) > 0
    }
}
