package com.calvodex.uem.uisdk.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Represents the colors used by segmented buttons
 *
 * @property selectedTextColor the color used for text in selected buttons
 * @property selectedIconColor the color used for icons in selected buttons
 * @property unselectedTextColor the color used for text in unselected buttons
 * @property unselectedIconColor the color used for icons in unselected buttons
 * @property outlineColor the color used for segmented button outlines and dividers
 */
@Immutable
data class SegmentedButtonColors(
    val selectedTextColor: Color,
    val selectedIconColor: Color,
    val unselectedTextColor: Color,
    val unselectedIconColor: Color,
    val indicatorColor: Color,
    val outlineColor: Color,
) {
    /**
     * Animates between the selected and unselected text colours over ITEM_ANIMATION_MILLIS, so a
     * selection change fades instead of jumping.
     */
    @Composable
    internal fun textColor(selected: Boolean): State<Color> {
        return animateColorAsState(
            targetValue = if (selected) selectedTextColor else unselectedTextColor,
            animationSpec = tween(SegmentedButtonsDefaults.ITEM_ANIMATION_MILLIS),
            label = "SegmentedButtonsTextColor",
        )
    }

    /**
     * Matches the text colour animation timing so that the icon and the label change together.
     */
    @Composable
    fun iconColor(selected: Boolean): State<Color> {
        return animateColorAsState(
            targetValue = if (selected) selectedIconColor else unselectedIconColor,
            animationSpec = tween(SegmentedButtonsDefaults.ITEM_ANIMATION_MILLIS),
            label = "SegmentedButtonsIconColor",
        )
    }

    /**
     * A vertical bar that fills the row height; its width is the outline thickness, so it lines up
     * with the button outlines by default.
     */
    @Composable
    fun SegmentedDivider(
        modifier: Modifier = Modifier,
        thickness: Dp = SegmentedButtonsDefaults.outlineThickness,
        color: Color = outlineColor,
    ) {
        Box(
            modifier = modifier
                .fillMaxHeight()
                .width(thickness)
                .background(color)
        )
    }
}
