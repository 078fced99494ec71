/*
 * Shows tool option groups as rows, each with the group name and icon as a heading and one plain
 * TextView per option built at bind time. Before updateList is called, rows show each group's
 * defaultGroupOptions; after it, they show groupOptions from the new list. Tapping an option
 * passes both its group and the option to itemSelectedCallback, which the host must set before any
 * tap has an effect.
 */
package com.zoho.assist.ui.streaming.streaming.options.tools

import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.tools.ToolsOption
import com.zoho.assist.ui.streaming.model.tools.ToolsOptionGroups

class ToolsRecyclerAdapter(
    var titleItems: ArrayList<ToolsOptionGroups>,
    val application: Application
) : RecyclerView.Adapter<ToolsRecyclerAdapter.ViewHolder>() {

    /**
     * Counts created holders: each new holder receives the current value and the counter then
     * increments, so values run 0, 1, 2 in creation order.
     */
    var holderPosition: Int = 0
    var isFiltered: Boolean = false

    var itemSelectedCallback: ((parentItem: ToolsOptionGroups, child: ToolsOption) -> Unit)? = null

    /**
     * Holds every holder this adapter has created, in creation order; it only grows.
     */
    var viewHolderArray = ArrayList<ViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        viewHolderArray.add(
            ViewHolder(
                LayoutInflater.from(parent.context),
                parent,
                holderPosition++
            )
        )
        return viewHolderArray.last()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.titleTextView.text = titleItems[position].displayName
        viewHolder.titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            AppCompatResources.getDrawable(application, titleItems[position].imageSrc),
            null, null, null
        )

        val groupOptions =
            if (isFiltered) titleItems[position].groupOptions else titleItems[position].defaultGroupOptions

        // Recycled holders still carry the previous row's option views, so they are cleared first;
        // without this, options from several groups would pile up in one row.
        viewHolder.linearLayout_childItems?.removeAllViews()
        for (i in 0 until groupOptions.size) {
            val childItem =
                TextView(viewHolder.itemView.context)
            // Ids are the option index within the row, so the same ids repeat across rows.
            childItem.id = i
            childItem.setPadding(20, 20, 0, 20)
            childItem.gravity = Gravity.START
            childItem.text = groupOptions[i].displayName

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            viewHolder.linearLayout_childItems?.addView(childItem, lp)
            // The listener captures this bind's position and i: tapping the third option in row 1
            // reports titleItems[1] and groupOptions[2].
            childItem.setOnClickListener {
                itemSelectedCallback?.invoke(
                    titleItems.get(position),
                    groupOptions[i]
                )
            }

        }
    }

    override fun getItemCount(): Int {
        return titleItems.size
    }

    fun updateList(list: ArrayList<ToolsOptionGroups>) {
        // Nothing shown resets this flag, so every later bind reads groupOptions instead of
        // defaultGroupOptions.
        isFiltered = true
        this.titleItems = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup, position: Int
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_tools_list_group_item, parent, false)){
        var titleTextView: TextView = itemView.findViewById<View>(R.id.heading_text) as TextView
        /**
         * Nullable so that a layout without the container makes the bind skip the options instead
         * of failing.
         */
        val linearLayout_childItems: LinearLayout? = itemView.findViewById(R.id.child_container)
    }

}
