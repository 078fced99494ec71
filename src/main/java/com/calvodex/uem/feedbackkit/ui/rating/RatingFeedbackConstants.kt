package com.calvodex.uem.feedbackkit.ui.rating

/**
 * Keeps tunable values for the rating screen isolated from the UI layer.
 */
internal object RatingFeedbackConstants {
    /**
     * Log tag name for the rating screen view model.
     */
    const val TAG = "RatingFeedbackVM"
    /** Maximum time to wait for remote config (ms) before showing defaults. */
    const val CONFIG_TIMEOUT_MS = 2_000L
}
