/*
 * Builds KeyValueListAdapter rows outside any RecyclerView and checks group headers, key-value
 * rows, the dash for empty values and which dividers show. holderAt creates and binds a holder for
 * one position on a themed parent, the same two calls a RecyclerView makes, so each row can be
 * checked on its own.
 */
package com.calvodex.uem.uisdk.keyvaluelist

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueListAdapterTest {

    /**
     * Themed with the app's base theme so the styled widgets in the row layouts inflate.
     */
    private val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Base_AppTheme))

    private fun KeyValueListAdapter.holderAt(position: Int): RecyclerView.ViewHolder {
        val holder = createViewHolder(parent, getItemViewType(position))
        bindViewHolder(holder, position)
        return holder
    }

    @Test
    fun headersAndRowsOfAGroupedList() {
        val adapter = KeyValueListAdapter()
        // Items with a title and no key or value are headers; the list holds two groups, of two
        // rows and one.
        adapter.setKeyValueList(
            listOf(
                KeyValueListItem(key = null, value = null, title = "Scan details"),
                KeyValueListItem(key = "Status", value = ""),
                KeyValueListItem(key = "Agent", value = "Live"),
                KeyValueListItem(null, null, "Computer details"),
                KeyValueListItem(key = "Name", value = "desk-1")
            )
        )

        assertEquals(KeyValueListAdapter.TYPE_GROUP_NAME, adapter.getItemViewType(0))
        assertEquals(KeyValueListAdapter.TYPE_KEY_VALUE, adapter.getItemViewType(1))
        assertEquals(KeyValueListAdapter.TYPE_GROUP_NAME, adapter.getItemViewType(3))
        val header = adapter.holderAt(0) as KeyValueListAdapter.GroupViewHolder
        assertEquals("Scan details", header.groupTextView.text.toString())

        // an empty value shows "-", and only the last row of a group hides its divider
        val emptyRow = adapter.holderAt(1) as KeyValueListAdapter.KeyValueViewHolder
        assertEquals("-", emptyRow.valueTextView.text.toString())
        assertEquals(View.VISIBLE, emptyRow.dividerView.visibility)
        val lastOfGroup = adapter.holderAt(2) as KeyValueListAdapter.KeyValueViewHolder
        assertEquals("Live", lastOfGroup.valueTextView.text.toString())
        // Row 2 ends its group because a header follows it.
        assertEquals(View.INVISIBLE, lastOfGroup.dividerView.visibility)
        val lastOfList = adapter.holderAt(4) as KeyValueListAdapter.KeyValueViewHolder
        // The final item hides its divider too, with no header after it.
        assertEquals(View.INVISIBLE, lastOfList.dividerView.visibility)
    }
}
