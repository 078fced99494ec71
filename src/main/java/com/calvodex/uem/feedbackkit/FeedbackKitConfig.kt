/*
 * Holds mutable rating-prompt thresholds that FeedbackKit.showRatingFeedback overwrites from
 * non-negative remote config values, plus a whole-day difference helper.
 */
package com.calvodex.uem.feedbackkit

import kotlin.ranges.coerceAtLeast

object FeedbackKitConfig {
    // Default thresholds -- can be used in app to configure it
    var REQUIRED_ACTIONS_BEFORE_RATING = 5
    var MAX_FEEDBACK_KIT_SHOWS = 2
    var MAX_GOOGLE_RATING_SHOWS = 3
    var FEEDBACK_KIT_COOLDOWN_DAYS = 30
    var GOOGLE_RATING_SCHEDULE_DAYS = 2
    var GOOGLE_RATING_COOLDOWN_DAYS = 60
    var BAD_RATING_COOLDOWN_DAYS = 15
    var MAX_BAD_RATING_SHOWS = 2

    fun getDaysDifference(from: Long, to: Long): Long {
        val diff = to - from
        // Truncates to whole days, so 1.5 days gives 1, and clamps a negative span to 0.
        return (diff / (1000 * 60 * 60 * 24)).coerceAtLeast(0)
    }
}
