/*
 * Shows a ListItemDetails as a row from common_viewholder_secondary_split, where the secondary
 * line is split into a left text and a right status text. The companion from(parent) inflates the
 * row, and the holder looks up its child views once. bind sets each view from the item on every
 * call, so a reused holder takes on the new item's texts, status color, icon spacing, selection
 * and divider. The pixel spacing for rows with and without an icon matches the values in
 * ItemViewHolder.
 */
package com.calvodex.uem.uisdk.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails

class ItemWithStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemLayoutView = itemView.findViewById<ConstraintLayout>(R.id.clItemView)
    private val primaryIcon = itemView.findViewById<ImageView>(R.id.itemIcon)
    private val primaryIconBg = itemView.findViewById<View>(R.id.item_left_icon_bg)
    private val primaryTextView = itemView.findViewById<TextView>(R.id.itemName)
    private val secTextLeft = itemView.findViewById<TextView>(R.id.secondary_text_left)
    private val secTextRight = itemView.findViewById<TextView>(R.id.secondary_text_right)
    private val listDivider = itemView.findViewById<View>(R.id.list_divider_view)

    fun bind(listItemData: ListItemDetails, isLastItem: Boolean = false) = with(itemView) {
        primaryTextView.text = listItemData.primaryText

        // takeIf turns an empty string into null, so "" hides the left text just as null does.
        listItemData.secondaryText?.takeIf { it.isNotEmpty() }?.let {
            secTextLeft.visibility = View.VISIBLE
            secTextLeft.text = it
        } ?: kotlin.run {
            secTextLeft.visibility = View.GONE
        }

        // The status text follows the same rule: null or "" hides it, and any other text shows it
        // with a color.
        listItemData.secRightStatusTxt?.takeIf { it.isNotEmpty() }?.let {
            secTextRight.visibility = View.VISIBLE
            secTextRight.text = it

            // With no color given the layout's text_primary is set, so a recycled row does not
            // show the previous item's status color.
            (listItemData.secRightStatusTxtColor ?: R.color.text_primary).let { textColor ->
                secTextRight.setTextColor(
                    ContextCompat.getColor(context, textColor)
                )
            }
            // Keeps the status visible when no text color is given
            Unit
        } ?: kotlin.run {
            secTextRight.visibility = View.GONE
        }

        listItemData.icon?.let {
            primaryIcon.visibility = View.VISIBLE
            // The icon id is given as a resource id and loaded by setImageResource.
            primaryIcon.setImageResource(it)

            primaryIconBg.visibility = View.VISIBLE
            (primaryTextView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            primaryTextView.setPadding(0, 0, 0, 0)
            (secTextLeft.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
            secTextLeft.setPadding(0, 0, 0, 0)

            // With no iconBg, a transparent background is set, so the previous item's icon
            // background does not carry over.
            primaryIconBg.setBackgroundResource(
                listItemData.iconBg ?: android.R.color.transparent
            )
        } ?: kotlin.run {
            primaryIcon.visibility = View.GONE
            primaryIconBg.visibility = View.GONE

            (primaryTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The margins and padding are raw pixels: 20px top margin and 24px left padding on
                // the name, plus 16px top and bottom padding on the left text. The icon branch
                // above sets them all back to 0.
                topMargin = 20
            }
            primaryTextView.setPadding(24, 0, 0, 0)

            (secTextLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = 20
            }
            secTextLeft.setPadding(24, 16, 0, 16)
        }

        // isSelected is nullable. Only true paints the select color, while false and null both
        // make the background transparent.
        when (listItemData.isSelected) {
            true -> itemLayoutView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.tablet_select_color)
            )
            else -> itemLayoutView.setBackgroundColor(Color.TRANSPARENT)
        }

        // The divider is hidden on the last row and shown on every other row.
        listDivider.visibility = when (isLastItem) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    companion object {
        fun from(parent: ViewGroup): ItemWithStatusViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row itself. parent is still
            // passed so the root takes fitting layout params.
            val view = layoutInflater.inflate(
                R.layout.common_viewholder_secondary_split, parent, false
            )
            return ItemWithStatusViewHolder(view)
        }
    }
}
