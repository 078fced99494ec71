/*
 * Defines the Compose Color values for a light colour scheme and a dark colour scheme, plus a seed
 * colour. Every value is a 32-bit ARGB literal with alpha 0xFF, so all of them are fully opaque.
 * Each on* value is meant to be drawn over the role it names, for example onPrimary text on a
 * primary background. The JvmName annotation makes Java callers see these top-level properties as
 * static members of ColorKt.
 */
@file:JvmName("ColorKt")

package com.calvodex.uem.uisdk.theme

import androidx.compose.ui.graphics.Color

/**
 * Light scheme. Its primary and surfaceTint hold the same value, and that value is also the dark
 * scheme's inversePrimary.
 */
val md_theme_light_primary = Color(0xFF0058CB)
val md_theme_light_onPrimary = Color(0xFFffffff)
val md_theme_light_primaryContainer = Color(0xFFD7E2FF)
val md_theme_light_onPrimaryContainer = Color(0xFF001945)
val md_theme_light_secondary = Color(0xFF575E71)
val md_theme_light_onSecondary = Color(0xFFffffff)
val md_theme_light_secondaryContainer = Color(0xFFDCE2F9)
val md_theme_light_onSecondaryContainer = Color(
    0xFF141B2C
)
val md_theme_light_tertiary = Color(0xFF395BA9)
val md_theme_light_onTertiary = Color(0xFFffffff)
val md_theme_light_tertiaryContainer = Color(
    0xFFDAE2FF
)
val md_theme_light_onTertiaryContainer = Color(
    0xFF001946
)
val md_theme_light_error = Color(
    0xFFba1a1a
)
val md_theme_light_errorContainer = Color(
    0xFFffdad6
)
val md_theme_light_onError = Color(0xFFffffff)
val md_theme_light_onErrorContainer = Color(
    0xFF410002
)
val md_theme_light_background = Color(
    0xFFfefbff
)
val md_theme_light_onBackground = Color(
    0xFF1b1b1f
)
val md_theme_light_surface = Color(0xFFfefbff)
val md_theme_light_onSurface = Color(0xFF1b1b1f)
val md_theme_light_surfaceVariant = Color(
    0xFFE1E2EC
)
val md_theme_light_onSurfaceVariant = Color(
    0xFF44464F
)
val md_theme_light_outline = Color(0xFF757780)
val md_theme_light_inverseOnSurface = Color(
    0xFFf2f0f4
)
val md_theme_light_inverseSurface = Color(
    0xFF303034
)
val md_theme_light_inversePrimary = Color(
    0xFFB0C6FF
)
/**
 * Shadow and scrim are opaque black in both schemes.
 */
val md_theme_light_shadow = Color(0xFF000000)
val md_theme_light_surfaceTint = Color(
    0xFF0058CB
)
val md_theme_light_outlineVariant = Color(
    0xFFC5C6D0
)
val md_theme_light_scrim = Color(0xFF000000)
/**
 * Dark scheme. Its primary and surfaceTint both equal the light scheme's inversePrimary, so the
 * two schemes swap these roles.
 */
val md_theme_dark_primary = Color(0xFFB0C6FF)
val md_theme_dark_onPrimary = Color(0xFF002D6F)
val md_theme_dark_primaryContainer = Color(
    0xFF00429C
)
val md_theme_dark_onPrimaryContainer = Color(
    0xFFD7E2FF
)
val md_theme_dark_secondary = Color(
    0xFFC0C6DC
)
val md_theme_dark_onSecondary = Color(0xFF293042)
val md_theme_dark_secondaryContainer = Color(
    0xFF404659
)
val md_theme_dark_onSecondaryContainer = Color(
    0xFFDCE2F9
)
val md_theme_dark_tertiary = Color(0xFFB1C5FF)
val md_theme_dark_onTertiary = Color(0xFF002C71)
val md_theme_dark_tertiaryContainer = Color(
    0xFF1C438F
)
val md_theme_dark_onTertiaryContainer = Color(
    0xFFDAE2FF
)
val md_theme_dark_error = Color(0xFFffb4ab)
val md_theme_dark_errorContainer = Color(
    0xFF93000a
)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(
    0xFFffdad6
)
/**
 * In the dark scheme, background, surface and inverseOnSurface share one value. In the light
 * scheme, background and surface share one value too.
 */
val md_theme_dark_background = Color(
    0xFF1b1b1f
)
val md_theme_dark_onBackground = Color(
    0xFFE3E2E6
)
val md_theme_dark_surface = Color(0xFF1b1b1f)
val md_theme_dark_onSurface = Color(0xFFE3E2E6)
val md_theme_dark_surfaceVariant = Color(
    0xFF44464F
)
val md_theme_dark_onSurfaceVariant = Color(
    0xFFC5C6D0
)
val md_theme_dark_outline = Color(0xFF8F9099)
val md_theme_dark_inverseOnSurface = Color(
    0xFF1b1b1f
)
val md_theme_dark_inverseSurface = Color(
    0xFFE3E2E6
)
val md_theme_dark_inversePrimary = Color(
    0xFF0058CB
)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(
    0xFFB0C6FF
)
val md_theme_dark_outlineVariant = Color(
    0xFF44464F
)
val md_theme_dark_scrim = Color(0xFF000000)
/**
 * The seed is not referenced by either scheme in these files.
 */
val seed = Color(0xFF016FFD)
