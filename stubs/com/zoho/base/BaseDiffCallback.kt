// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// compares an adapter's old and new lists item by item.
package com.zoho.base

import androidx.recyclerview.widget.DiffUtil

open class BaseDiffCallback<M>(val oldList: List<M>, val newList: List<M>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = areItemsTheSame(oldItemPosition, newItemPosition)
}
