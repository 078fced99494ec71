package com.calvodex.uem.feedbackkit.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Data class containing custom theme configuration for the feedback widget
 */
data class FeedbackKitThemeConfig(
    /**
     * Custom light theme color scheme.
     */
    val lightColorScheme: ColorScheme = defaultLightColorScheme,
    
    /**
     * Custom dark theme color scheme
     */
    val darkColorScheme: ColorScheme = defaultDarkColorScheme,
    
    /**
     * Custom success color
     * Defaults to green but can be overridden
     */
    val successColor: Color = Color(0xFF4BB749)
)
