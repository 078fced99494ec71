/*
 * A RecyclerView adapter shows a list of ActionsListItemDetails rows and forwards row taps to the
 * OnClickAction as positions. The positional methods set an item's isStatusVisible, isProgress and
 * isActionSuccess flags, then call notifyItemChanged so that row is bound again with the new
 * state. A caller typically marks a row with startProgress and later settles it with
 * successResponse or failureResponse, though the code does not enforce any order. A shared
 * progressing flag records whether a start is pending.
 */
package com.calvodex.patchmanagerplus.ui.action

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.uisdk.actionslist.CommonActionsListAdapter
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails

class ActionListAdapter(onClickedAction: OnClickAction) : CommonActionsListAdapter(onClickedAction) {

    /**
     * Set by startProgress and cleared by successResponse, failureResponse and stopProgress. It is
     * one flag for the whole adapter, not one per row. clearStatus leaves it unchanged.
     */
    private var progressing: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionItemViewHolder.from(
            onClickAction, CommonActionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry in list must be an ActionsListItemDetails, or this cast throws
        // ClassCastException.
        val actionItemModel = list[position] as ActionsListItemDetails
        (holder as ActionItemViewHolder).bind(actionItemModel, false)
        // The click listener reports the position that was captured when this row was bound.
        holder.itemView.setOnClickListener {
            onClickAction.onClicked(position)
        }
    }

    fun startProgress(position: Int) {
        // A position outside 0 until list.size, such as -1 or list.size, is ignored without
        // notifying.
        if (position < list.size && position >= 0) {
            progressing = true
            (this.list[position] as ActionsListItemDetails).isStatusVisible = true
            (this.list[position] as ActionsListItemDetails).isProgress = true
            (this.list[position] as ActionsListItemDetails).isActionSuccess = false
            // Rebinding through onBindViewHolder is what makes the changed flags show on screen.
            notifyItemChanged(position)
        }
    }


    fun successResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            (this.list[position] as ActionsListItemDetails).isStatusVisible = true
            (this.list[position] as ActionsListItemDetails).isProgress = false
            (this.list[position] as ActionsListItemDetails).isActionSuccess = true
            notifyItemChanged(position)
        }
    }

    fun failureResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            (this.list[position] as ActionsListItemDetails).isStatusVisible = true
            (this.list[position] as ActionsListItemDetails).isProgress = false
            (this.list[position] as ActionsListItemDetails).isActionSuccess = false
            notifyItemChanged(position)
        }
    }

    /**
     * This sets the same flags as stopProgress, but it does not reset progressing.
     */
    fun clearStatus(position: Int) {
        if (position < list.size && position >= 0) {
            (this.list[position] as ActionsListItemDetails).isStatusVisible = false
            (this.list[position] as ActionsListItemDetails).isProgress = false
            (this.list[position] as ActionsListItemDetails).isActionSuccess = false
            notifyItemChanged(position)
        }
    }

    fun stopProgress(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            (this.list[position] as ActionsListItemDetails).isStatusVisible = false
            (this.list[position] as ActionsListItemDetails).isProgress = false
            (this.list[position] as ActionsListItemDetails).isActionSuccess = false
            notifyItemChanged(position)
        }
    }

    class ActionItemViewHolder(
        onClickedAction: OnClickAction,
        itemView: CommonActionsItemBinding
    ) :
        ItemViewHolder(
            onClickedAction,
            itemView
        ) {
        companion object {
            fun from(
                onClickedAction: OnClickAction,
                itemView: CommonActionsItemBinding
            ): ActionItemViewHolder {
                // The normal typeface is applied once, when the holder is created, not on each
                // bind.
                itemView.commonViewHolder.primaryText.setTypeface(null, Typeface.NORMAL)
                return ActionItemViewHolder(onClickedAction, itemView)
            }
        }
    }
}
