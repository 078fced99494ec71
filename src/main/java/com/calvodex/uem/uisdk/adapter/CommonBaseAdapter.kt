package com.calvodex.uem.uisdk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter built from a create and a bind function; rows come from differ, which
 * computes changes with the given callback.
 */
class CommonBaseAdapter<T, VH : RecyclerView.ViewHolder>(
    private val onCreate: (parent: ViewGroup, viewType: Int) -> VH,
    private val onBind: (holder: VH, position: Int, item: T) -> Unit,
    diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * Give new lists through differ.submitList; the diff runs off the main thread and notifies
     * this adapter itself, so no notify calls are needed.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreate(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBind(holder, position, differ.currentList[position])
    }

    override fun getItemCount(): Int = differ.currentList.size
}
