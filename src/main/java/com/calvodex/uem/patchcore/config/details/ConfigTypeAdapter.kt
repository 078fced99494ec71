/*
 * Binds a fixed list of ConfigType entries to summary cards, each showing a count on a
 * status-specific background and the status label. The list is supplied at construction and never
 * changed, so the item count always equals its size. No update calls are needed; the fragment
 * supplies a fresh adapter when the data changes.
 */
package com.calvodex.uem.patchcore.config.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.patchcore.R

class ConfigTypeAdapter(
    private val configStatusList: List<ConfigType>,
) : RecyclerView.Adapter<ConfigTypeAdapter.ConfigTypeViewHolder>() {

    inner class ConfigTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val patchCount: TextView = itemView.findViewById(R.id.patch_count)
        val patchDescription: TextView = itemView.findViewById(R.id.patch_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_detail_patch_summary, parent, false)
        return ConfigTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfigTypeViewHolder, position: Int) {
        val configStatus = configStatusList[position]
        holder.patchCount.text =
            if (configStatus.configTypeCount == 0L) "-" else configStatus.configTypeCount.toString()
        // Passing null as the theme loads the drawable without resolving theme attributes.
        holder.patchCount.background = ResourcesCompat.getDrawable(
            holder.itemView.resources,
            configStatus.configStatusType.background,
            null
        )
        holder.patchDescription.text =
            holder.itemView.context.getString(configStatus.configStatusType.statusDescription)
    }

    override fun getItemCount() = configStatusList.size
}
