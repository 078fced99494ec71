/*
 * Immutable feedback values; only privateLink lacks a default and must be passed, while
 * screenshotFile may be null.
 */
package com.calvodex.uem.framework.datamodels.feedback

import com.calvodex.uem.framework.sharedmodule.ImageUri

data class FeedbackFeed(
    val feedbackType: String = "",
    val description: String = "",
    val screenshotFile: ImageUri? = null,
    val name: String = "",
    val email: String = "",
    val info: String = "",
    val privateLink: String
)
