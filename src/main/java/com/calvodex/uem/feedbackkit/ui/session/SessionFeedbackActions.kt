/*
 * Renders the bottom action row of a session feedback prompt and turns its two button clicks into
 * view-model calls and state changes. The class captures colors, flags, animatables and mutable
 * state when it is constructed, and invoking it from composition draws either a success message or
 * the row. The left button can turn off rage-tap prompts through FeedbackKit and then dismisses.
 * The right button hands everything to onSubmitClick, which picks at most one outcome per click.
 * Error and submission state live in caller-owned MutableState objects, so changes made here
 * trigger recomposition wherever they are read.
 */
package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.theme.LocalSuccessColor
import com.calvodex.uem.feedbackkit.ui.rating.SuccessMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ══════════════════════════════════════════════════════
// CENTRALIZED ACTIONS & STATE TRANSITIONS
// ══════════════════════════════════════════════════════

internal class SessionFeedbackActions(
    private val colors: androidx.compose.material3.ColorScheme,
    private val isRageTapTriggered: Boolean,
    private val viewModel: SessionFeedbackViewModel,
    private val onNeverShowAgain: (() -> Unit)?,
    private val application: Application,
    private val onDismiss: () -> Unit,
    private val feedback: String,
    private val coroutineScope: CoroutineScope,
    private val shakeOffset: Animatable<Float, AnimationVector1D>,
    private val isAbandonSession: SessionFeedbackType,
    private val hasMatchedAction: Boolean,
    private val hasSeenSuggestion: Boolean,
    private val suggestionShakeOffset: Animatable<Float, AnimationVector1D>,
    private val showErrorState: MutableState<Boolean>,
    private val isSubmittedState: MutableState<Boolean>
) {
    /**
     * Called with invocation syntax like a composable function; once the caller passes true for
     * showSuccess, the buttons are no longer drawn.
     */
    @Composable
    operator fun invoke(showSuccess: Boolean) {
        if (showSuccess) {
            SuccessMessage(LocalSuccessColor.current)
        } else {
            // Both buttons take weight 1f, so they split the width equally with 26dp between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(26.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = {
                        if (isRageTapTriggered && viewModel.isRageTapDisableChecked) {
                            // The disable callback is used only when the caller supplied
                            // onNeverShowAgain, and it runs only through
                            // FeedbackKit.disableRageTapByUser's callback; onDismiss is called
                            // whether or not the rage-tap condition holds.
                            onNeverShowAgain?.let { disable ->
                                FeedbackKit.disableRageTapByUser(application) {
                                    disable()
                                }
                            }
                        }
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.surfaceVariant,
                        contentColor = colors.onSurfaceVariant
                    )
                ) {
                    // The label depends on the feedback type and on whether a rage tap opened the
                    // prompt.
                    LeftButtonLabel(viewModel, isAbandonSession, isRageTapTriggered)
                }

                Button(
                    onClick = {
                        onSubmitClick(
                            feedback, coroutineScope, isAbandonSession, hasMatchedAction, hasSeenSuggestion,
                            viewModel, isRageTapTriggered, onNeverShowAgain, application,
                            showErrorState, shakeOffset, suggestionShakeOffset, isSubmittedState
                        )
                    },
                    modifier = Modifier.weight(1f),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.primary,
                        contentColor = colors.onPrimary
                    )
                ) {
                    // The label is limited to a single line however long the text is.
                    Text(
                        text = viewModel.getRightButtonText(isAbandonSession),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        maxLines = 1,
                        minLines = 1
                    )
                }
            }
        }
    }

    // Blank feedback shakes the input, an unseen suggestion is shaken once, otherwise the feedback is submitted.
    private fun onSubmitClick(
        feedback: String, scope: CoroutineScope, type: SessionFeedbackType,
        hasMatchedAction: Boolean, hasSeenSuggestion: Boolean,
        viewModel: SessionFeedbackViewModel, isRageTapTriggered: Boolean,
        onNeverShowAgain: (() -> Unit)?, application: Application,
        showErrorState: MutableState<Boolean>,
        shakeOffset: Animatable<Float, AnimationVector1D>,
        suggestionShakeOffset: Animatable<Float, AnimationVector1D>,
        isSubmittedState: MutableState<Boolean>
    ) {
        // Branches are checked in order, so blank feedback wins even when a suggestion is pending.
        // A click after submission matches no branch and does nothing.
        when {
            feedback.isBlank() -> {
                // Sets the caller-owned error flag; nothing in this class clears it.
                showErrorState.value = true
                scope.launch { shakeOffset.errorShake() }
            }
            // Only NEED_MORE_FEATURES with a matched action and an unseen suggestion diverts the
            // click here. The click is recorded as an acknowledgement but does not submit.
            type == SessionFeedbackType.NEED_MORE_FEATURES && hasMatchedAction && !hasSeenSuggestion -> {
                viewModel.acknowledgeSuggestion()
                scope.launch {
                    // Four passes of a 400 ms keyframe wiggle, about 1.6 s in total, with the
                    // swing decaying from 10 through 8 and 5 to 2 before returning to 0.
                    repeat(4) {
                        suggestionShakeOffset.animateTo(
                            0f, keyframes {
                                durationMillis = 400
                                -10f at 50
                                10f at 100
                                -8f at 150
                                8f at 200
                                -5f at 250
                                5f at 300
                                -2f at 350
                                0f at 400
                            }
                        )
                    }
                    // A final animateTo(0f) with the default spec leaves the offset at rest after
                    // the repeats.
                    suggestionShakeOffset.animateTo(0f)
                }
            }
            // Guards against double submission, because the flag is set before submitFeedback runs
            // and later clicks stop at this check.
            !isSubmittedState.value -> {
                // Applies the same rage-tap opt-out as the left button before the feedback is
                // submitted.
                if (isRageTapTriggered && viewModel.isRageTapDisableChecked) {
                    onNeverShowAgain?.let { disable ->
                        FeedbackKit.disableRageTapByUser(application) {
                            disable()
                        }
                    }
                }
                // Set before submitFeedback(type) is called, so a second tap arriving while
                // submission is underway matches no branch.
                isSubmittedState.value = true
                viewModel.submitFeedback(type)
            }
        }
    }
}
