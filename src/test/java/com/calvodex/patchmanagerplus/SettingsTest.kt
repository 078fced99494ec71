package com.calvodex.patchmanagerplus

import com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.showsText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** P27 settings: signing out ends the session and returns to the onboarding screen. */
class SettingsTest : AppTest() {

    @Test
    fun signOutEndsSessionAndOpensOnboarding() {
        val root = mainScreen()
        val signOut = root.getString(R.string.settings_sign_out)
        root.openTab(R.id.navigation_settings, root.getString(R.string.settings_personalization))
        root.findViewById<RecyclerView>(R.id.detailsList).run { scrollToPosition(adapter!!.itemCount - 1) }
        awaitUi { showsText(root.window.decorView, signOut) }
        clickText(root.window.decorView, signOut)
        val confirm = root.getString(com.calvodex.uem.laaf.R.string.laaf_common_sign_out)
        awaitUi { showsText(lastDialog(), confirm) }
        clickText(lastDialog(), confirm)
        awaitUi { !SessionManager.isUserLoggedIn(root) }
        awaitUi { shadowOf(root.application).peekNextStartedActivity() != null }
        assertEquals(OnBoardActivity::class.java.name, shadowOf(root.application).nextStartedActivity.component?.className)
    }
}
