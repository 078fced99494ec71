/*
 * Shows a list of ListItemModel rows in a RecyclerView, each with primary and secondary text, an
 * optional left icon and a right icon whose click hands that row's model to onItemClicked. The
 * adapter holds the list, creates rows through the view holder's from factory and binds one model
 * per row in onBindViewHolder. Assigning list redraws every row, while removeItem deletes a single
 * row in place. The view holder gets the remove-icon flag when it is created and applies it on
 * every bind.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.dto.ListItemModel

class DeployPatchItemAdapter(
    private val toShowRemoveIcon: Boolean,
    private val onItemClicked: (ListItemModel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The setter stores the given list itself and redraws all rows; removeItem later removes from
     * this same object, so the caller's list changes with it.
     */
    var list: List<ListItemModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The third argument turns the selected background off, so bind never changes the row
        // background for holders this adapter creates.
        return DeployPatchItemViewHolder.from(
            parent,
            toShowRemoveIcon,
            false
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listItemModel = list[position]
        (holder as DeployPatchItemViewHolder).apply {
            bind(listItemModel)
            // The listener is set again on each bind, so a recycled holder reports the model now
            // shown at this position, not the one it first showed.
            rightIcon.setOnClickListener {
                onItemClicked(listItemModel)
            }
        }
    }

    class DeployPatchItemViewHolder(
        itemView: View,
        private val toShowRemoveIcon: Boolean,
        private val toShowSelectedBg: Boolean = false
    ) : ViewHolder(itemView) {
        private val itemLayoutView: ConstraintLayout =
            itemView.findViewById(R.id.cellItemView)
        private val primaryText: TextView = itemView.findViewById(R.id.primary_text)
        private val secondaryText: TextView = itemView.findViewById(R.id.secondary_text)
        private val icon: ImageView = itemView.findViewById(R.id.left_icon)
        private val iconBg: View = itemView.findViewById(R.id.left_icon_bg)
        val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)

        fun bind(listItemModel: ListItemModel) {
            primaryText.text = listItemModel.primaryInfo
            secondaryText.text = listItemModel.secondaryInfo
            // Null or empty secondary text collapses that line with GONE, so the primary text gets
            // the row's space.
            secondaryText.visibility = if (listItemModel.secondaryInfo.isNullOrEmpty()) View.GONE
            else View.VISIBLE
            // icon is a drawable resource id; when it is null, no drawable is set here.
            listItemModel.icon?.let {
                icon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        itemView.context.resources,
                        it,
                        null
                    )
                )
            }
            // The icon is only made visible here and never hidden; with the flag false it keeps
            // the layout's own visibility.
            if (toShowRemoveIcon) rightIcon.visibility = View.VISIBLE
            if (toShowSelectedBg) {
                // A checked row needs a non-null selectedColor, since the !! throws otherwise;
                // unchecked rows go transparent, so a recycled holder loses an earlier highlight.
                if (listItemModel.isChecked) {
                    itemLayoutView.setBackgroundColor(
                        (ResourcesCompat.getColor(
                            itemLayoutView.resources,
                            listItemModel.selectedColor!!,
                            null
                        ))
                    )
                } else {
                    itemLayoutView.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                toShowRemoveIcon: Boolean,
                toShowSelectedBg: Boolean,
            ): DeployPatchItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater
                    .inflate(R.layout.cell_deploy_patch_list_item, parent, false)
                return DeployPatchItemViewHolder(view, toShowRemoveIcon, toShowSelectedBg)
            }
        }
    }

    /**
     * Removes the model from the backing list, then animates the row's removal and marks rows from
     * position onward as changed so they rebind with their new positions. Example: removing index
     * 1 from four items leaves three.
     */
    fun removeItem(position: Int) {
        (list as MutableList<ListItemModel>).removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, list.size)
    }

    fun getItemAtPosition(position: Int): ListItemModel {
        return list[position]
    }

    fun getItemPosition(listItemModel: ListItemModel): Int {
        // The lookup uses equals and returns the first match's index, or -1 when the model is not
        // in the list.
        return list.indexOf(listItemModel)
    }
}
