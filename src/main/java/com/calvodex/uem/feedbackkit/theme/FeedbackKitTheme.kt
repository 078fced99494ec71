/*
 * Defines FeedbackKit's default light and dark colour schemes and three composition locals.
 * FeedbackKitTheme picks a scheme from the config and the dark flag and provides it both to
 * MaterialTheme and to those locals. Screens that read the locals outside the theme get the fixed
 * defaults instead.
 */
package com.calvodex.uem.feedbackkit.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Only these roles are set. Every other role keeps the Material default that lightColorScheme
 * supplies.
 */
val defaultLightColorScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    surface = Color.White,
    onSurface = Color(0xFF1B1B1F),
    surfaceVariant = Color(0xFFE7E8EC),
    onSurfaceVariant = Color(0xFF45474C),
    outline = Color(0xFF8E9099)
)

/**
 * Dark counterpart. Roles not listed keep darkColorScheme's defaults.
 */
val defaultDarkColorScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF90BDF9),
    onPrimary = Color(0xFF0B2F5C),
    surface = Color(0xFF1B1B1F),
    onSurface = Color(0xFFE3E2E6),
    surfaceVariant = Color(0xFF45474C),
    onSurfaceVariant = Color(0xFFC5C6CC),
    outline = Color(0xFF8E9099)
)

/**
 * Colours of the suggestion box that the session sheet shows under the feedback field.
 */
data class SuggestionBoxColors(val background: Color)

/**
 * These defaults apply only where no FeedbackKitTheme encloses the reader. The scheme falls back
 * to the light one even in dark mode.
 */
val LocalFeedbackKitColorScheme = staticCompositionLocalOf { defaultLightColorScheme }
val LocalSuccessColor = staticCompositionLocalOf { Color(0xFF4BB749) }
/**
 * This fixed background is used only outside the theme. Inside it, the background is derived from
 * the scheme's primary colour.
 */
val LocalSuggestionBoxColors = staticCompositionLocalOf { SuggestionBoxColors(Color(0xFFE3EEFB)) }

/**
 * Provides the consumer's scheme (or the default one) to the FeedbackKit screens, both as the
 * Material theme and through the FeedbackKit composition locals.
 */
@Composable
fun FeedbackKitTheme(
    config: FeedbackKitThemeConfig? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // With no config, FeedbackKitThemeConfig's defaults supply the schemes and the success colour.
    val themeConfig = config ?: FeedbackKitThemeConfig()
    val scheme = if (darkTheme) themeConfig.darkColorScheme else themeConfig.lightColorScheme
    // The suggestion box uses the chosen primary colour at alpha 0.1, so it follows the light and
    // dark switch.
    CompositionLocalProvider(
        LocalFeedbackKitColorScheme provides scheme,
        LocalSuccessColor provides themeConfig.successColor,
        LocalSuggestionBoxColors provides SuggestionBoxColors(scheme.primary.copy(alpha = 0.1f))
    ) {
        // MaterialTheme sits inside the provider, so Material components and the FeedbackKit
        // locals see the same scheme.
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
