/*
 * Extends ListWithStatusItemAdapter so each row is bound from getItem before the base class's own
 * binding runs, and exposes clearSelectionIndex as a call through to clearAllSelections.
 */
package com.calvodex.uem.patchcore.config

import com.calvodex.uem.uisdk.adapter.ItemWithStatusViewHolder
import com.calvodex.uem.uisdk.adapter.ListWithStatusItemAdapter

class ConfigListPagingAdapter(
    private val allowSelection: Boolean,
    private val onItemClicked: (position: Boolean, clickStat: Boolean, itemId: Int) -> Unit,
) : ListWithStatusItemAdapter(allowSelection, onItemClicked) {

    override fun onBindViewHolder(holder: ItemWithStatusViewHolder, position: Int) {
        val config = getItem(position)
        // A null item skips bind but still reaches super.
        config?.let { holder.bind(it) }
        super.onBindViewHolder(holder, position)
    }

    fun clearSelectionIndex() {
        clearAllSelections()
    }
}
