/*
 * Adapter that renders a fixed list of ConfigType entries, one missing_patch_info row each. Each
 * row shows the count in a badge, with the background and caption taken from the entry's
 * configStatusType resource ids.
 */
package com.calvodex.patchmanagerplus.ui.config.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.R

class ConfigTypeAdapter(private val configStatusList: List<ConfigType>) :
    RecyclerView.Adapter<ConfigTypeAdapter.ConfigTypeViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConfigTypeViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.missing_patch_info, parent, false)
        return ConfigTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfigTypeViewHolder, position: Int) {
        val configType = configStatusList[position]

        // A zero count shows as a dash, so 0L displays "-" while 12L displays "12".
        holder.patchCount.text =
            if (configType.configTypeCount == 0L) "-" else configType.configTypeCount.toString()

        // The background is resolved by resource id on every bind, because a recycled row may have
        // held another status.
        holder.patchCount.background = ResourcesCompat.getDrawable(
            holder.itemView.resources,
            configType.configStatusType.background,
            null
        )

        holder.patchDescription.text = holder.itemView.context.getString(configType.configStatusType.statusDescription)
    }

    override fun getItemCount(): Int = configStatusList.size

    inner class ConfigTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once when the holder is created and reused on each bind.
         */
        val patchCount: TextView = itemView.findViewById(R.id.patch_count)
        val patchDescription: TextView = itemView.findViewById(R.id.patch_description)
    }
}
