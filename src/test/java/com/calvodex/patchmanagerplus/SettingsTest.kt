/*
 * Covers the settings tab: sign-out, where the header places the user's name, buttons without
 * labels, the About screen and the dark theme. openRow is the common path, which the sign-out,
 * About and theme tests build on. It opens the tab, scrolls the list to its end so the lower rows
 * are laid out, waits for the row's text and taps it. The dark-theme test changes the process-wide
 * default night mode, so it restores follow-system in a finally block whatever the outcome.
 */
package com.calvodex.patchmanagerplus

import com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.showsText
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.allViews
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.administrator.desktopcentral.BuildConfig
import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Settings: signing out ends the session and returns to the onboarding screen; the header shows the user; About tells the version and rates the app; the dark theme. */
class SettingsTest : AppTest() {

    /** Opens the settings tab and taps its row that shows [row]. */
    private fun openRow(root: PMPRootActivity, row: String) {
        root.openTab(R.id.navigation_settings, root.getString(R.string.settings_personalization))
        // A RecyclerView lays out only the rows near the screen, so scrolling to the last index
        // brings the lower rows into view before they are searched for.
        root.findViewById<RecyclerView>(R.id.detailsList).run { scrollToPosition(adapter!!.itemCount - 1) }
        awaitUi { showsText(root.window.decorView, row) }
        clickText(root.window.decorView, row)
    }

    @Test
    fun signOutEndsSessionAndOpensOnboarding() {
        val root = mainScreen()
        openRow(root, root.getString(R.string.settings_sign_out))
        // The confirm button's label comes from the library's resources, not the app's.
        val confirm = root.getString(com.calvodex.uem.laaf.R.string.laaf_common_sign_out)
        awaitUi { showsText(lastDialog(), confirm) }
        clickText(lastDialog(), confirm)
        // Sign-out is proven first by the session state, then by the activity it starts.
        awaitUi { !SessionManager.isUserLoggedIn(root) }
        awaitUi { shadowOf(root.application).peekNextStartedActivity() != null }
        // peekNextStartedActivity only looks at the intent, so nextStartedActivity still returns
        // it here.
        assertEquals(OnBoardActivity::class.java.name, shadowOf(root.application).nextStartedActivity.component?.className)
    }

    @Test
    fun headerShowsTheUserWithinTheWindow() {
        val root = mainScreen()
        root.openTab(R.id.navigation_settings, root.getString(R.string.settings_personalization))
        val name = root.findViewById<TextView>(R.id.userNameTv)
        // getLocationInWindow fills the array with x and y. The check adds the view's height to y:
        // for example, y 1800 and height 60 pass only if the window is at least 1860 tall.
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        assertTrue("at ${at[1]}", name.text.isNotBlank() && at[1] + name.height <= root.window.decorView.height)
    }

    @Test
    fun settingsShowNoButtonWithoutText() {
        val root = mainScreen()
        root.openTab(R.id.navigation_settings, root.getString(R.string.settings_personalization))
        // Only shown buttons count, so hidden layouts that hold blank buttons do not fail the
        // test.
        val empty = root.window.decorView.allViews.filter { it is Button && it.isShown && it.text.isBlank() }.toList()
        assertTrue("$empty", empty.isEmpty())
    }

    @Test
    fun aboutShowsTheBuildsVersionAndRatesTheApp() {
        val root = mainScreen()
        openRow(root, root.getString(R.string.settings_about_us))
        awaitUi { root.findViewById<TextView>(R.id.versionTv).text.contains(BuildConfig.VERSION_NAME) }
        assertTrue(showsText(root.window.decorView, root.getString(R.string.about_us_description)))
        assertNotNull(root.findViewById<ImageView>(R.id.appIcon).drawable)
        clickText(root.window.decorView, root.getString(R.string.about_us_rate_us))
        // nextStartedActivity hands out each started intent once and returns null when none is
        // left, which ends the sequence. any() looks for the store details URI built from this
        // app's package name.
        assertTrue(generateSequence { shadowOf(root).nextStartedActivity }.any { it.dataString == "market://details?id=${root.packageName}" })
    }

    @Test
    fun darkThemeHasNightColours() {
        val root = mainScreen()
        openRow(root, root.getString(R.string.settings_personalization))
        val dark = root.getString(R.string.settings_theme_dark)
        awaitUi { showsText(lastDialog(), dark) }
        try {
            // The theme chooser's options are the items of its list.
            val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // first() throws if no item equals the dark label, which fails the test.
            val position = (0 until options.adapter.count).first { options.adapter.getItem(it) == dark }
            // performItemClick takes the row's view, position and id. The child index matches the
            // position only while the list is laid out from its top.
            options.performItemClick(options.getChildAt(position), position, position.toLong())
            awaitUi { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
            // The screens' background and text in the night configuration: dark, and light on it.
            val night = root.createConfigurationContext(Configuration(root.resources.configuration).apply {
                // Clears the night bits of uiMode and sets them to night, keeping the other bits,
                // such as the UI type.
                uiMode = Configuration.UI_MODE_NIGHT_YES or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            })
            // Luminance runs from 0 for black to 1 for white: the background must be under 0.1 and
            // the primary text over 0.5.
            assertTrue(Color.luminance(night.getColor(com.calvodex.uem.uisdk.R.color.app_background_default)) < 0.1f)
            assertTrue(Color.luminance(night.getColor(com.calvodex.uem.uisdk.R.color.text_primary)) > 0.5f)
        } finally {
            // Resetting here keeps night mode from carrying into later tests in the same process.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
