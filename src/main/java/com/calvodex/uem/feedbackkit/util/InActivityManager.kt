package com.calvodex.uem.feedbackkit.util

import android.app.Application
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * SDK-level singleton that tracks app active/inactive lifecycle.
 * Schedules a WorkManager notification after the app has been closed
 * for the configured [NotificationConfig.delayMs].
 *
 * Usage:
 * ```
 * class DemoApp : Application() {
 *     override fun onCreate() {
 *         super.onCreate()
 *         InActivityManager.initialize(this, InActivityManager.NotificationConfig(
 *             title = "We miss you!",
 *             message = "Tap here to share your feedback",
 *             appIcon = R.drawable.ic_feedback,
 *             delayMs = 30_000L  // 30 seconds for testing
 *         ))
 *     }
 * }
 * ```
 */
object InActivityManager {

    private const val PREFS_NAME = "inactivity_prefs"
    private const val KEY_LAST_CLOSED = "last_app_closed"
    private const val WORK_TAG = "inactivity_notification"

    /**
     * Configuration for the inactivity notification.
     */
    data class NotificationConfig(
        val title: String,
        val message: String,
        @DrawableRes val appIcon: Int,
        val delayMs: Long,
        val onClickAction: ((Context) -> Unit)? = null
    )

    /**
     * Initialize the InActivity Manager. Call from Application.onCreate().
     * Registers a lifecycle observer via ProcessLifecycleOwner.
     *
     * @param application The Application instance
     * @param config Notification configuration (title, message, icon, delay)
     */
    fun initialize(application: Application, config: NotificationConfig) {
        /**
         * The observer is never removed, so calling initialize twice doubles every start and stop
         * callback.
         */
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Any return to the foreground cancels pending inactivity work before it can fire.
                override fun onStart(owner: LifecycleOwner) {
                    // App moved to foreground → cancel scheduled notification
                    cancelScheduledNotification(application)
                }

                // The close time is recorded even while cooldown is active, so hasEnoughTimePassed
                // stays current.
                override fun onStop(owner: LifecycleOwner) {
                    // App moved to background → record time, skip if in cooldown, then schedule
                    recordAppClosed(application)
                    // Reading the cooldown can clear expired state as a side effect.
                    if (FeedbackKitPreferences.isInactivityCooldownActive(application)) return
                    scheduleInactivityNotification(application, config)
                }
            }
        )
    }

    /**
     * Record the timestamp when the app was closed.
     */
    private fun recordAppClosed(context: Context) {
        val now = System.currentTimeMillis()
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_LAST_CLOSED, now)
            .apply()
    }

    /**
     * Schedule a WorkManager task to show the notification after delay.
     */
    private fun scheduleInactivityNotification(context: Context, config: NotificationConfig) {
        val inputData = Data.Builder()
            .putString("title", config.title)
            .putString("message", config.message)
            .putInt("app_icon", config.appIcon)
            .putLong("delay_ms", config.delayMs)
            .putString("feedback_type", "inactivity")
            .build()

        // The explicit constraints require nothing, so only the delay holds the work back.
        val workRequest = OneTimeWorkRequestBuilder<InactivityNotificationWorker>()
            .setInitialDelay(config.delayMs, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag(WORK_TAG)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .build()
            )
            .build()

        // REPLACE with a fixed unique name leaves at most one pending inactivity request; each
        // background event restarts the delay.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Cancel any scheduled inactivity notification work.
     */
    private fun cancelScheduledNotification(context: Context) {
        // Cancels by tag, which also catches work enqueued under this tag outside the unique name.
        WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
    }

    // ─── Onboarding Notification Scheduling ────────────────────────────

    private const val ONBOARDING_WORK_TAG = "onboarding_notification"

    /**
     * Schedule a one-shot onboarding feedback notification after a configurable delay.
     */
    fun scheduleOnboardingNotification(context: Context, config: NotificationConfig) {
        val inputData = Data.Builder()
            .putString("title", config.title)
            .putString("message", config.message)
            .putInt("app_icon", config.appIcon)
            .putLong("delay_ms", config.delayMs)
            .putString("feedback_type", "onboarding")
            .build()

        // The onboarding notification uses the same worker; only the "feedback_type" input and the
        // separate tag set it apart.
        val workRequest = OneTimeWorkRequestBuilder<InactivityNotificationWorker>()
            .setInitialDelay(config.delayMs, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag(ONBOARDING_WORK_TAG)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .build()
            )
            .build()

        // Its own unique name, so scheduling onboarding never replaces a pending inactivity
        // request.
        WorkManager.getInstance(context).enqueueUniqueWork(
            ONBOARDING_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Cancel any scheduled onboarding notification work.
     */
    fun cancelOnboardingNotification(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(ONBOARDING_WORK_TAG)
    }

    /**
     * Get the last time the app was closed (backgrounded).
     * Returns 0 if never recorded.
     */
    fun getLastClosedTime(context: Context): Long {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_LAST_CLOSED, 0L)
    }

    /**
     * Check if enough time has passed since the app was last closed.
     * Returns true if the user has been away for at least [requiredDelayMs] milliseconds.
     */
    fun hasEnoughTimePassed(context: Context, requiredDelayMs: Long): Boolean {
        val lastClosed = getLastClosedTime(context)
        // 0 means no close has been recorded, which is treated as not enough time rather than
        // forever.
        if (lastClosed == 0L) return false
        // Only as reliable as the wall clock; a clock moved back can make this false.
        return System.currentTimeMillis() - lastClosed >= requiredDelayMs
    }

    /**
     * Schedule an immediate test notification, bypassing the app lifecycle.
     * Shows the notification after 5 seconds.
     * Useful for demo/testing scenarios.
     */
    fun testNotificationNow(context: Context, config: NotificationConfig) {
        // Record a simulated app close before scheduling.
        recordAppClosed(context)

        // No "feedback_type" here, unlike the scheduled paths; delay_ms is passed on but the real
        // delay is the fixed 5 seconds.
        val inputData = Data.Builder()
            .putString("title", config.title)
            .putString("message", config.message)
            .putInt("app_icon", config.appIcon)
            .putLong("delay_ms", config.delayMs)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<InactivityNotificationWorker>()
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setInputData(inputData)
            .build()

        // Plain enqueue with no tag or unique name, so cancelScheduledNotification cannot cancel
        // it and repeated calls stack.
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
