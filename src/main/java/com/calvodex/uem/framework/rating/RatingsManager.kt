package com.calvodex.uem.framework.rating

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.storage.PersistenceHelper
import java.util.Date

/**
 * Handles rating dialog and managing the dates to ensure the ratings dialog is not shown spontaneously.
 */
object RatingsManager {

    /**
     * Holds the epoch-millisecond time of the last allowed prompt, stored as a string; a missing
     * value reads as "0", meaning never.
     */
    private const val RATING_SHOWN_DATE = "RatingShownDate"

    /**
     * check and show the rating dialog.
     *
     * @param context
     * @param ratingAction
     * @param persistenceHelper pass app's [PersistenceHelper] instance
     * @param didReviewHappen returns if did review happen successfully
     */
    fun checkAndShowInAppRating(
        context: Activity,
        ratingAction: ActionsInterface,
        persistenceHelper: PersistenceHelper,
        didReviewHappen: (Pair<Boolean, String>) -> Unit
    ) {
        val showRatingAction: Boolean =
            persistenceHelper.getBoolean(ratingAction.persistenceKeyToShowRatingOnce, true)
        // Short-circuit order matters: the date check also stores the current time, so it must run
        // only when the once-flag still allows a prompt. The time is stored even if the delayed
        // dialog never appears.
        if (showRatingAction && checkDateToShowInAppRating(persistenceHelper)) {
            // Runs on the main thread 2000 ms after the check.
            Handler(Looper.getMainLooper()).postDelayed({
                showInAppReviewDialog(
                    context,
                    persistenceHelper,
                    ratingAction,
                    didReviewHappen
                )
            }, 2000)
        }
    }

    /**
     * This method shows google play inApp review dialog.
     * @param activity
     * @param persistenceHelper pass app's [PersistenceHelper] instance
     * @param ratingAction follow [ActionsInterface] implementation.
     */
    private fun showInAppReviewDialog(
        activity: Activity,
        persistenceHelper: PersistenceHelper,
        ratingAction: ActionsInterface,
        didReviewHappen: (Pair<Boolean, String>) -> Unit
    ) {
        val manager = ReviewManagerFactory.create(activity)
        val requestReviewInfoTaskFlow: Task<ReviewInfo> = manager.requestReviewFlow()
        // On a failed request, nothing is stored and the callback is not called. The once-flag
        // stays true, so another attempt can happen two days later.
        requestReviewInfoTaskFlow.addOnCompleteListener { requestReviewInfoTask ->
            if (requestReviewInfoTask.isSuccessful) {
                val reviewInfo = requestReviewInfoTask.result
                val launchReviewFlowTask = manager.launchReviewFlow(activity, reviewInfo)
                launchReviewFlowTask.addOnCompleteListener { launchReviewFlowTask ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown.
                    if (launchReviewFlowTask.isSuccessful) {
                        // The callback only ever receives true. The once-flag is cleared
                        // afterwards, so no later call prompts again.
                        didReviewHappen(Pair(true, launchReviewFlowTask.toString()))
                        persistenceHelper.putBoolean(
                            ratingAction.persistenceKeyToShowRatingOnce,
                            false
                        )
                    }
                    LogMaster.debug("javaClass", launchReviewFlowTask.toString())
                    LogMaster.debug(
                        "javaClass",
                        "Rating success ${launchReviewFlowTask.isSuccessful}"
                    )
                }
            } else {
                LogMaster.debug("javaClass", "task failure")
            }
        }
    }

    /**
     * Checks whether the rating prompt may be shown: on first use, or when at least two days
     * have passed since it was last allowed. When allowed, the current time is stored.
     *
     * @return Boolean value indicating whether the rating prompt may be shown.
     */
    private fun checkDateToShowInAppRating(persistenceHelper: PersistenceHelper): Boolean {
        return try {
            val currentDate = Date(System.currentTimeMillis())
            val currentDateTime = currentDate.time
            // A stored value that is not a number throws here and ends in the catch, giving false.
            val savedDateTime = persistenceHelper.getString(RATING_SHOWN_DATE, "0").toLong()

            // First use: record now and allow the prompt at once.
            if (savedDateTime == 0L) {
                persistenceHelper.putString(RATING_SHOWN_DATE, currentDateTime.toString())
                return true
            }
            // Saved 48 h ago gives 2 days, which is allowed. Saved 47 h 59 min ago gives 1 day,
            // which is refused.
            val previousDateMoreThanTwoDays =
                compareDates(Date(savedDateTime), currentDate) >= 2
            if (previousDateMoreThanTwoDays) {
                persistenceHelper.putString(RATING_SHOWN_DATE, currentDateTime.toString())
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the number of whole days between the two dates.
     * @param alreadySetDate
     * @param currentDate
     * @return Long value of difference in days between dates, returns 0 if the difference is negative.
     */
    private fun compareDates(alreadySetDate: Date, currentDate: Date): Long {
        val diff: Long = currentDate.time - alreadySetDate.time
        // Integer division truncates. For example, 47 h is 169,200,000 ms, which gives 47 hours
        // and then 1 day. A saved time later than now clamps to 0.
        val days = diff / (60 * 60 * 1000) / 24
        return if (days >= 0) days else 0
    }
}
