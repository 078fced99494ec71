/*
 * Displays paged ListItemModel rows in DeployPatchItemViewHolder and toggles each row's check
 * state on click, reporting the tapped model to onItemClicked. The caller's selectedItemIDs set is
 * only read here: at bind time it restores the checked state of rows that are loaded again. The
 * areItemsClickable flag gates clicks without rebinding rows.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.patchcore.actions.deploypatch.adapter.DeployPatchItemAdapter
import com.calvodex.uem.uisdk.dto.ListItemModel
import java.util.HashSet

class ItemChooserAdapter(private val selectedItemIDs: HashSet<String>,
                         private val onItemClicked: (item: ListItemModel) -> Unit
    ) :
    PagingDataAdapter<ListItemModel, DeployPatchItemAdapter.DeployPatchItemViewHolder>(
        ItemComparator
    ) {

    /**
     * Read when a click arrives rather than at bind time, so changing it affects rows that are
     * already bound.
     */
    private var areItemsClickable: Boolean = true

    override fun onBindViewHolder(holder: DeployPatchItemAdapter.DeployPatchItemViewHolder, position: Int) {
        val deployPatchItemModel = getItem(position)
        if (deployPatchItemModel != null) {
            // used to retain the selected state of the items
            if (selectedItemIDs.contains(deployPatchItemModel.id)) {
                // This only ever sets true: a model whose id is in the set is forced checked on
                // every bind, while any other model keeps whatever isChecked it already holds.
                deployPatchItemModel.isChecked = true
            }
            holder.bind(deployPatchItemModel)
            // The listener captures this model at bind time; notifyItemChanged
            // rebinds it, which replaces the listener with a fresh one.
            holder.itemView.setOnClickListener {
                if (areItemsClickable) { // used to prevent an item from being selected while clicks are disabled
                    deployPatchItemModel.isChecked = deployPatchItemModel.isChecked.not()
                    // The position is read at click time because the row may have moved since
                    // binding. NO_POSITION skips the redraw, but onItemClicked still fires with
                    // the toggled model.
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) notifyItemChanged(currentPosition)
                    onItemClicked.invoke(deployPatchItemModel)
                }
            }
        }
    }

    fun areItemsClickable(flag: Boolean) {
        areItemsClickable = flag
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeployPatchItemAdapter.DeployPatchItemViewHolder {
        return DeployPatchItemAdapter.DeployPatchItemViewHolder.from(
            parent = parent,
            checkboxVisibility = false,
            itemClickable = true
        )
    }

    /**
     * Rows match by id, so a reloaded page keeps each row's identity. Contents are compared with
     * ListItemModel's equals, so an isChecked change counts as a change only if equals includes
     * that field.
     */
    object ItemComparator : DiffUtil.ItemCallback<ListItemModel>() {
        override fun areItemsTheSame(
            oldItem: ListItemModel,
            newItem: ListItemModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ListItemModel,
            newItem: ListItemModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
