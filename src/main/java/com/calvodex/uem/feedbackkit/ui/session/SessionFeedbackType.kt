/*
 * Names the three session kinds that the feedback view model uses to pick its texts, its header
 * and its report category.
 */
package com.calvodex.uem.feedbackkit.ui.session

internal enum class SessionFeedbackType {
    ABANDON_SESSION,
    SUCCESSFUL_SESSION,
    NEED_MORE_FEATURES
}
