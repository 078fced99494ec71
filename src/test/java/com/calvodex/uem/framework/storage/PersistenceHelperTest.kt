/*
 * Checks that values written through one PersistenceHelper can be read through another helper
 * opened on the same name. It also checks that clearDataRetainingImpFlags drops every key except
 * the listed ones, and that clearKeyValue removes a single key so that reading it returns the
 * caller's default.
 */
package com.calvodex.uem.framework.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistenceHelperTest {

    @Test
    fun valuesPersistAndClearingKeepsOnlyTheListedFlags() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = PersistenceHelper(app, "framework_test_db")
        prefs.putString("server", "pmp.example")
        prefs.putInt("NightMode", 1)
        prefs.putBoolean("IsQuickTourCompleted", true)

        // A second helper on the same store reads what the first wrote.
        val reopened = PersistenceHelper(app, "framework_test_db")
        assertEquals("pmp.example", reopened.getString("server", ""))
        assertEquals(1, reopened.getInt("NightMode", 2))

        reopened.clearDataRetainingImpFlags(arrayListOf("IsQuickTourCompleted", "NightMode"))
        // The clear runs on `reopened`, but these reads go through `prefs`, so both helpers see
        // the cleared store.
        assertEquals("", prefs.getString("server", ""))
        assertEquals(1, prefs.getInt("NightMode", 2))
        assertEquals(true, prefs.getBoolean("IsQuickTourCompleted", false))

        prefs.clearKeyValue("NightMode")
        // Getting the default 2, not the stored 1, shows that the key was removed rather than
        // overwritten.
        assertEquals(2, prefs.getInt("NightMode", 2))
    }
}
