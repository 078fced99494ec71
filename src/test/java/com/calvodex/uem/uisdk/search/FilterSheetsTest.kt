/*
 * Shows a filter sheet, recreates the activity as a rotation would, then looks the sheet up by its
 * tag in the new activity's fragment manager to see whether it survived and what it shows.
 */
package com.calvodex.uem.uisdk.search

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.components.search.bottomsheet.FilterBottomSheet
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The filter sheets of the ui kit when the system recreates the screen that shows them (a rotation). */
@RunWith(RobolectricTestRunner::class)
class FilterSheetsTest {

    /**
     * Idling the main looper after show commits the fragment transaction before recreate runs, and
     * idling again lets the restored fragments build their views. controller.get() then returns
     * the new activity, not the one that was passed to show.
     */
    private fun rotated(show: (FragmentActivity) -> Unit): FragmentActivity {
        val controller: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(controller.get())
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun theSearchFilterSheetKeepsItsTitleAndOptions() {
        val activity = rotated {
            FilterBottomSheet.newInstance("os", "Operating system", FilterBottomSheet.Mode.STATIC_FILTER,
                SearchFilter("os", "Operating system", listOf("Windows" to "1", "macOS" to "2")))
                .show(it.supportFragmentManager, "filterSheet")
        }
        // requireView throws if the restored sheet has no view.
        val view = activity.supportFragmentManager.findFragmentByTag("filterSheet")!!.requireView()
        assertEquals("Operating system", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Two options were passed in, so the restored list must hold two rows.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.recyclerOptions).adapter?.itemCount)
    }

    @Test
    fun theListFilterSheetIsClosed() {
        val activity = rotated { FilterBottomSheetFragment("Status").show(it.supportFragmentManager, "statusSheet") }
        // A FilterBottomSheetFragment created through its constructor is not restored, so no
        // fragment with its tag remains after recreation.
        assertNull(activity.supportFragmentManager.findFragmentByTag("statusSheet"))
    }
}
