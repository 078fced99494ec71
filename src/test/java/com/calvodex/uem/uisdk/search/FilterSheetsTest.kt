package com.calvodex.uem.uisdk.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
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

    private fun rotated(show: (FragmentActivity) -> Unit): FragmentActivity {
        val controller: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(controller.get())
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun theListFilterSheetIsClosed() {
        val activity = rotated { FilterBottomSheetFragment("Status").show(it.supportFragmentManager, "statusSheet") }
        assertNull(activity.supportFragmentManager.findFragmentByTag("statusSheet"))
    }
}
