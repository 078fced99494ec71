/*
 * SegmentedButtons draws a bordered Surface and lays out its content with a SubcomposeLayout. Each
 * child gets an equal share of the width and the height of the tallest child, never less than the
 * default minimum, and thin dividers are composed in a separate slot and placed on the boundaries
 * between neighbours. SegmentedButtonItem is built to be such a child: a tab-role selectable box
 * whose background fades toward the indicator color when selected. It tints an optional icon and
 * label through LocalContentColor. The preview composes three labelled items that compare a shared
 * index with their own position.
 */
package com.calvodex.uem.uisdk.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SegmentedButtons(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(50),
    colors: SegmentedButtonColors = SegmentedButtonsDefaults.colors(),
    outlineThickness: Dp = SegmentedButtonsDefaults.outlineThickness,
    stroke: BorderStroke = BorderStroke(outlineThickness, colors.outlineColor),
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier.defaultMinSize(minHeight = SegmentedButtonsDefaults.minimumHeight),
        shape = shape,
        border = stroke
    ) {
        // The measure policy is rebuilt only when content, outlineThickness or colors change,
        // because those are the values captured inside the lambda.
        val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
            content, outlineThickness, colors
        ) {
            { constraints ->
                // Calculate width for each button
                val maxWidth = constraints.maxWidth
                val buttons =
                    subcompose(ButtonSlots.Buttons, content)
                val buttonCount = buttons.size
                // With no children this is -1, and repeat(-1) composes no dividers, so an empty
                // group lays out as blank space.
                val spacingCount = buttons.size - 1
                val spacingPx = outlineThickness.roundToPx()
                // Integer division leaves any remainder unused at the right edge. For example,
                // 301px shared by 3 buttons gives 100px each, with 1px left empty. The zero check
                // avoids dividing by zero when there are no children.
                val buttonWidth = if (buttonCount > 0) (maxWidth) / buttonCount else 0

                // Calculate max height for all the children.
                var maxHeight = SegmentedButtonsDefaults.minimumHeight.roundToPx()
                // Each child reports its max intrinsic height at the shared width, and the largest
                // value wins. Every button is then measured with exactly that height, so all
                // segments line up and fill the Surface.
                buttons.forEach { button ->
                    maxHeight = maxOf(button.maxIntrinsicHeight(buttonWidth), maxHeight)
                }

                // Measuring the buttons
                val buttonPlaceables = buttons.map {
                    it.measure(
                        constraints.copy(
                            minWidth = buttonWidth,
                            maxWidth = buttonWidth,
                            maxHeight = maxHeight,
                            minHeight = maxHeight
                        )
                    )
                }

                // Measuring the dividers
                val divider = subcompose(ButtonSlots.Divider) {
                    repeat(spacingCount) { colors.SegmentedDivider() }
                }
                // Dividers are inset by the outline thickness at the top and bottom so they do not
                // run into the border. For example, a 48px row with a 1px outline gives 46px
                // dividers placed at y = 1.
                val dividerHeight = maxHeight - spacingPx * 2
                val spacingPlaceables = divider.map {
                    it.measure(
                        constraints.copy(
                            minWidth = spacingPx,
                            maxWidth = spacingPx,
                            minHeight = dividerHeight,
                            maxHeight = dividerHeight
                        )
                    )
                }

                // The layout always takes the full maxWidth, even when the equal shares sum to
                // slightly less.
                layout(maxWidth, maxHeight) {
                    var x = 0
                    // Placing buttons and dividers in the layout.
                    buttonPlaceables.forEachIndexed { index, placeable ->
                        if (index < spacingPlaceables.size) {
                            // Divider i sits at the right edge of button i, which is the left edge
                            // of button i+1. With 100px buttons, the dividers land at x = 100 and
                            // x = 200. The last button has no divider after it, because there is
                            // one divider fewer than buttons.
                            val xPosition = x + buttonWidth
                            spacingPlaceables[index].placeRelative(xPosition, spacingPx)
                        }
                        placeable.placeRelative(x, 0)
                        x += buttonWidth
                    }
                }
            }
        }
        // fillMaxWidth makes the constraints passed to the policy span the Surface's width, which
        // is the width split among the buttons.
        SubcomposeLayout(modifier = Modifier.fillMaxWidth(), measurePolicy)
    }
}

@Composable
@CustomNotation
fun SegmentedButtonItem(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    colors: SegmentedButtonColors = SegmentedButtonsDefaults.colors(),
    style: TextStyle = MaterialTheme.typography.labelLarge,
) {

    // The background alpha animates over 100ms between 0 and the indicator color's own alpha.
    // Unselected items therefore show a transparent background, and selected ones reach the
    // configured opacity.
    val alpha by animateFloatAsState(
        targetValue = if (selected) colors.indicatorColor.alpha else 0f,
        animationSpec = tween(durationMillis = 100),
        label = "SegmentedButton"
    )


    // fillMaxSize takes the exact segment size fixed by the parent's measurement. selectable with
    // Role.Tab exposes the selected state and click to accessibility. The background is applied
    // before padding, so the color also covers the 12dp inset.
    Box(
        modifier = modifier
            .fillMaxSize()
            .selectable(
                selected = selected,
                role = Role.Tab,
                onClick = onClick
            )
            .background(color = colors.indicatorColor.copy(alpha = alpha))
            .padding(12.dp),
        contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let {
                // The icon color follows the selection state. Providing it as LocalContentColor
                // lets icon content that reads the local color pick it up.
                val color by colors.iconColor(selected)
                // The icon is hidden from accessibility when a selected label already describes the item
                Box(
                    modifier = if (label != null && selected) {
                        Modifier.clearAndSetSemantics {}
                    } else {
                        Modifier
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    CompositionLocalProvider(LocalContentColor provides color) {
                        icon()
                    }
                }
            }

            label?.let {
                // The label color is provided the same way as the icon color, and ProvideTextStyle
                // below applies the given style to any Text inside the label.
                val labelColor by colors.textColor(selected)
                CompositionLocalProvider(LocalContentColor provides labelColor) {
                    ProvideTextStyle(value = style, content = label)
                }
            }
        }
    }
}


@Preview
@Composable
fun Preview() {
    // The items compare this index with their own position to decide which one is shown as
    // selected.
    var selectedButton = remember { 0 }
    SegmentedButtons {
        SegmentedButtonItem(selected = selectedButton == 0,
            onClick = {
                selectedButton = 0
            },
            label = { Text("All") }
        )
        SegmentedButtonItem(selected = selectedButton == 1,
            onClick = {
                selectedButton = 1
            },
            label = { Text("Important") }
        )
        SegmentedButtonItem(selected = selectedButton == 2,
            onClick = {
                selectedButton = 2
            },
            label = { Text("Sent") }
        )
    }
}
