package com.calvodex.uem.feedbackkit.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.FeedbackKitConfig
import com.calvodex.uem.feedbackkit.ui.FeedbackDialogFragment
import com.calvodex.uem.feedbackkit.ui.FeedbackType

/**
 * Orchestrates the rating flow: FeedbackKit rating dialog first; good ratings schedule
 * a Google In-App Review, bad ratings start a cooldown and eventually stop rating prompts.
 */
internal object RatingManager {

    private const val TAG = "RatingManager"

    /**
     * Called when a user action succeeds. Increments count and checks if rating should be shown.
     */
    fun onActionSuccess(
        persistenceKey: String?,
        canShowRating: Boolean,
        activity: Activity,
        fragmentManager: FragmentManager
    ) {
        RatingPreferences.init(activity.applicationContext)

        // Track total action count
        val newCount = RatingPreferences.getActionCount() + 1
        // The count rises for every successful action, including ones rejected just below, so the
        // threshold in check 1 counts all actions.
        RatingPreferences.setActionCount(newCount)
        Log.d(TAG, "Action count incremented to $newCount")

        // Host app decides eligibility via canShowRating
        if (!canShowRating || persistenceKey == null) {
            Log.d(TAG, "Action not eligible for rating check")
            return
        }

        // Skip if rating already shown for this action
        if (RatingPreferences.wasRatingShownForAction(persistenceKey)) {
            Log.d(TAG, "Rating already shown for action: $persistenceKey")
            return
        }

        // Check remote config before proceeding
        FeedbackKit.showRatingFeedback { enabled ->
            if (!enabled) {
                Log.d(TAG, "Rating disabled via remote config")
                return@showRatingFeedback
            }

            // The rating check and the dialog run on the main thread, whichever thread the
            // remote-config callback uses.
            Handler(Looper.getMainLooper()).post {
                checkAndShowRating(persistenceKey, activity, fragmentManager)
            }
        }
    }

    // ─── Unified Rating Check ──────────────────────────────────────────

    private fun checkAndShowRating(
        persistenceKey: String,
        activity: Activity,
        fragmentManager: FragmentManager
    ) {
        // The checks run in order and each returns early. A pending Google schedule (check 3)
        // takes precedence over Google-only mode (check 4), and both come before any FeedbackKit
        // limit.
        val now = System.currentTimeMillis()
        val currentCount = RatingPreferences.getActionCount()

        // Check 1: counter must have reached its threshold before any dialog is eligible
        if (currentCount < FeedbackKitConfig.REQUIRED_ACTIONS_BEFORE_RATING) {
            Log.d(TAG, "Counter $currentCount < threshold ${FeedbackKitConfig.REQUIRED_ACTIONS_BEFORE_RATING}")
            return
        }

        // Check 2: permanent stop (set after too many bad ratings)
        if (RatingPreferences.getRatingStopped()) {
            Log.d(TAG, "Rating permanently stopped")
            return
        }

        // Check 3: Google review already scheduled — wait until the schedule is due
        if (RatingPreferences.getGoogleScheduled()) {
            val scheduledDate = RatingPreferences.getGoogleScheduledDate()
            val days = FeedbackKitConfig.getDaysDifference(scheduledDate, now)
            if (days >= FeedbackKitConfig.GOOGLE_RATING_SCHEDULE_DAYS) {
                showGoogleReview(persistenceKey, activity)
            } else {
                Log.d(TAG, "Google review scheduled but not ready yet. Days: $days/${FeedbackKitConfig.GOOGLE_RATING_SCHEDULE_DAYS}")
            }
            return
        }

        // Check 4: Google-only mode (set after the first completed Google review)
        if (RatingPreferences.getOnlyShowGoogle()) {
            Log.d(TAG, "Only Google mode — no FeedbackKit dialog, waiting for Google schedule")

            // Just check if we should reschedule Google in background
            val googleCooldownDate = RatingPreferences.getGoogleCooldownDate()
            if (googleCooldownDate > 0L) {
                val days = FeedbackKitConfig.getDaysDifference(googleCooldownDate, now)
                if (days >= FeedbackKitConfig.GOOGLE_RATING_COOLDOWN_DAYS) {
                    val shownCount = RatingPreferences.getGoogleShownCount()
                    if (shownCount < FeedbackKitConfig.MAX_GOOGLE_RATING_SHOWS) {
                        // Setting the scheduled flag sends later calls to check 3, which waits a
                        // further GOOGLE_RATING_SCHEDULE_DAYS from now before showing.
                        scheduleGoogleReview()
                        Log.d(TAG, "Rescheduled Google review after cooldown")
                    } else {
                        Log.d(TAG, "Max Google reviews reached: $shownCount")
                    }
                }
            }
            return
        }

        // Check 5: bad rating cooldown active
        val badCooldownDate = RatingPreferences.getBadCooldownDate()
        // A value of 0 means no bad rating has been recorded, so there is no cooldown.
        if (badCooldownDate > 0L) {
            val days = FeedbackKitConfig.getDaysDifference(badCooldownDate, now)
            if (days < FeedbackKitConfig.BAD_RATING_COOLDOWN_DAYS) {
                Log.d(TAG, "Bad rating cooldown active. Days: $days/${FeedbackKitConfig.BAD_RATING_COOLDOWN_DAYS}")
                return
            }
            // Cooldown expired — fall through to show again
        }

        // Check 6: FeedbackKit max shows reached
        val shownCount = RatingPreferences.getFeedbackKitShownCount()
        if (shownCount >= FeedbackKitConfig.MAX_FEEDBACK_KIT_SHOWS) {
            Log.d(TAG, "Max FeedbackKit shows reached: $shownCount")
            return
        }

        // Check 7: FeedbackKit cooldown active
        val lastShownDate = RatingPreferences.getFeedbackKitLastDate()
        if (lastShownDate > 0L) {
            val days = FeedbackKitConfig.getDaysDifference(lastShownDate, now)
            if (days < FeedbackKitConfig.FEEDBACK_KIT_COOLDOWN_DAYS) {
                Log.d(TAG, "FeedbackKit cooldown active. Days: $days/${FeedbackKitConfig.FEEDBACK_KIT_COOLDOWN_DAYS}")
                return
            }
        }

        // All checks passed — show FeedbackKit rating dialog
        showFeedbackKitRating(persistenceKey, activity, fragmentManager)
    }


