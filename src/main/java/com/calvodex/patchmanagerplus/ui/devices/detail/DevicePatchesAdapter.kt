/*
 * Shows a fixed list of DevicePatches as RecyclerView rows inflated from missing_patch_info. Each
 * row holds a count badge and a description, and both come from the entry's DevicePatchType. The
 * list is passed in at construction and read by position, so the row count always equals the list
 * size.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.patchmanagerplus.R

class DevicePatchesAdapter(private val patchList: List<DevicePatches>) :
    RecyclerView.Adapter<DevicePatchesAdapter.DevicePatchesViewHolder>() {

    inner class DevicePatchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val patchCount: TextView = itemView.findViewById(R.id.patch_count)
        val patchDescription: TextView = itemView.findViewById(R.id.patch_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePatchesViewHolder {
        // The parent is passed so that layout params resolve against the RecyclerView, and
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.missing_patch_info, parent, false)
        return DevicePatchesViewHolder(view)
    }

    override fun onBindViewHolder(holder: DevicePatchesViewHolder, position: Int) {
        val patches = patchList[position]
        holder.patchCount.text = patches.patchCount.toString()
        // The badge drawable is looked up from the type's resource ID at every bind, so an ID with
        // no matching drawable fails here and not at construction.
        holder.patchCount.background =
            ResourcesCompat.getDrawable(
                holder.itemView.resources,
                patches.devicePatchType.background, null
            )
        holder.patchDescription.text =
            holder.itemView.context.getString(patches.devicePatchType.patchDescription)
    }

    override fun getItemCount(): Int = patchList.size
}
