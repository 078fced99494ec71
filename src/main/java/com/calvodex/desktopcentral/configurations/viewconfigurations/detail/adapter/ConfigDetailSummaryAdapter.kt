/*
 * Binds the summary tab's target-scope rows into a RecyclerView, one config_detail_row per
 * DetailViewListItem, with each holder keeping its key and value views.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.patchmanagerplus.R

/**
 * The target scope rows of the summary tab: titles and sub-headers in bold, the other rows as a
 * target type (key) and the targets (value).
 */
class ConfigDetailSummaryAdapter(private val items: ArrayList<DetailViewListItem>) :
    RecyclerView.Adapter<ConfigDetailSummaryAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val key: TextView = view.findViewById(R.id.config_detail_key)
        val value: TextView = view.findViewById(R.id.config_detail_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.config_detail_row, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val isHeader = item.isTitle || item.isSubHeader
        // A sub-header shows its subHeader text in the key column, and every other row, titles
        // included, shows its key.
        holder.key.text = if (item.isSubHeader) item.subHeader else item.key
        // Typeface and visibility are set both ways because holders are recycled. A holder last
        // used for a header would otherwise keep its bold key and hidden value for a plain row.
        holder.key.setTypeface(null, if (isHeader) Typeface.BOLD else Typeface.NORMAL)
        holder.value.text = item.value
        holder.value.visibility = if (isHeader) View.GONE else View.VISIBLE
    }
}
