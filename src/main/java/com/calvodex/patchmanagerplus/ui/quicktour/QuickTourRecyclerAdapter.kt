/*
 * Shows quick tour pages from a fixed list of ViewPagerModel entries: onCreateViewHolder inflates
 * a QuickTourItemBinding per holder and onBindViewHolder passes the entry at the position to
 * bindItem, which loads the image and strings from their resource ids.
 */
package com.calvodex.patchmanagerplus.ui.quicktour

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.databinding.QuickTourItemBinding

class QuickTourRecyclerAdapter(val context : Context, val list : List<QuickTourItems.ViewPagerModel>) : RecyclerView.Adapter<QuickTourRecyclerAdapter.QuickTourViewHolder>() {

    class QuickTourViewHolder(private val binding : QuickTourItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(context : Context, item : QuickTourItems.ViewPagerModel){

            binding.imgOB.setImageDrawable(
                ResourcesCompat.getDrawable(context.resources, item.imageId, null))
            binding.txtDesc.text = context.getString(item.description)

            // The title is optional; when it is null, txtTitle is not written at all.
            if (item.title != null){
                binding.txtTitle.text = context.getString(item.title)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickTourViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val viewBinding = QuickTourItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickTourViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: QuickTourViewHolder, position: Int) {
        // The context is taken from the bound view rather than from the adapter's constructor
        // argument.
        val context = holder.itemView.context
        holder.bindItem(context, list[position])
    }

}
