/*
 * Shows each DevicePatches entry as one RecyclerView row, with its count as text over the type's
 * background drawable and the type's description string. The list is fixed at construction, so the
 * row count is its size and rows bind by position.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.patchcore.R

internal class DeviceDetailsPatchGraphAdapter(
        private val patchList: List<DevicePatches>
) : RecyclerView.Adapter<DeviceDetailsPatchGraphAdapter.DevicePatchesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePatchesViewHolder {
        return DevicePatchesViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.device_detail_patch_summary,
                        parent, false
                )
        )
    }

    override fun onBindViewHolder(holder: DevicePatchesViewHolder, position: Int) {
        val patchEntry = patchList[position]
        holder.patchCount.text = patchEntry.patchCount.toString()
        // The enum holds a drawable resource id, which is resolved here with no theme.
        holder.patchCount.background = ResourcesCompat.getDrawable(
                holder.itemView.resources, patchEntry.devicePatchType.background, null
        )
        // The description is a string resource id, turned into text through the row's context.
        holder.patchDescription.text = holder.itemView.context.getString(patchEntry.devicePatchType.patchDescription)
    }

    override fun getItemCount(): Int {
        return patchList.size
    }

    /**
     * Finds both text views once per inflated row rather than on every bind.
     */
    inner class DevicePatchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val patchCount: TextView = itemView.findViewById(R.id.patch_count)
        val patchDescription: TextView = itemView.findViewById(R.id.patch_description)
    }
}
