/*
 * Binds each row in two steps: the item at that position is passed to the holder's bind when it is
 * not null, and then the parent adapter's own binding runs.
 */
package com.calvodex.uem.patchcore.apd.data

import com.calvodex.uem.uisdk.adapter.ItemWithStatusViewHolder
import com.calvodex.uem.uisdk.adapter.ListWithStatusItemAdapter
import com.calvodex.uem.uisdk.dto.ListItemDetails

class APDListPagingAdapter(
    private val allowSelection: Boolean,
    private val onItemClicked: (Boolean, Boolean, Int) -> Unit
) :
    ListWithStatusItemAdapter(allowSelection, onItemClicked) {
    override fun onBindViewHolder(holder: ItemWithStatusViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
        super.onBindViewHolder(holder, position)
    }
}
