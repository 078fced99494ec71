/*
 * Adds click routing on top of GroupListAdapterWithImage. Each row reports its itemId through
 * onItemClicked, both when it is bound already selected and when it is tapped. On tablets, tapping
 * an item whose id is in itemIdsOpeningInDetailView first calls clearAndHighlightItemView for that
 * position.
 */
package com.calvodex.uem.uisdk.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.grouplistwithimage.GroupListAdapterWithImage
import com.calvodex.uem.uisdk.grouplistwithimage.GroupListItemWithImage
import com.calvodex.uem.uisdk.tablet.TabletUtils
import java.util.HashSet

class SettingsListAdapter(
    private var itemIdsOpeningInDetailView: HashSet<Int>,
    val onItemClicked: (itemId: Int?) -> Unit
) : GroupListAdapterWithImage() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = keyValueList[position]
        // A row bound while selected reports itself at once, so the callback can fire on every
        // rebind of that row, not only on taps.
        if (item.listItemDetails?.isSelected == true) {
            onItemClicked(item.listItemDetails.itemId)
        }

        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time; tapping the row at selectedPosition
            // does nothing.
            if (selectedPosition == position) return@setOnClickListener

            item.listItemDetails?.itemId?.let { itemId ->
                if (itemIdsOpeningInDetailView.contains(itemId)
                    && TabletUtils.isTablet(holder.itemView.context.resources)
                ) {
                    this@SettingsListAdapter.clearAndHighlightItemView(position)
                }
            }
            // The callback gets null when the row has no listItemDetails or no itemId.
            onItemClicked(item.listItemDetails?.itemId)
        }
    }


    /**
     * The listener reads this field when it is tapped, so bound rows use the new set on their next
     * click.
     */
    fun updateIdsOpeningInDetailView(set: HashSet<Int>) {
        itemIdsOpeningInDetailView = set
    }
}
