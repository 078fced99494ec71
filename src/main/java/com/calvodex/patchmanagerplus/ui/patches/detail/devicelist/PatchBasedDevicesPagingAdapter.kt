/*
 * Turns paged device entries for one patch into list rows and passes row taps to the caller's
 * callback. Each bound row shows the resource name, a secondary line, a platform icon and a fixed
 * background. Taps are gated by a flag that can be switched at any time, and a comparator keyed on
 * resource ID lets the paging library work out changes between pages.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

class PatchBasedDevicesPagingAdapter(
    val onItemClicked: (allPatchDetail: AllPatchDetail) -> Unit
) : PagingDataAdapter<AllPatchDetail, ItemViewHolder>(ItemComparator){

    /**
     * This flag is read when a row is tapped, not when it is bound, so changing it through
     * areItemsClickable also affects rows already on screen.
     */
    private var areItemsClickable = true

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the holder untouched: it gets no new content and no new listener.
        if (item != null) {
            val itemDetails = ListItemDetails(
                primaryText = item.resource_name,
                secondaryText = DeviceListUtil.getSecondaryTextFromResponse(item),
                icon = UIUtil.getSystemIconBasedOnPlatform(OSPlatformType.setOSPlatformTypeByID(item.platform)),
                iconBg = com.calvodex.uem.uisdk.R.drawable.common_background

                )
            holder.bind(itemDetails)

            // The listener captures this item, so a tap reports the entry that was bound at this
            // position.
            holder.itemView.setOnClickListener {
                if(areItemsClickable) onItemClicked.invoke(item)
            }
        }
    }

    fun areItemsClickable(canClick: Boolean) {
        areItemsClickable = canClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    object ItemComparator : DiffUtil.ItemCallback<AllPatchDetail>() {
        override fun areItemsTheSame(oldItem: AllPatchDetail, newItem: AllPatchDetail): Boolean {
            // Rows with the same resource ID count as the same device, so a changed entry is
            // redrawn in place rather than removed and inserted again.
            return oldItem.resource_id == newItem.resource_id
        }

        override fun areContentsTheSame(oldItem: AllPatchDetail, newItem: AllPatchDetail): Boolean {
            // Any difference found by AllPatchDetail's equals causes that row to be bound again.
            return oldItem == newItem
        }
    }
}
