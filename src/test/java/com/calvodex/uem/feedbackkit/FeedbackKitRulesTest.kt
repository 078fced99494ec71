/*
 * Checks FeedbackKit's prompting rules in Robolectric, with remote-config values set before each
 * test. It covers when the rating prompt appears, when the inactivity reminder is queued, what
 * feedback messages carry, and that What's New and tracking consent show only once. Dialogs are
 * found by tag through the fragment manager after idling the main looper, work through
 * WorkManager's queue, and sent feedback through AppticsFeedback's list.
 */
package com.calvodex.uem.feedbackkit

import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.calvodex.uem.feedbackkit.ui.consent.TrackingConsentFragment
import com.calvodex.uem.feedbackkit.ui.rating.RatingFeedbackViewModel
import com.calvodex.uem.feedbackkit.ui.uninstall.FeedbackViewModel
import com.calvodex.uem.feedbackkit.ui.whatsnew.WhatsNewFragment
import com.calvodex.uem.feedbackkit.util.FeedbackKitPreferences
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedbackKitRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // With these values the rating asks after three successful actions, and the inactivity
        // reminder comes after three idle days with a thirty-day cooldown.
        AppticsRemoteConfig.values[AppticsCore.PARENT_CONFIG] = """{
            "InApp_Rating_PlayStore": {"Is_Enabled": true, "Required_Action": 3},
            "Inactivity_Notification": {"Is_Enabled": true, "Inactive_Days_Threshold": 3, "Cooldown_Days": 30}
        }"""
        // What's New entries are keyed by app version, and the test later asks for 23.10.01.
        AppticsRemoteConfig.values["whats_new"] = """{"23.10.01": [{"type": "patch", "title": "Deployments tab", "description": "Track deployments"}]}"""
    }

    @Test
    fun ratingIsOfferedOnceAfterTheRequiredNumberOfActions() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fun act(key: String) {
            FeedbackKit.onActionSuccess(key, true, activity, fm)
            // Idling a second lets any dialog the action posts reach the fragment manager before
            // the checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        act("install_agent")
        act("install_agent")
        assertNull(fm.findFragmentByTag("rating_feedback"))
        // The third success reaches the required count of three and shows the rating dialog.
        act("install_agent")
        assertNotNull(fm.findFragmentByTag("rating_feedback"))

        fm.findFragmentByTag("rating_feedback")!!.let { fm.beginTransaction().remove(it).commitNow() }
        act("install_agent") // the same action never asks twice
        act("remove_agent")  // another action waits for the cooldown
        assertNull(fm.findFragmentByTag("rating_feedback"))
    }

    @Test
    fun inactivityReminderIsScheduledOnLeavingUnlessInCooldown() {
        val executor = Executors.newSingleThreadExecutor()
        // WorkManager is started with one executor for both its work and its internal tasks before
        // FeedbackKit enqueues anything.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build())
        // The process lifecycle is driven by hand through its registry to act out the app coming
        // to the foreground and leaving it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Seven days in milliseconds, 7 × 86,400,000 = 604,800,000, is passed here, yet the delay
        // checked below is three days.
        FeedbackKit.showNotification("Title", "Message", 7 * 86_400_000L, android.R.drawable.ic_dialog_info, app)
        fun reminders() = WorkManager.getInstance(app).getWorkInfosByTag("inactivity_notification").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(1, reminders().size)
        // Three days is 259,200,000 ms, taken from Inactive_Days_Threshold.
        assertEquals(Duration.ofDays(3).toMillis(), reminders().single().initialDelayMillis)

        // Marking the reminder opened with a 30-day cooldown puts the next stop inside the
        // cooldown, and no reminder is left enqueued afterwards.
        FeedbackKitPreferences.markInactivityNotificationOpened(app, 30)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertTrue(reminders().isEmpty())
    }

    @Test
    fun ratingFeedbackWithOnlyTypedTextSendsTheText() {
        val viewModel = RatingFeedbackViewModel(app)
        viewModel.updateRating(2)
        viewModel.updateOthersFeedback("Lists load slowly")
        // A rating of 2 with only typed text must still send that text in the message.
        viewModel.submitRating()

        assertTrue(AppticsFeedback.sent.last().message.contains("Lists load slowly"))
    }

    @Test
    fun uninstallFeedbackIsSentWithTheServerContextAndAccount() {
        // Supplies the server context and the account name that the sent feedback and the current
        // user are checked for.
        FeedbackKit.initialize(serverContext = { "server=standin" }, accountName = { "admin@example.com" })
        val viewModel = FeedbackViewModel(app)
        // The first option is chosen and free text is added; submitFeedback reports its outcome to
        // the callback.
        viewModel.toggleOption(viewModel.getOptionsForFeedbackType().first())
        viewModel.updateOtherText("The app is too slow on my tablet")
        var sent: Boolean? = null
        viewModel.submitFeedback { sent = it }

        assertEquals(true, sent)
        val message = AppticsFeedback.sent.last().message
        assertTrue(message.contains("The app is too slow on my tablet"))
        // The message ends with a "---" line followed by the server context.
        assertTrue(message.endsWith("---\nserver=standin"))
        assertEquals("admin@example.com", AppticsUser.currentUser)
    }

    @Test
    fun whatsNewAndTrackingConsentAreShownOnlyOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fm = activity.supportFragmentManager
        // The first call shows What's New for the version even with the quick tour flagged as
        // showing. After that dialog is dismissed, the same call shows nothing.
        FeedbackKit.checkAndShowWhatsNew(activity, "23.10.01", isFirstTimeAppOpen = true, isQuickTourShowing = true, fragmentManager = fm)
        ShadowLooper.idleMainLooper()
        val whatsNew = fm.findFragmentByTag(WhatsNewFragment.TAG) as WhatsNewFragment
        whatsNew.dismissNow()
        FeedbackKit.checkAndShowWhatsNew(activity, "23.10.01", isFirstTimeAppOpen = true, isQuickTourShowing = true, fragmentManager = fm)
        ShadowLooper.idleMainLooper()
        assertNull(fm.findFragmentByTag(WhatsNewFragment.TAG))

        var consented: Boolean? = null
        // showCancel false makes the dialog non-cancelable, so it can only be closed by one of its
        // buttons.
        FeedbackKit.showTrackingConsent(activity, fm, showCancel = false) { consented = it }
        ShadowLooper.idleMainLooper()
        // The positive button stands for consent with identity and reports true.
        val consent = fm.findFragmentByTag(TrackingConsentFragment.TAG) as TrackingConsentFragment
        (consent.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, consented)
        // The stored shown flag makes the second call return before adding a fragment.
        FeedbackKit.showTrackingConsent(activity, fm) { consented = it }
        ShadowLooper.idleMainLooper()
        assertNull(fm.findFragmentByTag(TrackingConsentFragment.TAG))
    }

    @Test
    fun aTrackingConsentChoiceAfterARotationReachesTheCaller() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var consented: Boolean? = null
        FeedbackKit.showTrackingConsent(controller.get(), controller.get().supportFragmentManager) { consented = it }
        ShadowLooper.idleMainLooper()
        // Recreating restores the fragment with saved state, and its onCreate dismisses it because
        // the callback did not survive.
        controller.recreate()
        val fm = controller.get().supportFragmentManager
        // With the old dialog gone, this call is not blocked by the tag check and hands its
        // callback to the new dialog, which receives the choice.
        FeedbackKit.showTrackingConsent(controller.get(), fm) { consented = it }
        ShadowLooper.idleMainLooper()
        val consent = fm.findFragmentByTag(TrackingConsentFragment.TAG) as TrackingConsentFragment
        (consent.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, consented)
    }
}
