/*
 * Binds paged SystemReport patch entries into generic list rows showing the patch name, a
 * secondary line from DeviceListUtil and a severity icon. A click passes the bound report to
 * onItemClicked only while the clickable flag is true. The flag is read at click time, so toggling
 * it works without rebinding. ItemComparator matches rows as the same patch by patch_id and checks
 * them for changes by full equality.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.calvodex.patchmanagerplus.ui.devices.list.DeviceListUtil
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

class DeviceBasedPatchesPagingAdapter(val onItemClicked: (SystemReport) -> Unit) :
    PagingDataAdapter<SystemReport, ItemViewHolder>(ItemComparator) {

    private var areItemsClickable = true

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for a placeholder that is not loaded yet, and such a row gets no
        // new content or listener.
        if (item != null) {
            holder.bind(
                ListItemDetails(
                    item.patch_name,
                    DeviceListUtil.getSecondaryTextFromResponse(item),
                    icon = UIUtil.getIconBasedOnSeverityStatus(item.severityStatus),
                    iconBg = R.drawable.common_background
                )
            )
            // The listener captures this position's report, so a click always delivers the item
            // bound last to this holder.
            holder.itemView.setOnClickListener {
                if (areItemsClickable) {
                    onItemClicked(item)
                }
            }
        }
    }

    fun areItemsClickable(clickable: Boolean) {
        areItemsClickable = clickable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    object ItemComparator : DiffUtil.ItemCallback<SystemReport>() {
        override fun areItemsTheSame(oldItem: SystemReport, newItem: SystemReport): Boolean {
            return oldItem.patch_id == newItem.patch_id
        }

        override fun areContentsTheSame(oldItem: SystemReport, newItem: SystemReport): Boolean {
            return oldItem == newItem
        }
    }
}
