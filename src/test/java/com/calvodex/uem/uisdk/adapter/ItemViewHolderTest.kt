/*
 * Checks that ItemViewHolder and ItemWithStatusViewHolder reset every view they touch when they
 * are bound again. Each test binds one holder to an item that sets a switch, right icon, divider,
 * spacing or colour. It then binds the same holder to an item without that feature and asserts
 * that the second bind undid the first. A bind that only sets what its own item has would leave
 * the earlier row's state on screen.
 */
package com.calvodex.uem.uisdk.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.dto.SwitchDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list row holder bound to one item and then reused for another, as RecyclerView recycles it. */
@RunWith(RobolectricTestRunner::class)
class ItemViewHolderTest {

    /**
     * The themed context lets rows inflated under this parent resolve the app theme's attributes.
     */
    private val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Base_AppTheme))

    @Test
    fun aReusedRowReportsItsSwitchOnlyToItsOwnItem() {
        val toggled = mutableListOf<String>()
        val holder = ItemViewHolder.from(parent)
        // The second bind turns the switch from off to on, and if the first item's listener were
        // still attached, that change would report Wi-Fi.
        holder.bind(ListItemDetails(primaryText = "Wi-Fi", icon = null, switchDelegate = SwitchDelegate(false) { toggled += "Wi-Fi" }))
        holder.bind(ListItemDetails(primaryText = "Lock", icon = null, switchDelegate = SwitchDelegate(true) { toggled += "Lock" }))

        // Neither bind may report a switch change to either item.
        assertEquals(emptyList<String>(), toggled)
    }

    @Test
    fun aRowWithoutASwitchHidesTheSwitchOfTheRowBefore() {
        val holder = ItemViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "Wi-Fi", icon = null, switchDelegate = SwitchDelegate(true)))
        holder.bind(ListItemDetails(primaryText = "About", icon = null))

        // The switch must be GONE, not merely unchecked, for an item without a SwitchDelegate.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.cell_switch_right).visibility)
    }

    @Test
    fun aRowWithoutARightIconHidesTheIconOfTheRowBefore() {
        val holder = ItemViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "desk-1", icon = null, rightIcon = R.drawable.ic_close))
        holder.bind(ListItemDetails(primaryText = "desk-2", icon = null))

        assertEquals(View.GONE, holder.rightIcon.visibility)
    }

    @Test
    fun theLastRowReusedForAnotherRowShowsItsDividerAgain() {
        val holder = ItemViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "desk-9", icon = null), isLastItem = true)
        // Bound without isLastItem, the row must show its divider again.
        holder.bind(ListItemDetails(primaryText = "desk-2", icon = null))

        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.list_divider_view).visibility)
    }

    @Test
    fun aRowWithAnIconDropsTheSpacingOfARowWithout() {
        val holder = ItemViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "About", secondaryText = "23.10.01", icon = null))
        holder.bind(ListItemDetails(primaryText = "Server", secondaryText = "127.0.0.1", icon = R.drawable.ic_close))

        val primary = holder.itemView.findViewById<View>(R.id.primary_text)
        // The spacing given to the row without an icon must come back as zero left padding and
        // zero top margin.
        assertEquals(0, primary.paddingLeft)
        assertEquals(0, (primary.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }

    @Test
    fun aStatusWithoutAColorDropsTheColorOfTheRowBefore() {
        val holder = ItemWithStatusViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "Chrome", secRightStatusTxt = "Failed", secRightStatusTxtColor = R.color.color_primary, icon = R.drawable.ic_close))
        holder.bind(ListItemDetails(primaryText = "Firefox", secRightStatusTxt = "Draft", icon = R.drawable.ic_close))

        // Without a colour of its own, the status text must fall back to text_primary and not keep
        // the colour of the row before.
        assertEquals(parent.context.getColor(R.color.text_primary), holder.itemView.findViewById<TextView>(R.id.secondary_text_right).currentTextColor)
    }

    @Test
    fun aStatusRowWithAnIconDropsTheSpacingOfARowWithout() {
        val holder = ItemWithStatusViewHolder.from(parent)
        holder.bind(ListItemDetails(primaryText = "Chrome", secondaryText = "1.0", icon = null))
        holder.bind(ListItemDetails(primaryText = "Firefox", secondaryText = "2.0", icon = R.drawable.ic_close))

        val primary = holder.itemView.findViewById<View>(R.id.itemName)
        assertEquals(0, primary.paddingLeft)
        assertEquals(0, (primary.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // The status holder must also reset the left padding of its secondary text.
        assertEquals(0, holder.itemView.findViewById<View>(R.id.secondary_text_left).paddingLeft)
    }
}
