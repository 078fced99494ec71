/*
 * Renders a full-width, surface-colored card with a header row and a lazily built list beneath it,
 * one dial chart row per model. The header holds the title and time text. Each row gets its model,
 * a bare Modifier and the shared click callback, so a click reports the model that was clicked.
 */
package com.calvodex.uem.uisdk.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calvodex.uem.uisdk.R

@Composable
fun DashboardDialChartCardView(
    cardTitle: String,
    timeString: String,
    dialChartList: List<SingleShadeDialChartModel>,
    modifier: Modifier,
    onItemClick: (SingleShadeDialChartModel) -> Unit
) {

    Card(
        modifier = modifier.fillMaxWidth(),
        colors =  CardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        )
    ) {

        Spacer(modifier = Modifier.size(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // weight(1f) gives the title whatever width remains after the time text is measured,
            // so a long title wraps instead of pushing the time off the card.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp, vertical = 0.dp),
                text = cardTitle
            )

            Text(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                text = timeString
            )

        }

        LazyColumn(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // No key is given, so rows are tracked by list position; an empty list leaves only the
            // header.
            items(dialChartList) {
                // The bare Modifier adds no sizing from this card, and onItemClick is forwarded
                // unchanged.
                SingleShadeDialChartView(it, Modifier, onItemClick)
            }
        }

    }

}

@Preview
@Composable
fun PreviewCardView() {

    // The sample models differ only in ring color, which comes from the SDK's color resources.
    val list: List<SingleShadeDialChartModel> = listOf(
        SingleShadeDialChartModel(
            1, 10, R.color.color_primary, "Scan Summary", 309
        ),
        SingleShadeDialChartModel(
            1, 10, R.color.red, "Scan Summary", 309
        ),
        SingleShadeDialChartModel(
            1, 10, R.color.red, "Scan Summary", 309
        )
    )

    // The empty trailing lambda ignores clicks in the preview.
    DashboardDialChartCardView("Scan Overview", "Jun 25 2025", list, Modifier) {}

}
