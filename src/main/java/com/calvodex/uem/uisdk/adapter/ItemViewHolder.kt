/*
 * Shows one ListItemDetails as a list row inflated from common_viewholder, for use in a
 * RecyclerView. The companion from(parent) inflates the row, and the holder looks up its child
 * views once and keeps them. The adapter then calls bind for each position it shows. bind turns
 * each optional field of the item into a child view's visibility, content and spacing, so rows
 * with and without an icon, secondary text, switch or action share one view tree. The right icon
 * and action views are public, so code outside bind can reach them.
 */
package com.calvodex.uem.uisdk.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemLayoutView = itemView.findViewById<ConstraintLayout>(R.id.clItemView)
    private val primaryText = itemView.findViewById<TextView>(R.id.primary_text)
    private val secondaryText = itemView.findViewById<TextView>(R.id.item_secondary_text)
    private val icon = itemView.findViewById<ImageView>(R.id.left_icon)
    private val iconBg = itemView.findViewById<View>(R.id.item_left_icon_bg)
    val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)
    private val switchView = itemView.findViewById<MaterialSwitch>(R.id.cell_switch_right)
    private val divider = itemView.findViewById<View>(R.id.list_divider_view)

    val actionIconContainer = itemView.findViewById<ConstraintLayout>(R.id.list_action_icon)
    val actionText = itemView.findViewById<TextView>(R.id.action_text_view)
    val actionImage = itemView.findViewById<ImageView>(R.id.action_image_view)

    /**
     * The right icon, switch and divider are shown or hidden on every bind, so a holder reused
     * for another item does not keep the previous row's state.
     */
    fun bind(itemDetails: ListItemDetails, isLastItem: Boolean = false) = with(itemView) {
        // Setting text
        primaryText.text = itemDetails.primaryText

        // A missing secondary text uses GONE rather than INVISIBLE, so it takes no space and the
        // row shrinks to the primary text alone.
        val secTxt = itemDetails.secondaryText
        if (secTxt != null) {
            secondaryText.visibility = View.VISIBLE
            secondaryText.text = secTxt
        } else {
            secondaryText.visibility = View.GONE
        }

        // Setting icon
        if (itemDetails.icon == null) {
            icon.visibility = View.GONE
            iconBg.visibility = View.GONE
            (primaryText.layoutParams as ConstraintLayout.LayoutParams).apply {
                // These numbers are raw pixels, not dp, because LayoutParams margins and
                // setPadding take pixels. A row with no icon gets a 20px top margin and 24px left
                // padding on the primary text, and the icon branch below sets both back to 0.
                topMargin = 20
            }

            primaryText.setPadding(24, 0, 0, 0)

            (secondaryText.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = 20
            }
            secondaryText.setPadding(24, 16, 0, 16)
        } else {
            icon.visibility = View.VISIBLE
            iconBg.visibility = View.VISIBLE
            // The margins and padding set above go back to the layout's, so a recycled row drops
            // the no-icon spacing.
            (primaryText.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            primaryText.setPadding(0, 0, 0, 0)
            (secondaryText.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
            secondaryText.setPadding(0, 0, 0, 0)
            // A null theme makes getDrawable load the drawable without resolving theme attributes.
            icon.setImageDrawable(
                ResourcesCompat.getDrawable(itemView.context.resources, itemDetails.icon!!, null)
            )

            if (itemDetails.iconBg != null) {
                iconBg.background = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    itemDetails.iconBg!!,
                    null
                )
            }
        }

        // Right icon
        itemDetails.rightIcon?.let { iconId ->
            try {
                // The icon is made visible before its drawable loads. If getDrawable throws, for
                // example on an id that is not a drawable, the catch hides the icon again, so a
                // bad id never fails the bind.
                rightIcon.visibility = View.VISIBLE
                rightIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        itemView.context.resources,
                        iconId,
                        null
                    )
                )
            } catch (e: Exception) {
                rightIcon.visibility = View.GONE
            }
        } ?: run {
            rightIcon.visibility = View.GONE
        }

        // Right switch view
        itemDetails.switchDelegate?.let { switchDelegate ->
            switchView.visibility = View.VISIBLE
            // The listener left from an earlier bind is cleared before the checked state is set,
            // so this item's value is not reported to that bind's delegate.
            switchView.setOnCheckedChangeListener(null)
            // The checked state is set from the delegate's current value on every bind rather than
            // kept from the view.
            switchView.isChecked = switchDelegate.isSwitchToggled
            // The new listener captures this bind's delegate, so a toggle reaches the item that is
            // shown now.
            switchView.setOnCheckedChangeListener { _, isChecked ->
                switchDelegate.onSwitchToggled.invoke(isChecked)
            }
        } ?: run {
            switchView.visibility = View.GONE
        }

        // Selected state
        itemDetails.isSelected?.let {
            if (it) {
                itemLayoutView.setBackgroundColor(
                    ResourcesCompat.getColor(
                        itemLayoutView.resources,
                        R.color.tablet_select_color,
                        null
                    )
                )
            } else {
                itemLayoutView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Hide last divider
        if (isLastItem) {
            // The last row has no divider below it.
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }

        // The action is shown only when both a background and a text are given. For example, an
        // item with actionText but no actionIconContainerBg goes to the else branch, and its text
        // is hidden.
        if (itemDetails.actionIconContainerBg != null && itemDetails.actionText != null) {
            actionIconContainer.background =
                ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    itemDetails.actionIconContainerBg!!,
                    null
                )

            if (itemDetails.actionIconId != null) {
                actionImage.visibility = View.VISIBLE
                actionImage.setImageDrawable(
                    ResourcesCompat.getDrawable(itemView.context.resources, itemDetails.actionIconId!!, null)
                )
            } else {
                actionImage.visibility = View.GONE
                // The drawable is cleared as well as hidden, so the view does not keep the
                // previous item's image.
                actionImage.setImageDrawable(null)
            }

            actionIconContainer.visibility = View.VISIBLE
            actionText.text = itemDetails.actionText
            actionText.visibility = View.VISIBLE
        } else {
            // In this branch the container stays visible, but with no background, text or image.
            actionIconContainer.visibility = View.VISIBLE
            actionIconContainer.background = null
            actionText.visibility = View.GONE
            actionImage.visibility = View.GONE
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
         * lets the layout's root take layout params that suit the parent.
         */
        fun from(parent: ViewGroup): ItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.common_viewholder, parent, false)
            return ItemViewHolder(view)
        }
    }
}