    // ─── Show Rating Dialog ────────────────────────────────────────────

    private fun showFeedbackKitRating(
        persistenceKey: String,
        activity: Activity,
        fragmentManager: FragmentManager
    ) {
        // The count, the date and the action mark are written before the dialog is shown. A show
        // that fails below still counts toward the limit and the cooldown.
        Log.d(TAG, "Showing FeedbackKit rating dialog")

        // Update tracking
        RatingPreferences.setFeedbackKitShownCount(RatingPreferences.getFeedbackKitShownCount() + 1)
        RatingPreferences.setFeedbackKitLastDate(System.currentTimeMillis())
        // This key will not trigger another rating check.
        RatingPreferences.markRatingShownForAction(persistenceKey)

        val dialog = FeedbackDialogFragment.newInstance(
            feedbackType = FeedbackType.RATING_EXPERIENCE,
            onRatingSubmitted = { rating ->
                onRatingReceived(rating, activity)
            }
        )

        // Show dialog with a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // show() can throw once the fragment manager has saved its state. The exception is
                // logged and the dialog is dropped.
                dialog.show(fragmentManager, "rating_feedback")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to show FeedbackKit dialog", e)
            }
        }, 500)
    }


    // ─── Rating Received Callback ──────────────────────────────────────

    private fun onRatingReceived(rating: Int, activity: Activity) {
        Log.d(TAG, "Rating received: $rating stars")

        // A rating of 4 or 5 leaves the bad count and the cooldown untouched. Later calls then
        // wait in check 3 for the schedule.
        if (rating >= 4) {
            // Good review (4-5 stars) → schedule Google rating
            Log.d(TAG, "Good review — scheduling Google In-App Review")
            scheduleGoogleReview()
            return
        }

        // Bad review (<4 stars) → cooldown and potentially stop
        val badCount = RatingPreferences.getBadRatingCount() + 1
        RatingPreferences.setBadRatingCount(badCount)
        RatingPreferences.setBadCooldownDate(System.currentTimeMillis())

        // Every bad rating restarts the cooldown. Reaching MAX_BAD_RATING_SHOWS sets the permanent
        // stop read in check 2.
        if (badCount >= FeedbackKitConfig.MAX_BAD_RATING_SHOWS) {
            // After the maximum number of bad reviews, permanently disable rating
            RatingPreferences.setRatingStopped(true)
            Log.d(TAG, "Bad review — max retries reached, permanently stopping")
        } else {
            Log.d(TAG, "Bad review — cooldown started, attempt $badCount/${FeedbackKitConfig.MAX_BAD_RATING_SHOWS}")
        }
    }


    // ─── Google Play In-App Review ─────────────────────────────────────

    private fun scheduleGoogleReview() {
        RatingPreferences.setGoogleScheduled(true)
        RatingPreferences.setGoogleScheduledDate(System.currentTimeMillis())
        Log.d(TAG, "Google review scheduled for ${FeedbackKitConfig.GOOGLE_RATING_SCHEDULE_DAYS} days from now")
    }

    private fun showGoogleReview(persistenceKey: String, activity: Activity) {
        val shownCount = RatingPreferences.getGoogleShownCount()
        if (shownCount >= FeedbackKitConfig.MAX_GOOGLE_RATING_SHOWS) {
            Log.d(TAG, "Max Google reviews reached: $shownCount")
            // Clearing the flag lets later calls fall through to check 4 and beyond.
            RatingPreferences.setGoogleScheduled(false)
            return
        }

        Log.d(TAG, "Showing Google In-App Review")

        // Mark as shown for the action so we don't show multiple times for the same action
        RatingPreferences.markRatingShownForAction(persistenceKey)

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val flow = manager.launchReviewFlow(activity, task.result)
                // The flow's completion is counted whether or not reviewTask succeeded. The Play
                // review API does not report whether the user actually reviewed.
                flow.addOnCompleteListener { reviewTask ->
                    RatingPreferences.setGoogleScheduled(false)
                    val count = RatingPreferences.getGoogleShownCount() + 1
                    RatingPreferences.setGoogleShownCount(count)
                    RatingPreferences.setGoogleCooldownDate(System.currentTimeMillis())
                    
                    // If this is the first time showing Google review, switch to Google-only mode
                    if (!RatingPreferences.getOnlyShowGoogle()) {
                        // From here on only Google reviews are offered, and the FeedbackKit dialog
                        // is no longer shown.
                        RatingPreferences.setOnlyShowGoogle(true)
                        Log.d(TAG, "First Google review completed — FeedbackKit disabled going forward")
                    }
                    
                    Log.d(TAG, "Google review flow completed. Success: ${reviewTask.isSuccessful}. Total shown: $count")
                }
            } else {
                Log.e(TAG, "Google review request failed", task.exception)
            }
        }
    }
}
