/*
 * Paging adapter that shows a device's SystemReport patches as list rows, built from the
 * description, a derived secondary line and a severity icon, and passes a tapped report to
 * onItemClicked while clicks are enabled.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

class DeviceBasedPatchesPagingAdapter(
    val onItemClicked: (SystemReport) -> Unit,
) : PagingDataAdapter<SystemReport, ItemViewHolder>(ItemComparator) {

    /**
     * Read inside each click listener at tap time, so toggling it also affects rows that are
     * already bound.
     */
    private var areItemsClickable = true


    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val patch = getItem(position)
        // getItem can return null for a placeholder row; binding and the click listener are both
        // skipped for it.
        patch?.let {
            holder.bind(
                ListItemDetails(
                    primaryText = patch.patch_description,
                    secondaryText = PatchCoreUtil.getSecondaryTextFromResponse(patch),
                    backgroundDrawableRes = R.drawable.common_background,
                    imageRes = PatchCoreUtil.getIconBasedOnSeverityStatus(patch.severityStatus)
                )
            )
            holder.itemView.setOnClickListener {
                if (areItemsClickable) {
                    onItemClicked(patch)
                }
            }
        }
    }

    fun areItemsClickable(clickable: Boolean) {
        areItemsClickable = clickable
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    /**
     * Rows count as the same item when patch_id matches, and are redrawn only when equals reports
     * a difference.
     */
    object ItemComparator : DiffUtil.ItemCallback<SystemReport>() {
        override fun areItemsTheSame(
            oldItem: SystemReport,
            newItem: SystemReport
        ): Boolean {
            return oldItem.patch_id == newItem.patch_id
        }

        override fun areContentsTheSame(
            oldItem: SystemReport,
            newItem: SystemReport
        ): Boolean {
            return oldItem == newItem
        }
    }
}
