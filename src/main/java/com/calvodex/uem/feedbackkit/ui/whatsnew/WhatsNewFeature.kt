package com.calvodex.uem.feedbackkit.ui.whatsnew

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One row of the "What's new" sheet.
 */
data class WhatsNewFeature(
    val icon: ImageVector,
    val title: String,
    val description: String,
    val isNew: Boolean,
    val iconTint: Color,
    val iconBg: Color
)
