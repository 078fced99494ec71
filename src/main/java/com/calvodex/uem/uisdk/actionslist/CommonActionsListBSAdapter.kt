/*
 * Specializes the actions list so that rows report their position on click and each row's status
 * area is driven by calls from outside. Holders are created through ActionItemViewHolder.from,
 * which resets the primary text to a normal typeface. The status methods edit the item at a
 * position in place and then call notifyItemChanged for that row, so the next bind shows a
 * spinner, a success or failure image, or nothing. progressing is set by startProgress and cleared
 * by successResponse, failureResponse or stopProgress.
 */
package com.calvodex.uem.uisdk.actionslist

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails

/**
 * No separator-hiding flag is passed, so the parent's default of false applies.
 */
class CommonActionsListBSAdapter(onClickedAction: OnClickAction) :
    CommonActionsListAdapter(onClickedAction) {

    class ActionItemViewHolder(
        onClickedAction: OnClickAction,
        itemView: CommonActionsItemBinding
    ) : ItemViewHolder(onClickedAction, itemView) {
        companion object {
            fun from(
                onClickedAction: OnClickAction,
                itemView: CommonActionsItemBinding
            ): ActionItemViewHolder {
                // Runs once for each holder created, not on each bind, so the typeface stays
                // normal for the holder's whole life.
                itemView.commonViewHolder.primaryText.setTypeface(null, Typeface.NORMAL)
                return ActionItemViewHolder(onClickedAction, itemView)
            }
        }
    }

    var progressing: Boolean = false

    /**
     * A plain setList would clash on the JVM with the list property's generated setter, so Java
     * code sees this method as updateList.
     */
    @JvmName("updateList")
    fun setList(list: List<ActionsListItemDetails>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionItemViewHolder.from(
            onClickAction,
            CommonActionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * showSeparator is always false here, so a divider appears only on rows that are separators
     * themselves.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActionItemViewHolder).bind(list[position], false)
        // Replaces the item-id click listener set in bind with one reporting the position
        holder.itemView.setOnClickListener {
            // The position captured here is the one at bind time and is not looked up again when
            // the click happens.
            onClickAction.onClicked(position)
        }
    }

    fun startProgress(position: Int) {
        // Positions outside the list are ignored; for example, position 3 on a three-item list
        // does nothing.
        if (position < list.size && position >= 0) {
            progressing = true
            list[position].isStatusVisible = true
            list[position].isProgress = true
            list[position].isActionSuccess = false
            // The item is changed in place, so the list setter never runs and this row has to be
            // refreshed explicitly.
            notifyItemChanged(position)
        }
    }

    fun successResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].isStatusVisible = true
            list[position].isProgress = false
            list[position].isActionSuccess = true
            notifyItemChanged(position)
        }
    }

    fun failureResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].isStatusVisible = true
            list[position].isProgress = false
            list[position].isActionSuccess = false
            notifyItemChanged(position)
        }
    }

    /**
     * Hides the row's status without touching progressing, unlike stopProgress, which resets both.
     */
    fun clearStatus(position: Int) {
        if (position < list.size && position >= 0) {
            list[position].isStatusVisible = false
            list[position].isProgress = false
            list[position].isActionSuccess = false
            notifyItemChanged(position)
        }
    }

    fun stopProgress(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].isStatusVisible = false
            list[position].isProgress = false
            list[position].isActionSuccess = false
            notifyItemChanged(position)
        }
    }
}
