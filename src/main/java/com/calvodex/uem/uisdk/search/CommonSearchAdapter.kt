/*
 * Shows search results as a flat list in which each row is either a key-value row or a group row.
 * The row type is decided per position from the item's start and end text. Replacing `list`
 * redraws everything. Key-value rows report taps on their end text to `viewMoreCLicked` with the
 * row's position, and group rows report taps on the whole row to `onClicked` with the item.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.ItemViewHolder

class CommonSearchAdapter(
    private var onClicked: ((SearchSectionListItem) -> Unit)? = null,
    private var viewMoreCLicked: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_KEY_VALUE = 0
        const val TYPE_GROUP_NAME = 1
    }

    /**
     * Assigning a new list always triggers a full `notifyDataSetChanged`, with no diffing, so
     * every visible row is rebound.
     */
    var list: List<SearchSectionListItem> = ArrayList()
        set(newList) {
            field = newList
            notifyDataSetChanged()
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Key-value rows use `HeaderFooterViewHolder`, and every other view type falls through to
        // `ItemViewHolder`.
        return if (viewType == TYPE_KEY_VALUE) {
            HeaderFooterViewHolder.from(parent)
        } else {
            ItemViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        if (holder.itemViewType == TYPE_KEY_VALUE) {
            (holder as HeaderFooterViewHolder).bind(item)
            // The lambda captures the position passed to this bind call, not a position looked up
            // when the tap happens.
            holder.endTextView.setOnClickListener {
                viewMoreCLicked?.invoke(position)
            }
        } else {
            // A group row whose `listItem` is null is not bound, but it still gets a click
            // listener.
            item.listItem?.let { (holder as ItemViewHolder).bind(it) }
            holder.itemView.setOnClickListener {
                onClicked?.invoke(item)
            }
        }
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        // A row is a group row only when both texts are null. An empty string still makes it
        // key-value: startText "" with endText null gives TYPE_KEY_VALUE, and `bind` then hides
        // both text views.
        return if (list[position].startText == null && list[position].endText == null) {
            TYPE_GROUP_NAME
        } else {
            TYPE_KEY_VALUE
        }
    }

    fun getListItemAtPosition(position: Int): SearchSectionListItem {
        return list[position]
    }

    class HeaderFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val startTextView: TextView = itemView.findViewById(R.id.keyTextView)
        val endTextView: TextView = itemView.findViewById(R.id.valueTextView)

        companion object {

            fun from(parent: ViewGroup): HeaderFooterViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view =
                    layoutInflater.inflate(R.layout.search_key_value_view, parent, false)
                // Every newly inflated key-value row forces this container visible.
                view.findViewById<View>(R.id.clSearchKeyValue).visibility = View.VISIBLE
                return HeaderFooterViewHolder(view)
            }
        }

        fun bind(item: SearchSectionListItem) {
            if (!item.startText.isNullOrEmpty()) {
                startTextView.text = item.startText
                // A recycled holder may have been hidden by an earlier item
                startTextView.visibility = View.VISIBLE
            } else {
                startTextView.visibility = View.GONE
            }

            if (!item.endText.isNullOrEmpty()) {
                endTextView.text = item.endText
                endTextView.visibility = View.VISIBLE
            } else {
                endTextView.visibility = View.GONE
            }
        }
    }
}
