package com.calvodex.uem.uisdk.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Contains default values used by Segmented Buttons */
object SegmentedButtonsDefaults {
    /**
     * Shared duration in milliseconds for the item colour transitions.
     */
    internal const val ITEM_ANIMATION_MILLIS = 100
    /**
     * Default width for the outlines and dividers.
     */
    internal val outlineThickness = 1.dp
    /**
     * Minimum height of a segmented button row; 48dp matches the common touch target size.
     */
    internal val minimumHeight = 48.dp

    /**
     * Creates a [SegmentedButtonColors] with the default colors from [MaterialTheme]
     *
     * @param selectedTextColor the color used for text in selected buttons
     * @param selectedIconColor the color used for icons in selected buttons
     * @param unselectedTextColor the color used for text in unselected buttons
     * @param unselectedIconColor the color used for icons in unselected buttons
     * @param outlineColor the color used for segmented button outlines and dividers
     */
    @Composable
    fun colors(
        selectedTextColor: Color = MaterialTheme.colorScheme.primary,
        selectedIconColor: Color = MaterialTheme.colorScheme.primary,
        unselectedTextColor: Color = MaterialTheme.colorScheme.onSurface,
        unselectedIconColor: Color = MaterialTheme.colorScheme.onSurface,
        indicatorColor: Color = MaterialTheme.colorScheme.secondaryContainer,
        outlineColor: Color = MaterialTheme.colorScheme.outlineVariant
    ): SegmentedButtonColors = SegmentedButtonColors(
        selectedTextColor = selectedTextColor,
        selectedIconColor = selectedIconColor,
        unselectedTextColor = unselectedTextColor,
        unselectedIconColor = unselectedIconColor,
        indicatorColor = indicatorColor,
        outlineColor = outlineColor
    )
}
