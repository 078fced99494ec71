/*
 * Shows paged items as rows that can be ticked, using the shared deploy-patch row holder with a
 * selected background. When a row is bound, an id found in selectedItemIDs marks that item as
 * checked. A tap flips the item's isChecked flag, redraws the row and passes the item to
 * onItemClicked. areItemsClickable can switch all taps off.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.adapter.DeployPatchItemAdapter
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel

class ItemChooserAdapter(private val selectedItemIDs : HashSet<String>, private val onItemClicked: (ListItemModel) -> Unit)
    : PagingDataAdapter<ListItemModel, DeployPatchItemAdapter.DeployPatchItemViewHolder>(ItemComparator) {

    /**
     * Paging matches items by id and counts them unchanged only when equals holds.
     */
    object ItemComparator : DiffUtil.ItemCallback<ListItemModel>() {
        override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            return oldItem == newItem
        }
    }

    private var areItemsClickable = true

    override fun onBindViewHolder(holder: DeployPatchItemAdapter.DeployPatchItemViewHolder, position: Int) {
        val currentItem: ListItemModel? = getItem(position)
        currentItem?.also {
            // The id set is only read here, never changed, so ticks made by tapping are not
            // written back to it.
            if(selectedItemIDs.contains(currentItem.id)) currentItem.isChecked = true
            holder.bind(currentItem)

            holder.itemView.setOnClickListener {
                if (areItemsClickable) {
                    // The model is flipped in place, and notifyItemChanged rebinds the row so it
                    // shows the new state.
                    currentItem.isChecked = !currentItem.isChecked
                    notifyItemChanged(position)
                    onItemClicked(currentItem)
                }
            }
        }
    }
    /**
     * Listeners read the flag when tapped, so rows that are already bound follow the change too.
     */
    fun areItemsClickable(isClickable:Boolean){
        areItemsClickable=isClickable
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DeployPatchItemAdapter.DeployPatchItemViewHolder {
        return DeployPatchItemAdapter.DeployPatchItemViewHolder.from(parent, toShowRemoveIcon = false, toShowSelectedBg = true)
    }



}
