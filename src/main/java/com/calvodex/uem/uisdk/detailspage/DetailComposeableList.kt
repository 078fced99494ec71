/*
 * Renders one detail row with a title label and a selectable value, styled from the SDK's color
 * and dimension resources, followed by an optional thin divider. Callers can override the three
 * colors and hide the divider, but the row background always comes from the primary background
 * resource.
 */
package com.calvodex.uem.uisdk.detailspage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.uem.uisdk.R

@Composable
fun DetailComposableList(modifier: Modifier = Modifier, title: String, value: String,
                         textPrimaryColor: Color = colorResource(R.color.text_primary),
                         titleColor: Color = colorResource(R.color.text_hint_color),
                         dividerColor: Color = colorResource(R.color.listDivider),
                         showDivider: Boolean = true) {
    // The caller's modifier is applied first, so its size or padding sits outside the background
    // and the inner spacing added here.
    Row(
        modifier = modifier
            .background(colorResource(R.color.primary_background))
            .padding(
                horizontal = dimensionResource(id = R.dimen.spacing_small),
                vertical = dimensionResource(id = R.dimen.spacing_normal_type1),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The dimen's numeric value is reused as sp, so a 14dp dimen gives 14.sp. This overrides
        // the bodyMedium font size.
        Text(
            text = title,
            color = titleColor,
            fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_micro))
        )
        // Only the value is wrapped, so the user can select and copy it while the title stays
        // unselectable.
        SelectionContainer {
            // CenterVertically overrides the Row's Top alignment for this text. fillMaxWidth then
            // wrapContentWidth(End) pushes the text to the end edge of its width.
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(id = R.dimen.spacing_small))
                    .fillMaxWidth()
                    .wrapContentWidth(align = Alignment.End),
                color = textPrimaryColor,
                fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    // The divider is emitted after the Row, not inside it, so the caller's layout decides where it
    // is placed.
    if (showDivider) {
        HorizontalDivider(
            color = dividerColor,
            thickness = 0.2.dp
        )
    }
}
