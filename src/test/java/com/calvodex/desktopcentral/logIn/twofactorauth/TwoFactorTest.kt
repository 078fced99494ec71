package com.calvodex.desktopcentral.logIn.twofactorauth

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.desktopcentral.logIn.LoginActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Two-factor: the code mailed to a two-factor user signs in; a wrong code is refused. */
class TwoFactorTest : OlderTestBase() {

    /** The two-factor screen as the sign-in screen opens it for the stand-in's two-factor user. */
    private fun openTwoFactor(): TwoFactorActivity {
        pointAtStandIn()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.user_name).setText("tfauser")
        login.findViewById<EditText>(R.id.password).setText("tfapass")
        login.findViewById<View>(R.id.sign_in_button).performClick()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == TwoFactorActivity::class.java.name }
        // Taking the intent removes it from the app's queue; it is read only after the wait
        // confirms it is there.
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(TwoFactorActivity::class.java, intent).setup().get()
    }

    private fun TwoFactorActivity.enter(code: String) {
        // Collects the pin's EditTexts depth first in child order, so digits land left to right.
        val digits = findViewById<ViewGroup>(R.id.pinView).let { pin -> allEditTexts(pin) }
        // Each character goes to box i; a code longer than the boxes throws
        // IndexOutOfBoundsException, and a shorter one leaves the last boxes empty.
        code.forEachIndexed { i, c -> digits[i].setText(c.toString()) }
    }

    /**
     * An EditText returns itself without searching further; a ViewGroup is searched child by
     * child; any other view gives nothing.
     */
    private fun allEditTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { allEditTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun mailedCodeSignsIn() {
        val twoFactor = openTwoFactor()
        twoFactor.enter("123456")
        awaitDashboardFor("2")
    }

    @Test
    fun wrongCodeIsRefused() {
        val twoFactor = openTwoFactor()
        twoFactor.enter("654321")
        awaitMain { showsText(twoFactor.window.decorView, "Invalid OTP, Please try again") }
        assertFalse(LoginActionHandler.isAppLoggedIn(app))
        // After the refusal the progress bar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, twoFactor.findViewById<View>(R.id.progressBar).visibility)
    }
}
