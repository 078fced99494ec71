/*
 * Binds paged patch-device records to generic list rows, each showing the resource name, a
 * helper-built secondary text, a platform icon and a fixed end icon. Taps go to the constructor
 * callback only while the clickable flag is set. A diff callback decides which rows change when
 * new pages arrive.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.somcore.helper.SOMDeviceListHelper
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

class PatchBasedDevicesPagingAdapter(
    val onItemClicked: (allPatchDetail: AllPatchDetail) -> Unit
): PagingDataAdapter<AllPatchDetail, ItemViewHolder>(ItemComparator) {
    /**
     * Read when a row is tapped, not when it is bound, so toggling it affects rows already on
     * screen without rebinding.
     */
    private var areItemsClickable = true
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the holder as it was, with no new content or click listener.
        item?.let {
            val contentDetails = ListItemDetails(
                primaryText = it.resource_name,
                secondaryText =  PatchCoreUtil.getSecondaryTextFromResponse(it),
                startIconResId = SOMDeviceListHelper.getSystemIconBasedOnPlatform(
                    OSPlatformType.setOSPlatformTypeByID(it.platform)
                ),
                endIconResId = com.calvodex.uem.uisdk.R.drawable.common_background
            )
            holder.bind(contentDetails)
            holder.itemView.setOnClickListener {
                if (areItemsClickable){
                    onItemClicked(item)
                }
            }
        }
    }

    fun areItemsClickable(areItemsClickable: Boolean) {
        this.areItemsClickable = areItemsClickable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    object ItemComparator : DiffUtil.ItemCallback<AllPatchDetail>() {
        override fun areItemsTheSame(
            oldItem: AllPatchDetail,
            newItem: AllPatchDetail
        ): Boolean {
            // Rows with the same resource_id count as the same entry, so an updated record is
            // redrawn in place rather than removed and re-added.
            return oldItem.resource_id == newItem.resource_id
        }

        override fun areContentsTheSame(
            oldItem: AllPatchDetail,
            newItem: AllPatchDetail
        ): Boolean {
            return oldItem == newItem
        }

    }
}
