/*
 * A paging list adapter that keeps two kinds of selection, both tracked by adapter position. A
 * plain click highlights one row through lastSelectedPosition, and only on phones. A long press,
 * when allowSelection is on, starts multi-select mode, where each click adds a position to
 * selectedItems or removes it. The listeners set in onBindViewHolder send clicks to handleClick or
 * handleLongClick. Every regular click and every toggle is reported through onItemClicked. Because
 * selection is stored by position, it is not tied to item ids.
 */
package com.calvodex.uem.uisdk.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.tablet.TabletUtils

open class ListWithStatusItemAdapter(private val allowSelection:Boolean,
    private val onItemClicked: (
       isActionClicked:Boolean, isItemLongClick: Boolean, itemPosition: Int) -> Unit
) : PagingDataAdapter<ListItemDetails, ItemWithStatusViewHolder>(ItemComparator) {

    /**
     * Becomes true on the first accepted long press and stays true until a toggle empties
     * selectedItems or clearAllSelections runs; while it is true, plain clicks toggle rows instead
     * of opening them.
     */
    private var isSelectionMode = false
    private val selectedItems = mutableSetOf<Int>()
    /**
     * -1 means no row is highlighted.
     */
    private var lastSelectedPosition = -1
    /**
     * Only regular clicks check this flag; toggles in selection mode still happen when it is
     * false.
     */
    private var areItemsClickable: Boolean = true

    override fun onBindViewHolder(holder: ItemWithStatusViewHolder, position: Int) {
        val current = getItem(position)
        if (current != null) {
            // Selection lives in selectedItems and lastSelectedPosition by position, so the flag on
            // the item is reset on every bind to match them.
            current.isSelected = selectedItems.contains(position) || position == lastSelectedPosition

            // The listeners read the holder's current position, so they stay right when the item
            // is moved without a rebind.
            holder.itemView.setOnClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    handleClick(clickedPosition, holder.itemView.resources)
                }
            }

            holder.itemView.setOnLongClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                // Returning false when the row is gone or selection is off leaves the long press
                // unconsumed.
                clickedPosition != RecyclerView.NO_POSITION && handleLongClick(clickedPosition)
            }
        }

    }

    private fun handleClick(position: Int, resources: Resources) {
        if (isSelectionMode) {
            toggleSelection(position)
        } else if (areItemsClickable) {
            handleRegularClick(position, resources)
        }
    }

    private fun handleRegularClick(position: Int, resources: Resources) {
        // On tablets no highlight is set here, and on phones clicking the row that is already
        // highlighted skips reselection; in both cases the click is still reported.
        if (!TabletUtils.isTablet(resources) && lastSelectedPosition != position) {
            selectItem(position)
        }
        notifyClick(isLongClick = false, position)
    }

    private fun handleLongClick(position: Int): Boolean {
        return if (allowSelection) {
            // A long press also toggles, so a long press on a selected row deselects it and may
            // end the mode.
            if (!isSelectionMode) {
                isSelectionMode = true
            }
            toggleSelection(position)
            true
        } else {
            false
        }
    }

    private fun toggleSelection(position: Int) {
        if (selectedItems.contains(position)) {
            selectedItems.remove(position)
            setSelectedState(position, false)
        } else {
            selectedItems.add(position)
            setSelectedState(position, true)
        }

        // Example: selectedItems is {2} and row 2 is clicked in selection mode; the set becomes
        // empty, the mode turns off, and the next click is a regular one.
        if (selectedItems.isEmpty()) {
            isSelectionMode = false
        }
        // Toggles report isLongClick = true even when a plain click started them, and no caller
        // passes isActionClick, so the callback gets false for it.
        notifyClick(isLongClick = true, position)
    }

    private fun notifyClick(isLongClick: Boolean, position: Int, isActionClick:Boolean = false) {
        onItemClicked(isActionClick, isLongClick, position)
    }

    /**
     * The new row is marked before clearPreviousSelection runs, because that call reads the old
     * lastSelectedPosition; the new position is stored only afterwards.
     */
    fun selectItem(position: Int) {
        getListItemAtPosition(position)?.isSelected = true
        notifyItemChanged(position)
        clearPreviousSelection()
        lastSelectedPosition = position
    }

    private fun setSelectedState(position: Int, isSelected: Boolean) {
        getListItemAtPosition(position)?.isSelected = isSelected
        notifyItemChanged(position)
    }

    fun clearPreviousSelection() {
        if (lastSelectedPosition != -1) {
            val previousPosition = lastSelectedPosition
            // Resetting first means the rebind that follows does not mark the row again from
            // lastSelectedPosition.
            lastSelectedPosition = -1
            setSelectedState(previousPosition, false)
        }
    }

    /**
     * The single highlight in lastSelectedPosition is left as it is.
     */
    fun clearAllSelections() {
        selectedItems.forEach { position ->
            getListItemAtPosition(position)?.isSelected = false
            notifyItemChanged(position)
        }
        selectedItems.clear()
        isSelectionMode = false
    }

    /**
     * Empties only the set: rows are not rebound and isSelectionMode keeps its value.
     */
    fun clearSelectedItems() = selectedItems.clear()

    fun getListItemAtPosition(position: Int):ListItemDetails? {
        return getItem(position)
    }

    /**
     * A copy, so callers cannot change the adapter's set.
     */
    fun getSelectedItems(): Set<Int> = selectedItems.toSet()
    fun getSelectedCount(): Int = selectedItems.size

    /**
     * Positions whose item is not loaded (getItem returns null) are dropped.
     */
    fun getSelectedItemIds(): Set<String> {
        return selectedItems.mapNotNull {
            getItem(it)?.listItemDetailId
        }.toSet()
    }

    fun getSelectedItemsName(): List<String> {
        return selectedItems.mapNotNull {
            getItem(it)?.primaryText
        }
    }

    /**
     * mutableSetOf keeps insertion order, so this is the earliest position that is still selected.
     */
    fun getFirstSelectedItemName(): String? {
        val selectedPosition = selectedItems.firstOrNull()
        return selectedPosition?.let { position ->
            getItem(position)?.primaryText
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemWithStatusViewHolder {
       return ItemWithStatusViewHolder.from(parent)
    }

    fun setItemsClickable(clickable: Boolean) {
        areItemsClickable = clickable
    }

    object ItemComparator : DiffUtil.ItemCallback<ListItemDetails>() {
        /**
         * Rows count as the same item when their listItemDetailId matches, so DiffUtil treats a
         * changed item with the same id as an update rather than a replacement.
         */
        override fun areItemsTheSame(oldItem: ListItemDetails, newItem: ListItemDetails): Boolean {
            return oldItem.listItemDetailId == newItem.listItemDetailId
        }

        override fun areContentsTheSame(oldItem: ListItemDetails, newItem: ListItemDetails): Boolean {
            return oldItem == newItem
        }
    }


}
