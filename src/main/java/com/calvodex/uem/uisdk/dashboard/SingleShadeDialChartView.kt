/*
 * Draws one tappable summary row: a coloured circular badge showing the model's chartValue, the
 * model's content text, and a trailing arrow. The model's ringColor picks the badge colour, and
 * totalValue and identifier are not read here. Tapping anywhere on the card hands the same model
 * instance back through onClick, so one handler can serve many rows and tell them apart by their
 * data. The preview stacks four rows that differ only in badge colour.
 */
package com.calvodex.uem.uisdk.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calvodex.uem.uisdk.R

@Composable
fun SingleShadeDialChartView(
    data: SingleShadeDialChartModel,
    modifier: Modifier = Modifier,
    onClick: (SingleShadeDialChartModel) -> Unit
) {

    // The outer Surface always fills the width and gets a fresh Modifier, so a caller's modifier
    // lands on the inner Row instead. That means it affects layout and padding inside the card,
    // not the card's shape, colour or click area.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = colorResource(R.color.text_primary_light),
        onClick = { onClick(data) }
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .size(4.dp)
            )
            // ringColor must be a colour resource id, because it is resolved through colorResource
            // rather than used as a Color value.
            Surface(
                color = colorResource(data.ringColor),
                shape = CircleShape,
                shadowElevation = 2.dp,
            ) {
                // The padding sits outside the minimum size, so the badge is at least 17 + 2 × 6 =
                // 29dp across. A one-digit value such as 1 still gets a near-round circle, while
                // longer numbers widen it.
                Text(
                    text = data.chartValue.toString(),
                    modifier = Modifier
                        .padding(6.dp)
                        .defaultMinSize(17.dp, 17.dp)
                        .align(Alignment.CenterVertically),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(
                modifier = Modifier
                    .size(10.dp)
            )
            // The weight gives this text all the width left after the badge, spacers and icon.
            // Long content therefore wraps inside that space and does not push the arrow off the
            // row.
            Text(
                text = data.content,
                modifier = Modifier
                    .weight(1f)
            )

            Spacer(
                modifier = Modifier
                    .size(10.dp)
            )
            // The auto-mirrored arrow flips to point left in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "Click to expand"
            )
        }
    }
}

/**
 * Each preview row uses the same values and an empty click handler, so the only visible difference
 * is the badge colour.
 */
@Preview
@Composable
fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SingleShadeDialChartView(
            data = SingleShadeDialChartModel(
                ringColor = R.color.color_primary,
                totalValue = 10,
                chartValue = 1,
                content = "Scan Summary",
                identifier = 309,
            )
        ) {}

        SingleShadeDialChartView(
            data = SingleShadeDialChartModel(
                ringColor = R.color.red,
                totalValue = 10,
                chartValue = 1,
                content = "Scan Summary",
                identifier = 309,
            )
        ) {}

        SingleShadeDialChartView(
            data = SingleShadeDialChartModel(
                ringColor = R.color.horizontal_progressBar_green,
                totalValue = 10,
                chartValue = 1,
                content = "Scan Summary",
                identifier = 309,
            )
        ) {}

        SingleShadeDialChartView(
            data = SingleShadeDialChartModel(
                ringColor = R.color.warning_yellow,
                totalValue = 10,
                chartValue = 1,
                content = "Scan Summary",
                identifier = 309,
            )
        ) {}
    }
}
