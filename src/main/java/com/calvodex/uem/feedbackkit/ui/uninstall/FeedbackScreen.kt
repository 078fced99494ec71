/*
 * Renders a scrollable feedback form whose content comes from a FeedbackViewModel: a title, one
 * checkbox row per option, a free-text field, a submit area and an optional detail dialog. User
 * input goes to the view model through toggleOption and updateOtherText. The view model's flags
 * showTextBoxError and showDetailAlertDialog drive a shake of the text field, error-colored
 * borders and the dialog. A local isSubmitted flag, set by SubmitSuccessContent or the dialog's
 * dismiss button, crossfades the submit area and starts a timed call to onDismiss. Everything is
 * drawn inside FeedbackKitTheme with the configured theme and dark mode off.
 */
package com.calvodex.uem.feedbackkit.ui.uninstall

import android.app.Application
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.theme.FeedbackKitTheme
import com.calvodex.uem.feedbackkit.theme.LocalFeedbackKitColorScheme
import kotlinx.coroutines.delay

/**
 * Feedback collection screen for the given feedback type.
 * Dismisses itself two seconds after the feedback has been submitted.
 */
@Composable
fun FeedbackScreen(
    onDismiss: () -> Unit = {},
    type: FeedbackScreenType = FeedbackScreenType.UNINSTALL_FEEDBACK
) {
        val context = LocalContext.current
        val application = context.applicationContext as Application
        // The factory is rebuilt on every recomposition. viewModel() only uses it when no instance
        // exists yet for the current ViewModelStoreOwner, so the same view model is kept across
        // recompositions.
        val factory = UninstallFeedbackViewModelFactory(application)
        val viewModel: FeedbackViewModel = viewModel(factory = factory)

        // This is assigned on every recomposition, before getTitle and getOptionsForFeedbackType
        // are read below, so the view model always sees the latest type argument.
        viewModel.feedbackType = type

        // This flag lives in this composition rather than in the view model. It starts as false
        // whenever FeedbackScreen enters composition.
        var isSubmitted by remember { mutableStateOf(false) }
        val textFieldFocusRequester = remember { FocusRequester() }

        // The effect is keyed on isSubmitted, so it restarts when the flag changes. Only the true
        // case waits 2000 ms and then calls onDismiss. If the screen leaves composition during the
        // wait, the coroutine is cancelled and onDismiss is not called.
        LaunchedEffect(isSubmitted) {
            if (isSubmitted) {
                delay(2000)
                onDismiss()
            }
        }

        // This holds the text field's horizontal offset in pixels, applied below through
        // graphicsLayer translationX so the layout itself does not move.
        val shakeOffset = remember { Animatable(0f) }
        // The effect restarts each time showTextBoxError changes, and only a change to true plays
        // the shake. The offset swings -10, 10, -8, 8, -5, 5, -2 at 50 ms steps and lands on 0 at
        // 400 ms, so the field ends where it began. A second error while the flag stays true does
        // not replay the shake, because the key has not changed.
        LaunchedEffect(viewModel.showTextBoxError) {
            if (viewModel.showTextBoxError) {
                shakeOffset.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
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
        }

        FeedbackKitTheme(
            config = FeedbackKit.themeConfig,
            darkTheme = false
        ) {
            // This is read inside the FeedbackKitTheme content. Every color below comes from this
            // scheme except the fixed error color.
            val colors = LocalFeedbackKitColorScheme.current

            Column(
                modifier = Modifier
                    .background(colors.surface)
                    .fillMaxSize()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Toolbar with back button
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The back button calls onDismiss at once, whether or not feedback was
                    // submitted.
                    IconButton(onClick = onDismiss) {
                        BackIcon(colors = colors)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // The title depends on the feedbackType assigned above.
                Text(
                    text = viewModel.getTitle(),
                    color = colors.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Checkbox options
                viewModel.getOptionsForFeedbackType().forEach { option ->
                    val isChecked = viewModel.selectedOptions.contains(option)
                    // The whole row is the toggle target and carries Role.Checkbox, so a tap
                    // anywhere on the row or its label calls toggleOption once.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = isChecked,
                                onValueChange = { viewModel.toggleOption(option) },
                                role = Role.Checkbox
                            )
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onCheckedChange is null, so the checkbox only displays isChecked and
                        // does not handle taps itself. A second handler would toggle the option
                        // twice per tap.
                        Checkbox(
                            checked = isChecked,
                            onCheckedChange = null,
                            colors = CheckboxDefaults.colors(
                                checkedColor = colors.primary,
                                uncheckedColor = colors.onSurfaceVariant
                            )
                        )
                        Text(
                            text = option,
                            modifier = Modifier.padding(start = 4.dp),
                            color = colors.onSurface
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // This fixed color is not taken from the theme scheme. The border and the
                // placeholder share it whenever showTextBoxError is true.
                val errorColor = Color(0xFFD32F2F)

                // "Other" text input field with shake animation
                OutlinedTextField(
                    value = viewModel.otherText,
                    onValueChange = { viewModel.updateOtherText(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp)
                        .focusRequester(textFieldFocusRequester)
                        .graphicsLayer { translationX = shakeOffset.value },
                    placeholder = {
                        OtherTextPlaceholder(
                            viewModel = viewModel,
                            errorColor = errorColor,
                            colors = colors
                        )
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colors.onSurface,
                        unfocusedTextColor = colors.onSurface,
                        focusedBorderColor = if (viewModel.showTextBoxError) errorColor else colors.primary,
                        unfocusedBorderColor = if (viewModel.showTextBoxError) errorColor else colors.outline
                    )
                )

                // After this gap, Crossfade switches SubmitSuccessContent between its unsubmitted
                // and submitted states over 450 ms. During the fade both states are composed, each
                // with its own submitted value. onSubmitted sets isSubmitted, which also starts
                // the 2-second dismissal.
                Spacer(modifier = Modifier.height(24.dp))

                // Submit button and success messages with smooth transitions
                Crossfade(
                    targetState = isSubmitted,
                    animationSpec = tween(durationMillis = 450),
                    label = "submitSuccess"
                ) { submitted ->
                    SubmitSuccessContent(
                        viewModel = viewModel,
                        colors = colors,
                        isSubmitted = submitted,
                        onSubmitted = { isSubmitted = true }
                    )
                }
            }

            // The dialog stays visible only while the view model reports showDetailAlertDialog as
            // true.
            if (viewModel.showDetailAlertDialog) {

                // This local shadows the onDismiss parameter. Tapping outside the dialog or
                // pressing back therefore calls only dismissAlertDialogForMoreFeedback and does
                // not leave the screen. remember(viewModel) keeps one lambda instance until the
                // view model instance changes.
                val onDismiss = remember(viewModel) {
                    {
                        viewModel.dismissAlertDialogForMoreFeedback()
                    }
                }

                // The confirm button receives the text field's focusRequester. The dismiss button
                // receives isSubmitted and a callback that sets it to true. If that callback runs,
                // it starts the same crossfade and timed dismissal as a normal submission.
                AlertDialog(
                    onDismissRequest = onDismiss,
                    title = { DetailTitle(viewModel, colors) },
                    text = { DetailText(viewModel, colors) },
                    confirmButton = {
                        DetailConfirmButton(viewModel, textFieldFocusRequester, colors)
                    },
                    dismissButton = {
                        DetailDismissButton(viewModel, isSubmitted, colors) { isSubmitted = true }
                    },
                    containerColor = colors.surface,
                    textContentColor = colors.onSurface
                )
            }
        }
}
