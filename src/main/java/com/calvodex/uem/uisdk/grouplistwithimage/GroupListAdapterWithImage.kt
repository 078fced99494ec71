/*
 * Shows a flat list in which an entry with a group name becomes a header row and any other entry
 * becomes a row with an image, and keeps at most one row marked as selected. getItemViewType
 * decides header or row from groupName, and onCreateViewHolder and onBindViewHolder switch on that
 * type. selectedPosition is shared state: replacing the list resets it, binding an item whose
 * details are marked selected records its position, and clearAndHighlightItemView moves the mark
 * by flipping isSelected on the item details and redrawing the affected rows.
 */
package com.calvodex.uem.uisdk.grouplistwithimage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

open class GroupListAdapterWithImage : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_KEY_VALUE = 0
        const val TYPE_GROUP_NAME = 1
    }

    /**
     * Replacing the list redraws every row and forgets selectedPosition; binding an item already
     * marked selected records it again.
     */
    var keyValueList: List<GroupListItemWithImage> = ArrayList()
        set(value) {
            field = value
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
        }

    /**
     * Index of the highlighted row in keyValueList, or NO_POSITION when no row is highlighted.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_KEY_VALUE -> {
                ItemViewHolder.from(parent)
            }

            else -> KeyValueListAdapter.GroupViewHolder.from(parent)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A selected item restores selectedPosition whenever it is bound, so the index can change
        // during scrolling as well as through clearAndHighlightItemView.
        val item = keyValueList[position]
        if (item.listItemDetails?.isSelected == true)
            selectedPosition = position
        // True when this is the last item or the next item starts a new group
        val isNextItemIsGroup = try {
            // Example with 4 items: position 3 is true without reading index 4; position 1 is true
            // if item 2 has a group name. The result is passed to the row holder's bind.
            position == keyValueList.size - 1 || keyValueList[position + 1].groupName != null
        } catch (e: Exception) {
            false
        }

        // A header row is bound with a KeyValueListItem that carries only the group name, with key
        // and value null.
        when (holder.itemViewType) {
            TYPE_KEY_VALUE -> {
                // A row item with null listItemDetails is not bound at all, so a recycled holder
                // keeps whatever it showed before.
                item.listItemDetails?.run {
                    val listItemWithImageViewHolder = holder as ItemViewHolder
                    listItemWithImageViewHolder.bind(this, isNextItemIsGroup)
                    val scale: Float = listItemWithImageViewHolder.rightIcon.resources.displayMetrics.density
                    // Converts dp to pixels rounded to the nearest pixel; at density 3.0 this
                    // gives 2 × 3 + 0.5 = 6.5, so 6 px top and bottom, and 5 × 3 + 0.5 = 15.5, so
                    // 15 px at the start.
                    val dpPadding = (2 * scale + 0.5f).toInt()
                    listItemWithImageViewHolder.rightIcon.setPaddingRelative((5 * scale + 0.5f).toInt(), dpPadding, 0, dpPadding)
                }

            }

            else -> {
                (holder as KeyValueListAdapter.GroupViewHolder).bind(KeyValueListItem(null, null, item.groupName))
            }
        }
    }

    override fun getItemCount(): Int {
        return keyValueList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A non-null groupName of any value, including an empty one, makes the entry a header.
        return when (keyValueList[position].groupName) {
            null -> {
                TYPE_KEY_VALUE
            }

            else -> {
                TYPE_GROUP_NAME
            }
        }
    }


    /**
     * Unmarks the old position before marking the new one; if both are the same, the item stays
     * selected.
     */
    fun clearAndHighlightItemView(currentSelectedPosition: Int) {
        // Both positions must be valid indexes into keyValueList, or the list lookup throws.
        // Passing NO_POSITION only clears the old mark.
        if (selectedPosition != RecyclerView.NO_POSITION) highlightSelectedItemView(false, selectedPosition)
        if (currentSelectedPosition != RecyclerView.NO_POSITION) highlightSelectedItemView(true, currentSelectedPosition)
        selectedPosition = currentSelectedPosition
    }


    private fun highlightSelectedItemView(highlight: Boolean, currentSelectedPosition: Int) {
        // The flag is written on the details object held by the list item, so onBindViewHolder
        // sees it on the next bind of that row.
        keyValueList[currentSelectedPosition].listItemDetails?.isSelected = highlight
        notifyItemChanged(currentSelectedPosition)
    }

    fun clearSelectedValue() {
        // Only forgets the index; the item's isSelected flag and the row's look are not changed.
        selectedPosition = RecyclerView.NO_POSITION
    }
}
