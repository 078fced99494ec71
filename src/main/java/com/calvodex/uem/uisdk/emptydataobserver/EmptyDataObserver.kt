package com.calvodex.uem.uisdk.emptydataobserver

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows emptyView instead of the list while the adapter has no rows. titleView stays visible on an
 * empty list only when showTitleWhenEmpty is true.
 */
class EmptyDataObserver(
    private val emptyView: View?,
    private val recyclerView: RecyclerView?,
    private val titleView: View? = null,
    private val showTitleWhenEmpty: Boolean = true
) : RecyclerView.AdapterDataObserver() {

    /**
     * Sets visibility at once, so the adapter must already be attached to the RecyclerView.
     */
    init {
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // Without a RecyclerView or adapter nothing changes.
        val adapter = recyclerView?.adapter ?: return
        val isEmpty = adapter.itemCount == 0
        emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        titleView?.visibility = if (isEmpty && !showTitleWhenEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Only change, insert and remove are watched; moves and item updates keep the row count.
     */
    override fun onChanged() {
        checkIfEmpty()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        checkIfEmpty()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        checkIfEmpty()
    }
}
