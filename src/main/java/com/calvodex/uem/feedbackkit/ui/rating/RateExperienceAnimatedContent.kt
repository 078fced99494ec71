/*
 * Renders the body of a rating feedback form: a subtitle chosen by the selected rating, a
 * checklist of options from the view model, a free-text field and a submit area. Rating, selected
 * options and typed text are read from and written back to RatingFeedbackViewModel. The caller
 * owns two shared MutableState flags: isTextFieldFocused, which this code writes on focus changes
 * and reads to size the text field, and isSubmitted, which drives the crossfade and is passed on
 * to SubmitSuccessContent. Instances are called like a composable function.
 */
package com.calvodex.uem.feedbackkit.ui.rating

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

// Content of the rating sheet's animated section: option checklist, free-text feedback and submit area.
internal class RateExperienceAnimatedContent(
  private val viewModel: RatingFeedbackViewModel,
  private val scheme: ColorScheme,
  private val focusRequester: FocusRequester,
  private val isTextFieldFocused: MutableState<Boolean>,
  private val isSubmitted: MutableState<Boolean>,
  private val onRatingSubmitted: (Int) -> Unit,
  private val coroutineScope: CoroutineScope,
  private val onDismiss: () -> Unit,
) {
  /**
   * Composable entry point; the AnimatedVisibilityScope argument is accepted but not read here.
   */
  @Composable
  operator fun invoke(
    it: AnimatedVisibilityScope,
  ) {
    // The spring-based size animation smooths height changes, such as the option list changing or
    // the text field growing on focus.
    Column(modifier = Modifier.fillMaxWidth().animateContentSize(animationSpec = spring<IntSize>(dampingRatio = 0.7f, stiffness = 300f)), horizontalAlignment = Alignment.Start) {
      // Ratings of 4 and above get the positive subtitle, so 4 or 5 is positive and 3 or below is
      // negative.
      Text(text = if (viewModel.selectedRating >= 4) viewModel.getPositiveSubTitle() else viewModel.getNegativeSubTitle(), fontSize = 16.sp, color = scheme.onSurface, modifier = Modifier.align(Alignment.Start))
      Spacer(modifier = Modifier.height(8.dp))
      for(option in viewModel.getOptionsForCurrentRating()) {
        // Selected rows fade to full opacity and unselected rows sit at 0.85. Each loop iteration
        // creates its own animation state.
        val optionAlpha by animateFloatAsState(targetValue = if (option in viewModel.selectedOptions) 1f else 0.85f, label = "optionAlpha")
        // The whole row is the click target. Toggling goes through viewModel.toggleOption, and the
        // checked state is read back from selectedOptions.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).toggleable(value = option in viewModel.selectedOptions, onValueChange = { viewModel.toggleOption(option) }).graphicsLayer { alpha = optionAlpha }) {
          // With onCheckedChange set to null the checkbox only displays state, so a tap is handled
          // once by the row's toggleable.
          Checkbox(checked = option in viewModel.selectedOptions, onCheckedChange = null, modifier = Modifier.scale(0.85f), colors = CheckboxDefaults.colors(checkedColor = scheme.primary, uncheckedColor = scheme.onSurfaceVariant))
          Spacer(modifier = Modifier.width(8.dp))
          Text(text = option, color = scheme.onSurface)
        }
      }
      Spacer(modifier = Modifier.height(8.dp))
      Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        val othersFeedback = viewModel.othersFeedback
        // Focus changes write the shared flag. That flag then resizes the field below and can be
        // seen by the caller.
        val modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).onFocusChanged { focusState ->
          isTextFieldFocused.value = focusState.isFocused
        }
        // A focused field shows 5 to 10 lines and an unfocused one 3 to 6. Each edit is forwarded
        // to updateOthersFeedback, and the displayed value comes back from the view model.
        OutlinedTextField(value = othersFeedback, onValueChange = viewModel::updateOthersFeedback, modifier = modifier, label = {
          OthersFeedbackLabel(scheme = scheme)
        }, placeholder = {
          OthersFeedbackPlaceholder(viewModel = viewModel, scheme = scheme)
        }, maxLines = if (isTextFieldFocused.value) 10 else 6, minLines = if (isTextFieldFocused.value) 5 else 3, colors = OutlinedTextFieldDefaults.colors(focusedTextColor = scheme.onSurface, unfocusedTextColor = scheme.onSurface, focusedBorderColor = scheme.primary, unfocusedBorderColor = scheme.outline, focusedLabelColor = scheme.primary))
      }
      Spacer(modifier = Modifier.height(24.dp))
      // Crossfades over 450 ms whenever isSubmitted flips. The flag and callbacks are handed to
      // SubmitSuccessContent, which can change it.
      Crossfade(targetState = isSubmitted.value, animationSpec = tween(durationMillis = 450), label = "submitSuccess") { submitted ->
        SubmitSuccessContent(submitted = submitted, scheme = scheme, viewModel = viewModel, onRatingSubmitted = onRatingSubmitted, coroutineScope = coroutineScope, onDismiss = onDismiss, isSubmitted = isSubmitted)
      }
    }
    // This spacer sits outside the animated column, so it is not part of the size animation.
    Spacer(modifier = Modifier.height(16.dp))
  }
}
