/*
 * Names the two sheets FeedbackDialogFragment can show, stored by name in its arguments.
 */
package com.calvodex.uem.feedbackkit.ui

internal enum class FeedbackType {
    SESSION_FEEDBACK,
    RATING_EXPERIENCE,
}
