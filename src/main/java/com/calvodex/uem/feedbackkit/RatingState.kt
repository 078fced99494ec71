package com.calvodex.uem.feedbackkit

/**
 * Holds the rating and feedback prompt state.
 *
 * @property actionCount Number of recorded actions.
 * @property feedbackKitShownCount Times the internal feedback popup was shown.
 * @property lastFeedbackKitShownDate Time of the last feedback popup display.
 * @property googleRatingShownCount Times the Google Play review prompt was shown.
 * @property googleRatingScheduled Whether a Google rating prompt is scheduled.
 * @property googleRatingScheduledDate Time at which the scheduled Google rating prompt is due.
 * @property googleRatingCooldownDate Time until which the Google rating prompt is on cooldown.
 */
data class RatingState(
    val actionCount: Int,
    val feedbackKitShownCount: Int,
    val lastFeedbackKitShownDate: Long,
    val googleRatingShownCount: Int,
    val googleRatingScheduled: Boolean,
    val googleRatingScheduledDate: Long,
    val googleRatingCooldownDate: Long
)
