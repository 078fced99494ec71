/*
 * A RecyclerView adapter that shows ListItemModel rows with primary and secondary text, an
 * optional left icon and a right icon whose tap passes that row's model to onItemClicked. Callers
 * either replace the whole list through the property setter, which redraws every row, or drop
 * single rows with removeItem. Each view holder is built through DeployPatchItemViewHolder.from.
 * This adapter passes no third argument, so its rows never use the checked-state background.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel

class DeployPatchItemAdapter(
    private val toShowRemoveIcon: Boolean,
    private val onItemClicked: (ListItemModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list redraws every row. Changing the list in place, other than through
     * removeItem, does not notify the RecyclerView.
     */
    var list: MutableList<ListItemModel> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeployPatchItemViewHolder.from(parent, toShowRemoveIcon)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * position must be in 0 until list.size, or removeAt throws. The range notification rebinds
     * the rows from position onward, so their click listeners capture the model now at each
     * position.
     */
    fun removeItem(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, list.size)
    }

    fun getItemAtPosition(position: Int): ListItemModel {
        return list[position]
    }

    /**
     * Matches by equals and returns the first match, or -1 when the model is absent.
     */
    fun getItemPosition(listItemModel: ListItemModel): Int {
        return list.indexOf(listItemModel)
    }

    /**
     * The cast holds because onCreateViewHolder only creates DeployPatchItemViewHolder. Only the
     * right icon is clickable, and it reports the model captured at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        (holder as DeployPatchItemViewHolder).bind(data)
        holder.rightIcon.setOnClickListener {
            onItemClicked(data)
        }
    }

    /**
     * toShowSelectedBg defaults to false, which skips the background handling in bind.
     */
    class DeployPatchItemViewHolder(
        itemView: View,
        private val toShowRemoveIcon: Boolean,
        private val toShowSelectedBg: Boolean = false
    ) : RecyclerView.ViewHolder(itemView) {
        private val iconAreaDrawable: ConstraintLayout =
            itemView.findViewById(R.id.cellItemView)
        private val primaryInfo: TextView = itemView.findViewById(R.id.primary_text)
        private val secondaryInfo: TextView = itemView.findViewById(R.id.secondary_text)
        private val icon: ImageView = itemView.findViewById(R.id.left_icon)
        private val iconBg: View = itemView.findViewById(R.id.left_icon_bg)
        val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)

        fun bind(listItemModel: ListItemModel) {
            primaryInfo.text = listItemModel.primaryInfo
            secondaryInfo.text = listItemModel.secondaryInfo
            // icon holds a drawable resource id, resolved through the row's context resources.
            // When it is null, no drawable is set.
            listItemModel.icon?.let {
                icon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        itemView.context.resources,
                        it,
                        null
                    )
                )
            }
            // This code only ever switches the icon to VISIBLE. Any other starting visibility
            // comes from the inflated layout.
            if (toShowRemoveIcon) {
                rightIcon.visibility = View.VISIBLE
            }
            // Both branches set a background, so a recycled row does not keep an earlier
            // highlight. selectedColor is read as a color resource id.
            if (toShowSelectedBg) {
                if (listItemModel.isChecked) {
                    iconAreaDrawable.setBackgroundColor(
                        ResourcesCompat.getColor(
                            iconAreaDrawable.resources,
                            listItemModel.selectedColor,
                            null
                        )
                    )
                } else {
                    iconAreaDrawable.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                toShowRemoveIcon: Boolean,
                toShowSelectedBg: Boolean = false
            ): DeployPatchItemViewHolder {
                // attachToRoot is false because the RecyclerView adds the item view itself.
                return DeployPatchItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_deploy_patch_list_item, parent, false),
                    toShowRemoveIcon,
                    toShowSelectedBg
                )
            }
        }
    }
}
