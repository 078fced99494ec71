/*
 * Binds one filter row, showing its primary text and a selected mark. The mark appears only when
 * the item's extras bundle holds true under the sheet's selection key. The shared `differCallback`
 * matches rows by `itemId` and redraws them when `equals` differs. `setAction` reports the
 * holder's current adapter position on each tap.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails

internal class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val differCallback = object : DiffUtil.ItemCallback<ListItemDetails>() {
            override fun areItemsTheSame(oldItem: ListItemDetails, newItem: ListItemDetails): Boolean {
                // Two items with the same `itemId` are treated as one row, so any other change on
                // it is a content change rather than a move.
                return oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(
                oldItem: ListItemDetails,
                newItem: ListItemDetails
            ): Boolean {
                return oldItem == newItem
            }
        }

        fun inflate(parent: ViewGroup): FilterItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.common_filter_item, parent, false)
            return FilterItemViewHolder(itemView)
        }
    }

    fun bind(listItem: ListItemDetails) {
        // The views are looked up again on every bind rather than being cached.
        itemView.findViewById<TextView>(R.id.primary_text).text = listItem.primaryText
        itemView.findViewById<ImageView>(R.id.selectedImage).apply {
            // A missing bundle or missing key reads as false, so the mark is hidden.
            visibility = if (listItem.extrasBundle?.getBoolean(FilterBottomSheetFragment.selectedFilterBundleKey) == true) View.VISIBLE
            else View.GONE
            // A null icon leaves whatever image the view already shows.
            listItem.icon?.let(::setImageResource)
        }
    }

    fun setAction(action: (Int) -> Unit) {
        itemView.setOnClickListener {
            // The position is read when the tap happens. It can be `RecyclerView.NO_POSITION` (-1)
            // if the row has just been removed.
            action(adapterPosition)
        }
    }

}
