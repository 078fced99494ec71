/*
 * Shows a list of action rows in a RecyclerView, each built from an ActionsListItemDetails with
 * primary and secondary text, an optional icon, a divider and a status area. Assigning list
 * redraws every row, and onBindViewHolder works out whether the following row is a separator
 * before handing off to ItemViewHolder.bind. bind sets each view's visibility on every call
 * because holders are reused between rows, and it wires the row click to OnClickAction with the
 * item's id. The adapter and its holder are open so a subclass can supply its own holder and click
 * handling.
 */
package com.calvodex.uem.uisdk.actionslist

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails

open class CommonActionsListAdapter(
    val onClickAction: OnClickAction,
    private val supportsSeparatorHiding: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the list calls notifyDataSetChanged, but changing fields of items already in it
     * does not, so edits made in place need their own notify call.
     */
    var list: List<ActionsListItemDetails> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            onClickAction,
            CommonActionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            supportsSeparatorHiding
        )
    }

    /**
     * A row gets a divider when the next row is a separator: with three items, position 1 checks
     * list[2], and the last position never finds a following row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(
            actionItem = list[position],
            showSeparator = position + 1 < list.size && list[position + 1].isSeparator
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    open class ItemViewHolder(
        private val onClickAction: OnClickAction,
        private val binding: CommonActionsItemBinding,
        private val supportsSeparatorHiding: Boolean = false
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(actionItem: ActionsListItemDetails, showSeparator: Boolean) {
            binding.commonViewHolder.listDividerView.isVisible = !supportsSeparatorHiding
            // This row's divider shows when the next row is a separator or when this row is one
            // itself.
            binding.commonViewHolder.listDividerView.isVisible = showSeparator || actionItem.isSeparator
            // A styled spannableString, when present, is shown instead of the plain primary text.
            binding.commonViewHolder.primaryText.text =
                actionItem.spannableString ?: actionItem.itemDetails.primaryText
            // Null and empty secondary text both hide the view.
            if (TextUtils.isEmpty(actionItem.itemDetails.secondaryText)) {
                binding.commonViewHolder.itemSecondaryText.isVisible = false
            } else {
                binding.commonViewHolder.itemSecondaryText.isVisible = true
                binding.commonViewHolder.itemSecondaryText.text = actionItem.itemDetails.secondaryText
            }
            // Without an icon, both the icon and its background are hidden; otherwise both are
            // shown again, which matters when a holder is reused from a row that had no icon.
            if (actionItem.itemDetails.icon == null) {
                binding.commonViewHolder.leftIcon.isVisible = false
                binding.commonViewHolder.itemLeftIconBg.isVisible = false
            } else {
                binding.commonViewHolder.leftIcon.isVisible = true
                binding.commonViewHolder.itemLeftIconBg.isVisible = true
                binding.commonViewHolder.leftIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        binding.root.context.resources,
                        actionItem.itemDetails.icon!!,
                        null
                    )
                )
                // When iconBg is null, the background view keeps whatever drawable it already has.
                if (actionItem.itemDetails.iconBg != null) {
                    binding.commonViewHolder.itemLeftIconBg.background = ResourcesCompat.getDrawable(
                        itemView.context.resources,
                        actionItem.itemDetails.iconBg!!,
                        null
                    )
                }
            }
            // The flags are nullable, so comparing them with true treats null as false; a progress
            // spinner takes priority, and otherwise a success or failure image is shown.
            if (actionItem.isStatusVisible == true) {
                if (actionItem.isProgress == true) {
                    binding.progress.isVisible = true
                    binding.status.clStatus.isVisible = false
                } else {
                    binding.progress.isVisible = false
                    binding.status.clStatus.isVisible = true
                    if (actionItem.isActionSuccess == true) {
                        binding.status.imgStatus.setImageResource(R.drawable.ic_action_success)
                    } else {
                        binding.status.imgStatus.setImageResource(R.drawable.ic_action_failed)
                    }
                }
            } else {
                binding.status.clStatus.isVisible = false
                binding.progress.isVisible = false
            }
            // The click reports the item's id, not its adapter position.
            binding.root.setOnClickListener {
                onClickAction.onClicked(actionItem.id)
            }
        }

    }
}
