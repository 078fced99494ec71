package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.calvodex.uem.feedbackkit.theme.LocalFeedbackKitColorScheme
import com.calvodex.uem.feedbackkit.theme.LocalSuggestionBoxColors
import kotlinx.coroutines.CoroutineScope

/**
 * ## SessionFeedbackSheetLambda
 *
 * A Composable lambda wrapper for the session feedback [ModalBottomSheet].
 *
 * Captures UI state and configuration parameters required to render the session feedback
 * sheet content.
 *
 * @property showError Reactive state indicating whether to display validation errors.
 * @property bottomSheetState State controller for the bottom sheet.
 * @property onDismiss Callback triggered when the sheet is dismissed.
 * @property viewModel ViewModel managing session feedback state.
 * @property application Application passed on to the sheet content.
 * @property isSubmitted Reactive state indicating submission status.
 * @property coroutineScope Coroutine scope passed on to the sheet content.
 * @property isAbandonSession Type of the session feedback being shown.
 * @property shakeOffset Animatable controlling shake animation for main input.
 * @property feedback User-entered feedback text.
 * @property suggestionText User-entered suggestion text.
 * @property suggestionShakeOffset Animatable controlling shake animation for suggestion input.
 * @property onNeverShowAgain Callback triggered when user selects "never show again".
 * @property isRageTapTriggered Boolean indicating if rage tap condition was detected.
 * @property hasMatchedAction Boolean indicating if a matched action was detected.
 * @property hasSeenSuggestion Boolean tracking if user has seen the suggestion box.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SessionFeedbackSheetLambda(
    private val onDismiss: () -> Unit,
    private val bottomSheetState: SheetState,
    private val viewModel: SessionFeedbackViewModel,
    private val isAbandonSession: SessionFeedbackType,
    private val shakeOffset: Animatable<Float, AnimationVector1D>,
    private val feedback: String,
    private val suggestionText: String?,
    private val suggestionShakeOffset: Animatable<Float, AnimationVector1D>,
    private val isRageTapTriggered: Boolean,
    private val showError: MutableState<Boolean>,
    private val isSubmitted: MutableState<Boolean>,
    private val onNeverShowAgain: () -> Unit,
    private val application: Application,
    private val coroutineScope: CoroutineScope,
    private val hasMatchedAction: Boolean,
    private val hasSeenSuggestion: Boolean
) : @Composable () -> Unit {

    /**
     * Each recomposition reads the captured values as they were when this object was built, except
     * showError and isSubmitted, which are MutableState and update the content when they change.
     */
    @Composable
    override fun invoke() {
        // Both theme values are read here, inside a composable, because CompositionLocal lookups
        // only work during composition and the content receives them as plain arguments.
        val scheme = LocalFeedbackKitColorScheme.current
        val colors = LocalSuggestionBoxColors.current
        // This fixed red is handed to the content as-is and does not follow the theme, so it looks
        // the same in light and dark schemes.
        val color = Color(0xFFE53935)

        // The sheet stays on screen as long as this lambda is composed; dismissal only calls
        // onDismiss, and the caller must stop composing it to remove the sheet.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = bottomSheetState,
            containerColor = scheme.surface
        ) {
            // The content gets onDismiss as well as the sheet, so its own actions close the sheet
            // through the same callback that handles a swipe or scrim tap.
            SessionFeedbackSheetContent(
                viewModel,
                isAbandonSession,
                scheme,
                shakeOffset,
                color,
                feedback,
                suggestionText,
                suggestionShakeOffset,
                colors,
                isRageTapTriggered,
                showError,
                isSubmitted,
                onNeverShowAgain,
                application,
                onDismiss,
                coroutineScope,
                hasMatchedAction,
                hasSeenSuggestion
            )
        }
    }
}
