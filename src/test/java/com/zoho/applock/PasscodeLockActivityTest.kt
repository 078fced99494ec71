/*
 * Drives PasscodeLockActivity with simulated key presses to set, confirm, check and turn off a
 * passcode. It checks AppLock's stored state, the saved attempt counts and the listener callbacks.
 * Setup gets AppLock with a listener that records callback names in calls, clears the stored lock
 * data and allows six attempts, so each test starts with no passcode. launch picks the screen's
 * mode through the started-from extra. enter clicks one digit key per character, then runs the
 * main looper for two seconds so the screen's delayed handling finishes.
 */
package com.zoho.applock

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasscodeLockActivityTest {

    /**
     * Callback names in the order received; tests check only that a name is present.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : AppLockListener {
        override fun passcodeOn() { calls += "on" }
        override fun passcodeOff() { calls += "off" }
        override fun passcodeChange() { calls += "change" }
        override fun passcodeOnboardOn() { calls += "onboard" }
        override fun fingerprintOff() {}
        override fun fingerprintOn() {}
        override fun forgotPin(status: Int) { calls += "forgot" }
        override fun durationStatus(statusCode: Int) {}
        override fun maxAttemptsReached(maximumAttempts: Int) { calls += "max" }
        override fun onMaxAttemptsReached() { calls += "limit" }
        override fun onAutoUnlocked() {}
        override fun successAttempt(status: Int) { calls += "success" }
    }
    private lateinit var appLock: AppLock

    @Before
    fun setUp() {
        appLock = AppLock.getInstance(ApplicationProvider.getApplicationContext<Application>(), listener, -1)
        appLock.clearAllAppLockData()
        // Six attempts, so the two wrong tries in the counting test stay under the limit.
        appLock.setMaxAttempts(6)
    }

    private fun launch(startedFrom: Int): Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PasscodeLockActivity::class.java)
            .putExtra(AppLockUtil.AppLockConstants.INTENT_STARTED_FROM, startedFrom)
        return Robolectric.buildActivity(PasscodeLockActivity::class.java, intent).setup().get()
    }

    private fun Activity.enter(pin: String) {
        val keys = intArrayOf(R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour,
            R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine)
        // Each character's distance from '0' indexes keys, so "1357" clicks keyOne, keyThree,
        // keyFive and keySeven; only digits are valid.
        pin.forEach { findViewById<android.view.View>(keys[it - '0']).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun Activity.message() = findViewById<TextView>(R.id.passcodeMessageString).text.toString()

    @Test
    fun setPasscodeAndConfirmIt() {
        // The first entry is held while the screen asks for the same PIN again.
        val activity = launch(AppLockUtil.ActivityRequestCode.TURN_PASSCODE_ON_REQUEST_CODE)
        activity.enter("1357")
        assertEquals(activity.getString(R.string.generalsettings_applock_confirm_pin), activity.message())
        activity.enter("1357")

        assertEquals(1, appLock.status)
        assertEquals(0, appLock.lockDuration)
        assertTrue(calls.contains("on"))
        // The screen sets its result before it finishes, so the caller learns of the change.
        assertEquals(201, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmationMismatchStartsOver() {
        val activity = launch(AppLockUtil.ActivityRequestCode.TURN_PASSCODE_ON_REQUEST_CODE)
        activity.enter("1357")
        // A different second PIN rejects the pair: nothing is stored and the screen asks for a new
        // PIN.
        activity.enter("2468")

        assertEquals(0, appLock.status)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.generalsettings_applock_enter_pin), activity.message())
    }

    @Test
    fun wrongPasscodesAreCountedAndTheRightOneUnlocks() {
        // With a stored PIN, the lock-screen mode checks entries against it.
        appLock.setDefaultPin("1357")
        val activity = launch(AppLockUtil.ActivityRequestCode.LOCK_SCREEN_REQUEST_CODE)
        activity.enter("2468")
        activity.enter("0000")
        // Each wrong PIN adds one to the saved count: two so far.
        assertEquals(2, AppLockUtil.getInt(AppLockUtil.AppLockConstants.ATTEMPTS, 0))
        assertFalse(activity.isFinishing)

        activity.enter("1357")
        // A correct PIN resets the count; -1 as the default tells a reset to 0 apart from a
        // missing key.
        assertEquals(0, AppLockUtil.getInt(AppLockUtil.AppLockConstants.ATTEMPTS, -1))
        assertTrue(calls.contains("success"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reachingMaxAttemptsReportsTheLimit() {
        appLock.setDefaultPin("1357")
        // Lowered to 2 after setUp's 6, so two wrong entries reach the limit.
        appLock.setMaxAttempts(2)
        val activity = launch(AppLockUtil.ActivityRequestCode.LOCK_SCREEN_REQUEST_CODE)
        activity.enter("2468")
        activity.enter("2468")

        assertTrue(AppLockUtil.getBoolean(AppLockUtil.AppLockConstants.ATTEMPTS_LIMIT_REACHED, false))
        assertTrue(calls.contains("limit"))
    }

    @Test
    fun settingsTurnThePasscodeOffThroughTheLockScreen() {
        appLock.setDefaultPin("1357")
        val settings = Robolectric.buildActivity(PasscodeSettingsActivity::class.java).setup().get()
        // With a passcode set, tapping the passcode row starts the lock screen for a result and
        // does not change the setting at once.
        settings.findViewById<android.view.View>(R.id.passcodeLayout).performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(PasscodeLockActivity::class.java.name, started.intent.component!!.className)
        assertEquals(102, started.intent.getIntExtra(AppLockUtil.AppLockConstants.INTENT_STARTED_FROM, -1))

        val lock = Robolectric.buildActivity(PasscodeLockActivity::class.java, started.intent).setup().get()
        lock.enter("1357")
        assertEquals(0, appLock.status)
        // Robolectric does not pass results between activities by itself, so the lock screen's
        // result is handed to the settings screen by hand, which then reports off.
        shadowOf(settings).receiveResult(started.intent, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        assertTrue(calls.contains("off"))
    }
}
