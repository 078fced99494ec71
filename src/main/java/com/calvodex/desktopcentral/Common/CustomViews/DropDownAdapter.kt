/*
 * Wraps a possibly null SpinnerAdapter so it can serve as a ListAdapter, as in CustomAlertDialog.
 * Each row is drawn with the wrapped adapter's drop-down view, and data observers are forwarded to
 * it. A null adapter behaves as an empty list with one view type and every row enabled.
 */
package com.calvodex.desktopcentral.Common.CustomViews

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter

class DropDownAdapter(private val mAdapter: SpinnerAdapter?) : ListAdapter, SpinnerAdapter {

    override fun getCount(): Int = mAdapter?.count ?: 0

    override fun getItem(position: Int): Any? = mAdapter?.getItem(position)

    /**
     * Returns -1 as the id when no adapter is wrapped.
     */
    override fun getItemId(position: Int): Long = mAdapter?.getItemId(position)?: -1

    /**
     * Uses getDropDownView rather than getView, so the list shows the same rows the spinner's
     * drop-down would.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? = mAdapter?.getDropDownView(position, convertView, parent)

    override fun hasStableIds(): Boolean = mAdapter != null && mAdapter.hasStableIds()

    override fun isEmpty(): Boolean = count == 0

    override fun registerDataSetObserver(observer: DataSetObserver) {
        mAdapter?.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        mAdapter?.unregisterDataSetObserver(observer)
    }

    override fun getDropDownView(position: Int, convertView: View, parent: ViewGroup): View? = mAdapter?.getDropDownView(position, convertView, parent)

    override fun areAllItemsEnabled(): Boolean = true

    override fun getItemViewType(position: Int): Int = 0

    override fun getViewTypeCount(): Int = 1

    override fun isEnabled(position: Int): Boolean = true
}
