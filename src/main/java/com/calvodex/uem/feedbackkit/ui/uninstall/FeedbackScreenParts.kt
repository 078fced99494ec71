/*
 * Shared pieces of the feedback screens. They include the enum of screen types, a factory that
 * builds FeedbackViewModel, and small composables for the back icon, the placeholder, the submit
 * area and the details dialog. The composables read texts and enabled states from the view model.
 * The submit and dialog buttons report success to onSubmitted only when the view model's callback
 * says the feedback was sent.
 */
package com.calvodex.uem.feedbackkit.ui.uninstall

import android.app.Application
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.theme.LocalSuccessColor
import com.calvodex.uem.feedbackkit.ui.rating.SuccessMessage

/**
 * Which feedback screen FeedbackActivity shows; each has its own title, options and header.
 */
enum class FeedbackScreenType {
    UNINSTALL_FEEDBACK,
    INACTIVITY_FEEDBACK,
    ONBOARDING_FEEDBACK
}

/**
 * Builds only FeedbackViewModel. Because isAssignableFrom is used, asking for a supertype also
 * yields one. Any other class throws.
 */
internal class UninstallFeedbackViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FeedbackViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FeedbackViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

@Composable
internal fun BackIcon(colors: ColorScheme) {
    // The auto-mirrored arrow flips in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.feedback_back),
        tint = colors.onSurface
    )
}

@Composable
internal fun OtherTextPlaceholder(viewModel: FeedbackViewModel, errorColor: Color, colors: ColorScheme) {
    // Drawn in errorColor while the view model flags the text box.
    Text(
        text = viewModel.getPlaceholderText(),
        color = if (viewModel.showTextBoxError) errorColor else colors.onSurfaceVariant
    )
}

/**
 * The submit button, or the thank-you line once the feedback was sent.
 */
@Composable
internal fun SubmitSuccessContent(
    viewModel: FeedbackViewModel,
    colors: ColorScheme,
    isSubmitted: Boolean,
    onSubmitted: () -> Unit = {}
) {
    // The thank-you row is shared with the rating sheet and tinted with the theme's success
    // colour.
    if (isSubmitted) {
        SuccessMessage(LocalSuccessColor.current)
    } else {
        // The button does not change isSubmitted itself. onSubmitted runs only when submitFeedback
        // reports sent = true, and the caller then updates the flag.
        Button(
            onClick = { viewModel.submitFeedback { sent -> if (sent) onSubmitted() } },
            enabled = viewModel.isSubmitEnabled(),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary)
        ) {
            Text(text = viewModel.getSubmitButtonText())
        }
    }
}

@Composable
internal fun DetailTitle(viewModel: FeedbackViewModel, colors: ColorScheme) {
    Text(text = viewModel.alertDialogTitle, color = colors.onSurface, fontWeight = FontWeight.SemiBold)
}

@Composable
internal fun DetailText(viewModel: FeedbackViewModel, colors: ColorScheme) {
    Text(text = viewModel.alertDialogMessage, color = colors.onSurfaceVariant)
}

/**
 * Closes the dialog and puts the cursor in the text field so the user can add details.
 */
@Composable
internal fun DetailConfirmButton(viewModel: FeedbackViewModel, focusRequester: FocusRequester, colors: ColorScheme) {
    // The dialog is closed before focus is requested, so the cursor lands in the text field once
    // the dialog is gone.
    TextButton(onClick = {
        viewModel.dismissAlertDialogForMoreFeedback()
        focusRequester.requestFocus()
    }) {
        Text(text = viewModel.alertDialogProvideFeedbackButton, color = colors.primary)
    }
}

/**
 * Sends the feedback without details.
 */
@Composable
internal fun DetailDismissButton(
    viewModel: FeedbackViewModel,
    isSubmitted: Boolean,
    colors: ColorScheme,
    onSubmitted: () -> Unit = {}
) {
    // Disabled once submitted, so this button cannot send the feedback a second time. onSubmitted
    // runs only on a successful send.
    TextButton(
        onClick = { viewModel.confirmSubmitFromDialog { sent -> if (sent) onSubmitted() } },
        enabled = !isSubmitted
    ) {
        Text(text = viewModel.alertDialogSubmitButton, color = colors.onSurfaceVariant)
    }
}
