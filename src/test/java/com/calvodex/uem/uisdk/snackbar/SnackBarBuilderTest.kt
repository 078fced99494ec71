/*
 * Builds three snackbars on one parent: two with custom messages, then the INTERNAL_ERROR preset.
 * It checks that the preset still shows its own string resource, so a custom message must not
 * overwrite the shared preset's text.
 */
package com.calvodex.uem.uisdk.snackbar

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SnackBarBuilderTest {

    @Test
    fun theInternalErrorPresetKeepsItsTextAfterCustomMessages() {
        val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Base_AppTheme))
        SnackBarBuilder.buildSnackBar(parent, "Saved", SnackBarType.SUCCESS)
        parent.buildSnackBarWithViewExtensionForCustomMsg("Copied", SnackBarType.INFO)
        SnackBarBuilder.buildSnackBar(parent, CommonSnackBarData.INTERNAL_ERROR)
        // Running the queued main-thread work adds the snackbar views to the parent before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()

        val text = parent.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(parent.context.getString(R.string.error_internal_error), text.text.toString())
    }
}
