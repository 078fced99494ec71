/*
 * Decides when to show the Play in-app review dialog after an action, then shows it.
 * checkAndShowInAppRating needs the action's flag to be true (the default) and at least two days
 * since the stored RatingShownDate. If both hold, it posts the review request to the main thread
 * after two seconds. The review flow gets a ReviewInfo from the ReviewManager and launches it. On
 * success it logs the action and sets the action's flag to false, so that action never prompts
 * again. All state lives in LocalPersistenceService, so it must be initialised first.
 */
package com.calvodex.patchmanagerplus.core.rating

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.uem.framework.log.LogMaster
import java.util.Date
import java.util.HashMap

@Deprecated("Use FeedbackKit.onActionSuccess() instead. Rating flow is now handled by FeedbackKit's RatingManager.",
    ReplaceWith("FeedbackKit.onActionSuccess(persistenceKey, canShowRating, activity, fragmentManager)"))
object RatingUtil {

    private const val RATING_SHOWN_DATE: String = "RatingShownDate"

    fun checkAndShowInAppRating(context: Activity, action: RatingActions) {
        // A missing flag reads as true, so an action keeps qualifying until a review flow succeeds
        // for it.
        if (LocalPersistenceService.instance.getBoolean(action.persistenceString, true)) {
            if (checkDateToShowInAppRating()) {
                // Posting to the main looper lets this be called from any thread; the callback
                // holds the Activity for the two-second delay.
                Handler(Looper.getMainLooper()).postDelayed({ showInAppReviewDialog(context, action) }, 2000)
            }
        }
    }

    /**
     * The show date is saved as soon as this returns true, before the dialog is requested, so a
     * failed review still restarts the two-day wait.
     */
    private fun checkDateToShowInAppRating(): Boolean {
        return try {
            val calendar = Date(System.currentTimeMillis())
            val todayDateInMillis = calendar.time
            val alreadySetDate = LocalPersistenceService.instance.getString(RATING_SHOWN_DATE, "0")
            // The "0" default marks the first run: today is saved and true is returned. A
            // non-numeric stored value makes toLong throw, which the catch turns into false.
            if (alreadySetDate.toLong() == 0L) {
                LocalPersistenceService.instance.putString(RATING_SHOWN_DATE, todayDateInMillis.toString())
                true
            } else {
                val diffInDays = compareDates(Date(alreadySetDate.toLong()), calendar)
                // Example: a date saved 3 days ago gives 3, so the date is reset and true is
                // returned; one saved 47 hours ago gives 1, so false is returned.
                if (diffInDays >= 2) {
                    LocalPersistenceService.instance.putString(
                        RATING_SHOWN_DATE,
                        todayDateInMillis.toString()
                    )
                    true
                } else {
                    false
                }
            }
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Counts whole days by integer division of the millisecond difference, which truncates, so 47
     * hours gives 1. A stored date in the future clamps to 0, which keeps the caller returning
     * false.
     */
    private fun compareDates(alreadySetDate: Date, todayDate: Date): Long {
        val diff: Long = todayDate.time - alreadySetDate.time
        val diffSecond = diff / 1000
        val diffInDays = diffSecond / 60 / 60 / 24
        return if (diffInDays >= 0) diffInDays else 0
    }

    private fun showInAppReviewDialog(activity: Activity, ratingActions: RatingActions) {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
        val manager = reviewManager.requestReviewFlow()
        // Runs when requestReviewFlow completes. On failure it only logs and leaves the flag and
        // the date unchanged.
        manager.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { task2 ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    if (task2.isSuccessful) {
                        // Records the task's string form, since the review API reports no result
                        // of its own.
                        val eventDataMap = HashMap<String, Any>()
                        eventDataMap["Review Status"] = task2.toString()
                        trackInAppRating(ratingActions, eventDataMap)
                        LocalPersistenceService.instance.putBoolean(
                            ratingActions.persistenceString, false
                        )
                    }
                    LogMaster.debug("javaClass", task2.toString())
                    LogMaster.debug("javaClass", "Rating success ${task2.isSuccessful}")
                }
            } else {
                // There was some problem, continue regardless of the result.
                LogMaster.debug("javaClass", "task failure")
            }
        }
    }

    /**
     * Maps each action to its own IN_APP_RATING log line; the when covers all three enum values.
     */
    private fun trackInAppRating(action: RatingActions, data: HashMap<String, Any>) {
        when (action) {
            RatingActions.DEPLOY_PATCH -> {
                LogMaster.info("IN_APP_RATING", "DEPLOY_PATCH_REVIEW_TRIGGERED: $data")
            }
            RatingActions.SHUTDOWN -> {
                LogMaster.info("IN_APP_RATING", "SHUTDOWN_REVIEW_TRIGGERED: $data")
            }
            RatingActions.RESTART -> {
                LogMaster.info("IN_APP_RATING", "RESTART_REVIEW_TRIGGERED: $data")
            }
        }
    }
}
