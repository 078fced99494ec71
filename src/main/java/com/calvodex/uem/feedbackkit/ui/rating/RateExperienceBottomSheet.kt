/*
 * Composables for the star-rating bottom sheet. RateExperienceBottomSheet gets the view model,
 * remembers focus, submit state and a coroutine scope, and hands them to
 * RateExperienceBottomSheetContent inside the FeedbackKit theme. The helpers below render pieces
 * of that content. SubmitSuccessContent drives submission: it marks the sheet as submitted, sends
 * the rating, reports the selected value, and then dismisses after a delay. SuccessMessage is also
 * reused by the uninstall feedback screen.
 */
package com.calvodex.uem.feedbackkit.ui.rating

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.theme.FeedbackKitTheme
import com.calvodex.uem.feedbackkit.theme.LocalFeedbackKitColorScheme
import com.calvodex.uem.feedbackkit.theme.LocalSuccessColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The star-rating sheet: stars, then options and free text for the chosen rating, then submit.
 * The sheet closes two seconds after the rating is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RateExperienceBottomSheet(onDismiss: () -> Unit, onFeedbackSubmit: (Int) -> Unit?) {
    // The cast assumes the context's application context is an Application. The view model factory
    // needs one.
    val application = LocalContext.current.applicationContext as Application
    // viewModel() keeps the view model across recompositions, so the selected rating and text
    // survive while the sheet is up.
    val viewModel: RatingFeedbackViewModel = viewModel(factory = RatingFeedbackViewModelFactory(application))
    // The sheet opens fully expanded and never stops halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusRequester = remember { FocusRequester() }
    val isTextFieldFocused = remember { mutableStateOf(false) }
    // Remembered only for the life of this composition. A new sheet starts unsubmitted again.
    val isSubmitted = remember { mutableStateOf(false) }
    // Dismissal after submit runs in this scope, so it is cancelled if the sheet leaves
    // composition first.
    val coroutineScope = rememberCoroutineScope()
    FeedbackKitTheme(config = FeedbackKit.themeConfig) {
        val colors = LocalFeedbackKitColorScheme.current
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = colors.surface,
        ) {
            // The content call returns a lambda that is invoked with the sheet's column scope.
            // onFeedbackSubmit is wrapped because its return type is Unit?, while the content
            // expects an (Int) -> Unit.
            RateExperienceBottomSheetContent(
                viewModel, colors, focusRequester, isTextFieldFocused, isSubmitted,
                { onFeedbackSubmit(it) }, coroutineScope, onDismiss
            ).invoke(this)
        }
    }
}

/**
 * Label shown for the free-text "others" field.
 */
@Composable
internal fun OthersFeedbackLabel(scheme: ColorScheme) {
    Text(text = stringResource(R.string.rate_experience_others_label), color = scheme.onSurfaceVariant)
}

@Composable
internal fun OthersFeedbackPlaceholder(viewModel: RatingFeedbackViewModel, scheme: ColorScheme) {
    // The view model chooses the placeholder text.
    Text(text = viewModel.getPlaceholderText(), color = scheme.onSurfaceVariant)
}

/**
 * The submit button, or the thank-you line once the rating was sent.
 */
@Composable
internal fun SubmitSuccessContent(
    submitted: Boolean,
    scheme: ColorScheme,
    viewModel: RatingFeedbackViewModel,
    onRatingSubmitted: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    onDismiss: () -> Unit,
    isSubmitted: MutableState<Boolean>
) {
    // The button writes isSubmitted, but this branch follows the submitted value passed in. The
    // switch to the thank-you line depends on the caller feeding that state back.
    if (submitted) {
        SuccessMessage(LocalSuccessColor.current)
    } else {
        // Order matters. The flag is set first, then the rating is submitted, then the caller
        // receives selectedRating. Only after that is the dismissal scheduled, 2000 ms later.
        Button(
            onClick = {
                isSubmitted.value = true
                viewModel.submitRating()
                onRatingSubmitted(viewModel.selectedRating)
                coroutineScope.launch {
                    delay(2000)
                    onDismiss()
                }
            },
            enabled = viewModel.isSubmitEnabled(),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = scheme.primary, contentColor = scheme.onPrimary)
        ) {
            Text(text = viewModel.getSubmitButtonText())
        }
    }
}

@Composable
internal fun SuccessMessage(color: Color) {
    // A centred row holding a tinted icon and a thank-you text in the success colour.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.rating_success),
            contentDescription = stringResource(R.string.rate_experience_success_icon_description),
            tint = color,
            modifier = Modifier.size(24.dp)
        )
        // An 8 dp gap between the icon and the text.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.rate_experience_thank_you), color = color, fontWeight = FontWeight.SemiBold)
    }
}
