/*
 * Shows the details of one APD task with Jetpack Compose. APDDetailScreen collects the view
 * model's UI state, asks the view model to load the task for the given id, and picks one of three
 * views from that state. A loading flag takes precedence over an error, and an error over details;
 * if none of them holds, nothing is drawn. APDDetailContent lays out a header row and six
 * label/value rows through DetailComposableList, all sharing one set of resource colours.
 * DetailItem is a standalone row that shows a title, a right-aligned value and a thin divider
 * below it.
 */
package com.calvodex.uem.patchcore.apd.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.R as UiSdkR
import com.calvodex.uem.uisdk.detailspage.DetailComposableList

@Composable
fun APDDetailScreen(
    taskId: String,
    viewModel: APDDetailViewModel = viewModel()
) {
    // collectAsState subscribes to the view model's state, and each new value recomposes this
    // function. Every branch below reads from that single snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Keying the effect on taskId runs the load once on first composition and again only when
    // taskId changes. Calling loadTaskDetails directly in the body would repeat it on every
    // recomposition, including the ones the load's own state updates cause.
    LaunchedEffect(taskId) {
        viewModel.loadTaskDetails(taskId)
    }

    when {
        // The branches are checked in order, so the spinner wins whenever isLoading is true. For
        // example, isLoading = true with a non-null error still shows only the spinner.
        uiState.isLoading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        }
        uiState.error != null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // uiState is a delegated property, so the null check above does not smart-cast
                // error. The elvis operator supplies an empty fallback instead, and the message is
                // the localized prefix followed by the error text.
                Text(
                    text = stringResource(R.string.pmpcore_apd_error_prefix) + (uiState.error ?: ""),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 16.sp
                )
            }
        }
        uiState.taskDetails != null -> {
            // The !! is needed for the same reason: delegated reads do not smart-cast, even though
            // this branch runs only when taskDetails is non-null.
            APDDetailContent(details = uiState.taskDetails!!)
        }
    }
}

@Composable
private fun APDDetailContent(details: APDTaskDetails) {
    // Colours are resolved once per composition and passed down, so every row shares them. Titles
    // use the hint colour and values use the primary text colour.
    val backgroundColor = colorResource(id = UiSdkR.color.primary_background)
    val textPrimary = colorResource(id = UiSdkR.color.text_primary)
    val dividerColor = colorResource(id = UiSdkR.color.listDivider)
    val cardBackground = colorResource(id = UiSdkR.color.cardBackground)
    val textHintColor = colorResource(id = UiSdkR.color.text_hint_color)

    // rememberScrollState keeps the scroll position across recompositions. Because the padding
    // comes after verticalScroll, it applies inside the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 2.dp)
    ) {
        // Section Header: Task Details
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardBackground)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The explicit fontSize and fontWeight override the matching values in the titleMedium
            // style.
            Text(
                text = stringResource(R.string.pmpcore_apd_task_details),
                modifier = Modifier.padding(vertical = 8.dp),
                color = textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Task name
        DetailComposableList(
            title = stringResource(R.string.pmpcore_apd_task_name),
            value = details.taskName,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )

        // Task Status
        DetailComposableList(
            title = stringResource(R.string.pmpcore_apd_task_status),
            value = details.taskStatus,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )

        // Platform Name
        DetailComposableList(
            title = stringResource(R.string.pmpcore_summary_platform),
            value = details.platformName,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )

        // Created Time
        DetailComposableList(
            title = stringResource(R.string.pmpcore_apd_created_time),
            value = details.createdTime,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )

        // Modified Time
        DetailComposableList(
            title = stringResource(R.string.pmpcore_config_modified_time),
            value = details.modifiedTime,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )

        // Modified By
        DetailComposableList(
            title = stringResource(R.string.pmpcore_apd_modified_by),
            value = details.modifiedBy,
            textPrimaryColor = textPrimary,
            titleColor = textHintColor,
            dividerColor = dividerColor
        )
    }
}

/**
 * Renders one title/value pair in a Row, then draws a divider as a separate sibling. That divider
 * stacks under the row only when the caller lays its children out vertically.
 */
@Composable
fun DetailItem(
    title: String,
    value: String,
    valueColor: Color,
    titleColor: Color,
    dividerColor: Color
) {
    // The background is applied before the padding, so the padded area also takes the app
    // background colour.
    Row(
        modifier = Modifier
            .background(colorResource(id = UiSdkR.color.app_background_default))
            .padding(horizontal = 6.dp, vertical = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = titleColor,
            fontSize = 15.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(3.dp))
        // weight(1f) gives this text all the width left after the title. fillMaxWidth followed by
        // wrapContentWidth(End) then pushes the text to the right edge, and the align call centres
        // it vertically instead of using the Row's Top alignment.
        Text(
            text = value,
            color = valueColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp)
                .fillMaxWidth()
                .wrapContentWidth(align = Alignment.End)
        )
    }
    // At 0.2.dp the divider is thinner than one pixel at common densities.
    HorizontalDivider(
        thickness = 0.2.dp,
        color = dividerColor
    )
}
