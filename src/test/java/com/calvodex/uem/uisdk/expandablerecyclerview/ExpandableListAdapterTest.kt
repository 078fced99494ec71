/*
 * Checks ExpandableListAdapter inside a real RecyclerView. Tapping a parent inserts its children
 * below it. Tapping a child reports it to the click callback and collapses the parent. A parent
 * with no children is reported to the callback the same way a child is.
 */
package com.calvodex.uem.uisdk.expandablerecyclerview

import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpandableListAdapterTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Base_AppTheme)

    /**
     * Measuring and laying out at a fixed size makes the list create holders for the visible
     * positions. Without a layout pass, findViewHolderForAdapterPosition finds none and the !!
     * throws.
     */
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun parentOpensAndClosesItsChildrenAndChildrenReportClicks() {
        val clicked = mutableListOf<ExpandableItem>()
        val child = ExpandableItem.Child(id = 2, title = R.string.ui_sdk_action_success)
        val parent = ExpandableItem.Parent(id = 1, title = R.string.ui_sdk_common_actions, iconRes = R.drawable.ic_close, children = listOf(child))
        val leaf = ExpandableItem.Parent(id = 3, title = R.string.filter, iconRes = R.drawable.ic_close)
        val adapter = ExpandableListAdapter(mutableListOf(parent, leaf)) { clicked += it }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        list.clickAt(0)
        // The parent, its one child and the leaf make three rows.
        assertEquals(3, adapter.itemCount)
        assertTrue(parent.isExpanded)

        list.clickAt(1)
        assertEquals(listOf<ExpandableItem>(child), clicked)
        assertFalse(parent.isExpanded)

        // With the parent collapsed, position 1 is now the leaf, which has no children and is
        // reported as clicked.
        list.clickAt(1)
        assertEquals(listOf(child, leaf), clicked)
    }

    @Test
    fun tappingTheParentAgainAfterAChildListsItsChildrenOnce() {
        val child = ExpandableItem.Child(id = 2, title = R.string.ui_sdk_action_success)
        val parent = ExpandableItem.Parent(id = 1, title = R.string.ui_sdk_common_actions, iconRes = R.drawable.ic_close, children = listOf(child))
        val adapter = ExpandableListAdapter(mutableListOf(parent))
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        list.clickAt(0)
        list.clickAt(1)
        list.clickAt(0)
        // Re-expanding after a child tap must insert the child only once, giving two rows (the
        // parent and one child) rather than three.
        assertEquals(2, adapter.itemCount)
        assertTrue(parent.isExpanded)
    }
}
