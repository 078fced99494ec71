package com.calvodex.uem.feedbackkit.util

import android.content.Context
import android.content.Intent
import com.calvodex.uem.feedbackkit.ui.FeedbackActivity

object FeedbackLauncher {

    /**
     * Launch FeedbackActivity programmatically.
     *
     * @param context Activity/Application context
     * @param feedbackType Type of feedback: "uninstall", "inactivity", or "onboarding"
     */
    fun launchFeedback(context: Context, feedbackType: String = "uninstall") {
        val intent = Intent(context, FeedbackActivity::class.java).apply {
            // NEW_TASK lets a non-Activity context such as a notification or worker start the
            // screen; CLEAR_TOP reuses an existing FeedbackActivity in the task rather than
            // stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The receiver reads the type from the "feedback_type" extra; any string passes
            // through unchecked.
            putExtra("feedback_type", feedbackType)
        }
        context.startActivity(intent)
    }

    /**
     * Called when the inactivity notification is tapped.
     * Starts the cooldown period and launches FeedbackActivity.
     */
    fun launchNotification(context: Context) {
        val cooldownDays = FeedbackKitPreferences.getInactivityCooldownDays(context)
        // The cooldown is recorded before launch, so it starts even if the screen never opens.
        FeedbackKitPreferences.markInactivityNotificationOpened(context, cooldownDays)
        launchFeedback(context, "inactivity")
    }

    /**
     * shortcutIntent is accepted but not used.
     */
    fun launchUninstallFeedback(context: Context, shortcutIntent: Intent) {
        launchFeedback(context, "uninstall")
    }

    fun launchOnboardingFeedback(context: Context) {
        launchFeedback(context, "onboarding")
    }
}
