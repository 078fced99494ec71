package com.calvodex.patchmanagerplus.ui.devices.list

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Rows of the device and patch lists. A long press starts multi-selection; while items are selected a
 * tap toggles the row, otherwise a tap opens the device. The row's own model travels as JSON in
 * its extras.
 */
abstract class SelectableListPagingAdapter :
    PagingDataAdapter<ListItemDetails, ItemViewHolder>(ItemComparator) {

    private val selectedIds = mutableSetOf<String>()
    private var itemsClickable = true

    /** Called for a tap (multiSelect false) or a selection toggle (multiSelect true). */
    abstract fun onItemClicked(multiSelect: Boolean, item: ListItemDetails)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder.from(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position) ?: return
        item.isSelected = selectedIds.contains(item.listItemDetailId)
        holder.bind(item, position == itemCount - 1)
        holder.itemView.setOnClickListener {
            if (!itemsClickable) return@setOnClickListener
            if (selectedIds.isNotEmpty()) toggle(item, position) else onItemClicked(false, item)
        }
        holder.itemView.setOnLongClickListener {
            if (itemsClickable) toggle(item, position)
            itemsClickable
        }
    }

    private fun toggle(item: ListItemDetails, position: Int) {
        if (!selectedIds.remove(item.listItemDetailId)) selectedIds.add(item.listItemDetailId)
        notifyItemChanged(position)
        onItemClicked(true, item)
    }

    fun getListItemAtPosition(position: Int): ListItemDetails? =
        if (position in 0 until itemCount) getItem(position) else null

    fun setItemsClickable(clickable: Boolean) {
        itemsClickable = clickable
    }

    fun clearSelectedItems() {
        selectedIds.clear()
    }

    fun clearAllSelections() {
        selectedIds.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    object ItemComparator : DiffUtil.ItemCallback<ListItemDetails>() {
        override fun areItemsTheSame(oldItem: ListItemDetails, newItem: ListItemDetails) =
            oldItem.listItemDetailId == newItem.listItemDetailId

        override fun areContentsTheSame(oldItem: ListItemDetails, newItem: ListItemDetails) =
            oldItem.primaryText == newItem.primaryText && oldItem.secondaryText == newItem.secondaryText &&
                    oldItem.iconBg == newItem.iconBg && oldItem.rightIcon == newItem.rightIcon
    }
}
