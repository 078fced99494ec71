/*
 * Composables for the session feedback sheet. SessionFeedbackSheet builds the view model, the two
 * shake animations, the error and submitted flags, and a scope. It passes them, with the view
 * model's text and suggestion state, to SessionFeedbackSheetLambda inside the FeedbackKit theme. A
 * LaunchedEffect on the submitted flag closes the sheet 2000 ms after it turns true. errorShake
 * animates a field's horizontal offset to signal invalid input.
 */
package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.theme.FeedbackKitTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The session feedback sheet (rage tap, need more actions, finished session). It closes two
 * seconds after the feedback is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SessionFeedbackSheet(
    onDismiss: () -> Unit,
    isAbandonSession: SessionFeedbackType,
    isRageTapDetected: Boolean,
    onClickNeverShowLauncher: (() -> Unit)?,
    application: Application
) {
    // The factory needs the Application passed in by the caller.
    val viewModel: SessionFeedbackViewModel = viewModel(factory = SessionFeedbackViewModelFactory(application))
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // One offset per field, both starting at 0. errorShake runs on them to shake the feedback
    // field and the suggestion field separately.
    val shakeOffset = remember { Animatable(0f) }
    val suggestionShakeOffset = remember { Animatable(0f) }
    // When true, the placeholder is drawn in the error colour.
    val showError = remember { mutableStateOf(false) }
    val isSubmitted = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // The effect restarts whenever the flag changes. It waits 2000 ms only when the flag is true.
    // If the sheet leaves composition or the flag changes first, the wait is cancelled and
    // onDismiss is not called.
    LaunchedEffect(isSubmitted.value) {
        if (isSubmitted.value) {
            delay(2000)
            onDismiss()
        }
    }
    FeedbackKitTheme(config = FeedbackKit.themeConfig) {
        // A null never-show callback is replaced with a no-op, so the content can always call it.
        SessionFeedbackSheetLambda(
            onDismiss, sheetState, viewModel, isAbandonSession, shakeOffset, viewModel.feedbackText,
            viewModel.suggestionText, suggestionShakeOffset, isRageTapDetected, showError, isSubmitted,
            onClickNeverShowLauncher ?: {}, application, coroutineScope, viewModel.hasMatchedAction,
            viewModel.hasSeenSuggestion
        ).invoke()
    }
}

@Composable
internal fun SessionFeedbackSheetPlaceholder(
    viewModel: SessionFeedbackViewModel,
    isAbandonSession: SessionFeedbackType,
    errorColor: Color,
    colorScheme: ColorScheme,
    showError: MutableState<Boolean>
) {
    // The view model chooses the placeholder text for the feedback type. Its colour turns to
    // errorColor while showError is true.
    Text(
        text = viewModel.getPlaceholder(isAbandonSession),
        color = if (showError.value) errorColor else colorScheme.onSurfaceVariant
    )
}

@Composable
internal fun SessionFeedbackSheetCrossfadeContent(
    submitted: Boolean,
    colorScheme: ColorScheme,
    isRageTapTriggered: Boolean,
    viewModel: SessionFeedbackViewModel,
    onNeverShowAgain: () -> Unit,
    application: Application,
    onDismiss: () -> Unit,
    feedback: String,
    coroutineScope: CoroutineScope,
    shakeOffset: Animatable<Float, AnimationVector1D>,
    isAbandonSession: SessionFeedbackType,
    hasMatchedAction: Boolean,
    hasSeenSuggestion: Boolean,
    suggestionShakeOffset: Animatable<Float, AnimationVector1D>,
    showError: MutableState<Boolean>,
    isSubmitted: MutableState<Boolean>
) {
    // SessionFeedbackActions returns a lambda, which is invoked with the submitted flag to pick
    // what the action area shows.
    SessionFeedbackActions(
        colorScheme, isRageTapTriggered, viewModel, onNeverShowAgain, application, onDismiss, feedback,
        coroutineScope, shakeOffset, isAbandonSession, hasMatchedAction, hasSeenSuggestion,
        suggestionShakeOffset, showError, isSubmitted
    ).invoke(submitted)
}

@Composable
internal fun LeftButtonLabel(
    viewModel: SessionFeedbackViewModel,
    isAbandonSession: SessionFeedbackType,
    isRageTapTriggered: Boolean
) {
    // maxLines = 1 keeps a long label for the feedback type or the rage tap case from wrapping
    // inside the button.
    Text(text = viewModel.getLeftButtonText(isAbandonSession, isRageTapTriggered), maxLines = 1)
}

/**
 * Shakes the field sideways with a shrinking amplitude and settles at 0 after 400 ms.
 */
internal suspend fun Animatable<Float, AnimationVector1D>.errorShake() {
    // Animates from the current offset to 0 through keyframes 50 ms apart, with alternating sign
    // and amplitudes 10, 8, 5 and 2. Values are interpolated linearly between keyframes, so at 125
    // ms the offset is halfway from 10 to -8, which is 1.
    animateTo(0f, keyframes {
        durationMillis = 400
        -10f at 50
        10f at 100
        -8f at 150
        8f at 200
        -5f at 250
        5f at 300
        -2f at 350
        0f at 400
    })
}
