/*
 * Shows a configuration's detail groups in an expandable list. getGroupView renders a group's own
 * row if it has one, and otherwise a header row made of a '-' or '+' marker and the group title.
 * getChildView renders each child, and both go through bindRow.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.patchmanagerplus.R

/**
 * The rows of a configuration's detail tab: a single row per group (a section title or a key and
 * its value), or an expandable group whose title opens its key/value children.
 */
class ConfigDetailExpListViewAdapter(
    private val context: Context,
    private val groups: ArrayList<ConfigDetailsExpListViewModel>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = groups.size
    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].childList.size
    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition].childList[childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    /**
     * No child is selectable, so the rows are display only.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val group = groups[groupPosition]
        // The marker follows isExpanded, so an open group shows '-' and a closed one '+'. A group
        // with its own row shows no marker.
        return group.mConfigDetailListItem?.let { bindRow(it, parent) }
            ?: bindRow(DetailViewListItem(if (isExpanded) "-" else "+", group.groupTitle, "", false), parent)
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
        bindRow(groups[groupPosition].childList[childPosition], parent)

    private fun bindRow(item: DetailViewListItem, parent: ViewGroup?): View {
        // The row is inflated anew on each call, so the bold key and hidden value set below for
        // headers never carry over to another item.
        val view = LayoutInflater.from(context).inflate(R.layout.config_detail_row, parent, false)
        val key = view.findViewById<TextView>(R.id.config_detail_key)
        val value = view.findViewById<TextView>(R.id.config_detail_value)
        // A null key falls back to subHeader, so sub-header rows show their text in the key
        // column.
        key.text = item.key ?: item.subHeader
        value.text = item.value
        if (item.isTitle || item.isSubHeader) {
            key.setTypeface(null, Typeface.BOLD)
            value.visibility = View.GONE
        }
        return view
    }
}
