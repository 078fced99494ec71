/*
 * Renders the body of the session feedback sheet from state that the caller owns, and adds no
 * remembered state of its own. Text edits go to `viewModel.updateFeedbackText`, and the title,
 * description and checkbox label are read back from the view model for the given
 * `SessionFeedbackType`. The two `MutableState` flags, `showError` and `isSubmitted`, are shared
 * with the placeholder and crossfade children, so a write from any of them re-renders this
 * content. The two `Animatable` offsets are driven elsewhere and only read here to slide the text
 * field and the suggestion box sideways. The caller, a buttons composable and the view model
 * exchange data through these inputs.
 */
package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.calvodex.uem.feedbackkit.theme.SuggestionBoxColors
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * Session feedback bottom sheet's body. Lays out the title, description, the feedback
 * text field (with shake/error-border support), the optional suggestion box and
 * rage-tap toggle, and the action row, which cross-fades into a submitted state once
 * `isSubmitted` flips.
 */
@Suppress("LongParameterList")
@Composable
internal fun ColumnScope.SessionFeedbackSheetContent(
    viewModel: SessionFeedbackViewModel,
    isAbandonSession: SessionFeedbackType,
    colorScheme: ColorScheme,
    shakeOffset: Animatable<Float, AnimationVector1D>,
    errorColor: Color,
    feedback: String,
    suggestionText: String?,
    suggestionShakeOffset: Animatable<Float, AnimationVector1D>,
    suggestionBoxColors: SuggestionBoxColors,
    isRageTapTriggered: Boolean,
    showError: MutableState<Boolean>,
    isSubmitted: MutableState<Boolean>,
    onNeverShowAgain: () -> Unit,
    application: Application,
    onDismiss: () -> Unit,
    coroutineScope: CoroutineScope,
    hasMatchedAction: Boolean,
    hasSeenSuggestion: Boolean
) {
    // Title
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and description both come from the view model and are keyed on the same
        // feedback type, so switching the type swaps all the copy together.
        Text(
            text = viewModel.getTitle(isAbandonSession),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            color = colorScheme.onSurface
        )

        // Sets a fixed 16dp gap between the title and the description. The text field adds its own
        // 16dp top padding further down.
        Spacer(modifier = Modifier.height(16.dp))

        // Description
        Text(
            text = viewModel.getDescription(isAbandonSession),
            color = colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        // Text field with shake offset
        OutlinedTextField(
            value = feedback,
            onValueChange = {
                viewModel.updateFeedbackText(it, isAbandonSession)
                if (showError.value) showError.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .offset { IntOffset(x = shakeOffset.value.roundToInt(), y = 0) },
            placeholder = {
                SessionFeedbackSheetPlaceholder(
                    viewModel = viewModel,
                    isAbandonSession = isAbandonSession,
                    errorColor = errorColor,
                    colorScheme = colorScheme,
                    showError = showError
                )
            },
            isError = showError.value,
            maxLines = 5,
            minLines = 3,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colorScheme.onSurface,
                unfocusedTextColor = colorScheme.onSurface,
                focusedBorderColor = if (showError.value)
                    errorColor else colorScheme.primary,
                unfocusedBorderColor = if (showError.value)
                    errorColor else colorScheme.outline,
                errorBorderColor = errorColor
            )
        )

        // Suggestion box, shown only for the feature-request flow when a suggestion exists
        if (isAbandonSession == SessionFeedbackType.NEED_MORE_FEATURES && suggestionText != null) {
            // Inside this branch the compiler has smart-cast `suggestionText` to non-null, which
            // lets the `Text` below take it directly. An empty string still passes the null check
            // and produces an empty padded box.
            Spacer(modifier = Modifier.height(8.dp))
            // The offset comes before the background and padding in the modifier chain, so the
            // coloured rounded box and its text move together during a shake. Placing the offset
            // after the background would move only the inner content. The lambda form of `offset`
            // reads the animated value during placement, so each animation frame repositions the
            // box without recomposing it. For example, a value of 7.6f rounds to an 8px shift.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(x = suggestionShakeOffset.value.roundToInt(), y = 0) }
                    .background(
                        color = suggestionBoxColors.background,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The suggestion text uses the primary colour over the theme's suggestion
                // background, which sets it apart from the user's own input.
                Text(
                    text = suggestionText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colorScheme.primary
                )
            }
        }

        // ── Rage-tap disable checkbox (only when a rage tap was triggered) ──
        if (isRageTapTriggered) {
            // Like the suggestion box, this row only appears conditionally, and its 8dp spacer
            // sits inside the condition. Hiding the row removes its gap as well.
            Spacer(modifier = Modifier.height(8.dp))
            // The whole row is the toggle target and reports itself to accessibility services as a
            // checkbox. `clip` comes before `toggleable` so the press ripple follows the 10dp
            // rounded corners instead of a square edge. Each tap calls `toggleRageTapDisable` with
            // the negated current value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .toggleable(
                        value = viewModel.isRageTapDisableChecked,
                        onValueChange = viewModel::toggleRageTapDisable,
                        role = Role.Checkbox
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // `onCheckedChange = null` makes the checkbox display-only and leaves clicks to
                // the row's `toggleable`. Without it, a tap on the box itself would also be
                // handled by the checkbox.
                Checkbox(
                    checked = viewModel.isRageTapDisableChecked,
                    onCheckedChange = null,
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorScheme.primary,
                        uncheckedColor = colorScheme.outline,
                        checkmarkColor = colorScheme.onPrimary
                    )
                )
                // Sets the 10dp gap between the checkbox and its label. The row's horizontal
                // padding keeps both away from the clipped edges.
                Spacer(modifier = Modifier.width(10.dp))
                // The label is fetched from the view model without a feedback type, so it is the
                // same in every flow that shows this row.
                Text(
                    text = viewModel.getRageTapCheckboxText(),
                    style = MaterialTheme.typography.bodySmall,
                    color = colorScheme.onSurfaceVariant
                )
            }
        }

        // Buttons row — cross-fades into the submitted state once `isSubmitted` flips.
        Spacer(modifier = Modifier.height(16.dp))
        // Hosts the action area and applies 16dp side insets.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(26.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fades over 450ms between the pre-submit content (false) and the submitted content
            // (true). The child receives the same `isSubmitted`, `showError` and both shake
            // offsets, so it can drive the validation shake and the switch to the submitted state
            // from within the lambda.
            Crossfade(
                targetState = isSubmitted.value,
                animationSpec = tween(durationMillis = 450),
                label = "submitSuccess"
            ) { submitted ->
                SessionFeedbackSheetCrossfadeContent(
                    submitted = submitted,
                    colorScheme = colorScheme,
                    isRageTapTriggered = isRageTapTriggered,
                    viewModel = viewModel,
                    onNeverShowAgain = onNeverShowAgain,
                    application = application,
                    onDismiss = onDismiss,
                    feedback = feedback,
                    coroutineScope = coroutineScope,
                    shakeOffset = shakeOffset,
                    isAbandonSession = isAbandonSession,
                    hasMatchedAction = hasMatchedAction,
                    hasSeenSuggestion = hasSeenSuggestion,
                    suggestionShakeOffset = suggestionShakeOffset,
                    showError = showError,
                    isSubmitted = isSubmitted
                )
            }
        }
        // Sets the bottom gap below the action row. Together with the column's 8dp padding, it
        // keeps the buttons off the sheet edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
