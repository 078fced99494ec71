package com.calvodex.uem.feedbackkit.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Helper object for integrating the Feedback Widget with your app's existing theme system
 */
object FeedbackKitThemeIntegration {
    
    /**
     * Create a theme config from your app's existing Material 3 color schemes
     * 
     * @param lightColorScheme Your app's light theme color scheme
     * @param darkColorScheme Your app's dark theme color scheme
     * @return FeedbackKitThemeConfig ready to use
     */
    fun createThemeConfigFromUemTheme(
        lightColorScheme: ColorScheme,
        darkColorScheme: ColorScheme
    ): FeedbackKitThemeConfig {
        // successColor keeps the FeedbackKitThemeConfig default; only the two color schemes come
        // from the caller.
        return FeedbackKitThemeConfig(
            lightColorScheme = lightColorScheme,
            darkColorScheme = darkColorScheme
        )
    }
    
    /**
     * Create a theme config with custom primary and surface colors
     * 
     * @param baseLight Base light color scheme to customize
     * @param baseDark Base dark color scheme to customize
     * @param customPrimary Primary color to apply, if any
     * @param customSurface Surface color to apply, if any
     * @return FeedbackKitThemeConfig with the custom colors applied
     */
    fun createCustomizedThemeConfig(
        baseLight: ColorScheme,
        baseDark: ColorScheme,
        customPrimary: Color? = null,
        customSurface: Color? = null
    ): FeedbackKitThemeConfig {
        
        // The same overrides go to both schemes, so one primary or surface color serves light and
        // dark alike.
        val lightScheme = if (customPrimary != null || customSurface != null) {
            // Only primary and surface change; every other role, including onPrimary and
            // onSurface, keeps the base value, so contrast against the new colors rests with the
            // caller.
            baseLight.copy(
                primary = customPrimary ?: baseLight.primary,
                surface = customSurface ?: baseLight.surface
            )
        } else {
            // With no overrides the base scheme is passed through as it is, without a copy.
            baseLight
        }
        
        val darkScheme = if (customPrimary != null || customSurface != null) {
            baseDark.copy(
                primary = customPrimary ?: baseDark.primary,
                surface = customSurface ?: baseDark.surface
            )
        } else {
            baseDark
        }
        
        // successColor is not set here, so it keeps the FeedbackKitThemeConfig default.
        return FeedbackKitThemeConfig(
            lightColorScheme = lightScheme,
            darkColorScheme = darkScheme
        )
    }
}
