/*
 * Shows a flat list of entries in a RecyclerView, where each entry is either a group header
 * (groupName set) or an action row (actionDetails). getItemViewType picks the row kind from
 * groupName, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it in.
 * The status methods change the actionDetails flags of one entry in place, then call
 * notifyItemChanged so the rebind draws a spinner, a success icon or a failure icon. Positions
 * outside the list are ignored by every status method.
 */
package com.calvodex.uem.uisdk.actionslist

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.databinding.SeparatorActionItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.GroupedActionListItemDetails

/**
 * Clicks on action rows are passed to onClickAction with the item's id; subclasses can extend the
 * adapter and its holders because they are open.
 */
open class GroupedActionListBaseAdapter(
    val onClickAction: OnClickAction,
    private val supportsSeparatorHiding: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set to true by startProgress and to false by successResponse, failureResponse and
     * stopProgress; clearStatus leaves it unchanged.
     */
    var progressing = false
    /**
     * Assigning a new list redraws every row, but changing entries inside the current list does
     * not, which is why the status methods notify the changed position themselves.
     */
    var list: List<GroupedActionListItemDetails> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * TYPE_KEY_VALUE marks action rows (groupName null) and TYPE_GROUP_NAME marks header rows.
     */
    companion object {
        const val TYPE_KEY_VALUE = 0
        const val TYPE_GROUP_NAME = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_KEY_VALUE gets a header holder.
        return if (viewType == TYPE_KEY_VALUE) {
            ActionItemViewHolder(
                onClickAction,
                CommonActionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            SeparatorViewHolder(
                SeparatorActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentComponent = list[position]
        if (holder.itemViewType == TYPE_KEY_VALUE) {
            val item = currentComponent.actionDetails

            // Example: in a list of 3 entries, position 1 checks list[2]; at position 2 the test 3
            // > 3 fails, so the last row never gets a divider. A next entry with null
            // actionDetails also counts as no separator.
            val showSeparator = list.size > position + 1 && list[position + 1].actionDetails?.isSeparator == true
            // An action row whose actionDetails is null is not bound at all.
            item?.let {
                (holder as ActionItemViewHolder).bind(it, showSeparator)
            }
        } else {
            currentComponent.groupName?.let {
                (holder as SeparatorViewHolder).bind(it)
            }
        }
    }

    /**
     * An entry that has both a groupName and actionDetails is shown as a header.
     */
    override fun getItemViewType(position: Int): Int {
        // return which view type is being used depending on item on this position

        return if (list[position].groupName == null) {
            TYPE_KEY_VALUE
        } else {
            TYPE_GROUP_NAME
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binds one action row. Each bind sets the visibility of every optional view, so a recycled
     * holder takes its state only from the new item.
     */
    open class ItemViewHolder(
        private val onClickAction: OnClickAction,
        private val binding: CommonActionsItemBinding,
        private val supportsSeparatorHiding: Boolean = false
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(actionItem: ActionsListItemDetails, showSeparator: Boolean) {
            binding.commonViewHolder.listDividerView.visibility = if (supportsSeparatorHiding) View.GONE else View.VISIBLE
            binding.commonViewHolder.listDividerView.visibility = if (showSeparator) View.VISIBLE else View.GONE
            // A styled spannableString takes precedence over the plain primary text.
            binding.commonViewHolder.primaryText.text =
                actionItem.spannableString ?: actionItem.itemDetails.primaryText
            if (actionItem.itemDetails.secondaryText.isNullOrEmpty()) {
                binding.commonViewHolder.itemSecondaryText.visibility = View.GONE
            } else {
                binding.commonViewHolder.itemSecondaryText.visibility = View.VISIBLE
                binding.commonViewHolder.itemSecondaryText.text = actionItem.itemDetails.secondaryText
            }

            // icon and iconBg are drawable resource ids. When iconBg is null the background view
            // is shown but its drawable is not replaced.
            if (actionItem.itemDetails.icon == null) {
                binding.commonViewHolder.leftIcon.visibility = View.GONE
                binding.commonViewHolder.itemLeftIconBg.visibility = View.GONE
            } else {
                binding.commonViewHolder.leftIcon.visibility = View.VISIBLE
                binding.commonViewHolder.itemLeftIconBg.visibility = View.VISIBLE

                binding.commonViewHolder.leftIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        binding.root.context.resources,
                        actionItem.itemDetails.icon!!,
                        null
                    )
                )
                if (actionItem.itemDetails.iconBg != null) {
                    binding.commonViewHolder.itemLeftIconBg.background =
                        ResourcesCompat.getDrawable(
                            binding.root.context.resources,
                            actionItem.itemDetails.iconBg!!,
                            null
                        )
                }
            }

            // Null flags count as false here. Visible plus progress shows only the spinner;
            // visible without progress shows the success or failure icon chosen by
            // isActionSuccess; not visible hides both.
            if (actionItem.isStatusVisible == true) {
                if (actionItem.isProgress == true) {
                    binding.progress.visibility = View.VISIBLE
                    binding.status.clStatus.visibility = View.GONE
                } else {
                    binding.progress.visibility = View.GONE
                    binding.status.clStatus.visibility = View.VISIBLE
                    if (actionItem.isActionSuccess == true) {
                        binding.status.imgStatus.setImageResource(R.drawable.ic_action_success)
                    } else {
                        binding.status.imgStatus.setImageResource(R.drawable.ic_action_failed)
                    }
                }
            } else {
                binding.status.clStatus.visibility = View.GONE
                binding.progress.visibility = View.GONE
            }

            // The listener is set again on every bind so that a click reports the id of the item
            // currently bound to this holder.
            binding.root.setOnClickListener {
                onClickAction.onClicked(actionItem.id)
            }
        }
    }

    /**
     * Uses the default supportsSeparatorHiding; from() also sets the primary text to a normal
     * typeface before wrapping the binding.
     */
    class ActionItemViewHolder(onClickedAction: OnClickAction, itemView: CommonActionsItemBinding) :
        ItemViewHolder(onClickedAction, itemView) {

        companion object {
            fun from(onClickedAction: OnClickAction, itemView: CommonActionsItemBinding): ActionItemViewHolder {
                itemView.commonViewHolder.primaryText.setTypeface(null, Typeface.NORMAL)
                return ActionItemViewHolder(onClickedAction, itemView)
            }
        }
    }

    /**
     * Holder for header rows; it only sets the group title text.
     */
    open class SeparatorViewHolder(private val itemBinding: SeparatorActionItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(titleName: String) {
            itemBinding.txtTitle.text = titleName
        }

        companion object {
            fun from(itemView: SeparatorActionItemBinding): SeparatorViewHolder {
                return SeparatorViewHolder(itemView)
            }
        }
    }

    /**
     * Example: startProgress(2) on a list of 5 marks entry 2 as visible and in progress, and that
     * row then shows the spinner. For a header entry, actionDetails is null, so only progressing
     * changes and the row is redrawn.
     */
    fun startProgress(position: Int) {
            if (position < list.size && position >= 0) {
                progressing = true
                list[position].actionDetails?.isStatusVisible = true
                list[position].actionDetails?.isProgress = true
                list[position].actionDetails?.isActionSuccess = false
                notifyItemChanged(position)
            }
    }

    /**
     * Sets the flags so the rebind shows the success icon.
     */
    fun successResponse(position: Int) {
            if (position < list.size && position >= 0) {
                progressing = false
                list[position].actionDetails?.isStatusVisible = true
                list[position].actionDetails?.isProgress = false
                list[position].actionDetails?.isActionSuccess = true
                notifyItemChanged(position)
            }
    }

    /**
     * Same flags as successResponse except isActionSuccess, so the rebind shows the failure icon.
     */
    fun failureResponse(position: Int) {
            if (position < list.size && position >= 0) {
                progressing = false
                list[position].actionDetails?.isStatusVisible = true
                list[position].actionDetails?.isProgress = false
                list[position].actionDetails?.isActionSuccess = false
                notifyItemChanged(position)
            }
    }

    /**
     * Hides the spinner and the status icon but does not reset progressing.
     */
    fun clearStatus(position: Int) {
            if (position < list.size && position >= 0) {
                list[position].actionDetails?.isStatusVisible = false
                list[position].actionDetails?.isProgress = false
                list[position].actionDetails?.isActionSuccess = false
                notifyItemChanged(position)
            }
    }

    /**
     * Same reset as clearStatus, and it also sets progressing back to false.
     */
    fun stopProgress(position: Int) {
            if (position < list.size && position >= 0) {
                progressing = false
                list[position].actionDetails?.isStatusVisible = false
                list[position].actionDetails?.isProgress = false
                list[position].actionDetails?.isActionSuccess = false
                notifyItemChanged(position)
            }
    }

}
