/*
 * Works as an ItemTouchHelper.SimpleCallback with no drag directions and only leftward swipes. The
 * three parameter sets are merged at construction into single fields, with 0 or an empty text
 * where none is given. onChildDraw paints the revealed area before the default row translation,
 * with all sizes taken from display density, and onSwiped passes the position to the merged
 * listener.
 */
package com.calvodex.uem.uisdk.swipehelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-left action of a list row: while the row slides, an action area with an icon and a text
 * shows behind it; a completed swipe reports the row position and puts the row back.
 * Callers name the text, text colour, icon, background colour and listener in one of three ways
 * (swipeText/swipeTextColor/swipeImg/backgroundColor/onSwipeListener,
 * swipeMessage/textColor/actionImage/colorResource/swipeListener or
 * title/buttonColor/menuIcon/swipeViewColorRes/onSwipeListener).
 */
class RecyclerSwipeViewHelper(
    private val context: Context,
    swipeText: String? = null,
    @ColorInt swipeTextColor: Int? = null,
    @DrawableRes swipeImg: Int? = null,
    @ColorInt backgroundColor: Int? = null,
    onSwipeListener: OnSwipeListener? = null,
    swipeMessage: String? = null,
    @ColorInt textColor: Int? = null,
    @DrawableRes actionImage: Int? = null,
    @ColorInt colorResource: Int? = null,
    swipeListener: OnSwipeListener? = null,
    title: String? = null,
    @ColorInt buttonColor: Int? = null,
    @DrawableRes menuIcon: Int? = null,
    @ColorInt swipeViewColorRes: Int? = null
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * When several sets are given, swipeText wins over swipeMessage, which wins over title; the
     * other merged fields follow the same order.
     */
    private val actionText = swipeText ?: swipeMessage ?: title ?: ""
    /**
     * 0 is a fully transparent colour, so text drawn with no colour given cannot be seen; the
     * background colour falls back the same way.
     */
    private val actionTextColor = swipeTextColor ?: textColor ?: buttonColor ?: 0
    /**
     * 0 stands for no icon, and onChildDraw then skips drawing one.
     */
    private val actionIcon = swipeImg ?: actionImage ?: menuIcon ?: 0
    private val listener = onSwipeListener ?: swipeListener
    private val actionBackgroundColor = backgroundColor ?: colorResource ?: swipeViewColorRes ?: 0

    private val backgroundPaint = Paint().apply { color = actionBackgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = actionTextColor
        textAlign = Paint.Align.CENTER
        // 12 sp in pixels; scaledDensity includes the user's font scale, so at 2.0 the text is 24
        // px.
        textSize = 12 * context.resources.displayMetrics.scaledDensity
    }
    /**
     * 88 dp wide action slot whose middle centres the icon and text; at density 3 it is 264 px,
     * centring them 132 px from the row's right edge.
     */
    private val actionWidth = 88 * context.resources.displayMetrics.density
    /**
     * 24 dp square icon, truncated to whole pixels.
     */
    private val iconSize = (24 * context.resources.displayMetrics.density).toInt()

    /**
     * With no drag directions enabled, moves are never accepted.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // Redrawing the item brings the swiped-out row back instead of leaving a gap; the list
        // data is not changed here.
        viewHolder.bindingAdapter?.notifyItemChanged(position)
        // A row no longer bound to the adapter gives NO_POSITION and is not reported.
        if (position != RecyclerView.NO_POSITION) listener?.onSwiped(position)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // Only leftward offsets paint anything; at rest (dX = 0) nothing is drawn behind the row.
        if (dX < 0) {
            // The area grows with the swipe: at dX = -100 it covers the rightmost 100 px of the
            // row.
            val area = RectF(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            c.drawRect(area, backgroundPaint)
            val centerX = itemView.right - actionWidth / 2
            val centerY = (itemView.top + itemView.bottom) / 2f
            // The icon sits in the upper half: its bottom edge lies on the row's vertical centre
            // and it rises one icon size above it.
            if (actionIcon != 0) ContextCompat.getDrawable(context, actionIcon)?.let { icon ->
                icon.setBounds(
                    (centerX - iconSize / 2).toInt(), (centerY - iconSize).toInt(),
                    (centerX + iconSize / 2).toInt(), centerY.toInt()
                )
                icon.draw(c)
            }
            // The text baseline sits one text size plus 4 px below the centre, under the icon.
            c.drawText(actionText, centerX, centerY + textPaint.textSize + 4, textPaint)
        }
        // The default call comes last and moves the row by dX, so the row is drawn over the action
        // area.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
