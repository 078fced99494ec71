/*
 * Holds the state of a feedback screen with three variants (uninstall, inactivity, onboarding) and
 * turns the user's choices into one text message sent through AppticsCore. On creation it fills
 * every title, placeholder, button label and option list from string resources, then asks remote
 * config for overrides that replace only the values it supplies. The feedbackType field selects
 * which variant's strings the getters return and which header the message gets. Submission is a
 * small state machine: a press with ticked options but no text first shows an error, a second
 * press may open a confirmation dialog, and only then is the message built and sent.
 */
package com.calvodex.uem.feedbackkit.ui.uninstall

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel

import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.zoho.apptics.feedback.AppticsFeedback

import org.json.JSONArray

class FeedbackViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Alias for the AppticsCore object; both remote config reads and feedback sends go through it.
     */
    private val appticsFunctions = AppticsCore

    /**
     * Free text typed by the user; submission only looks at whether it is blank and at its trimmed
     * form.
     */
    var otherText by mutableStateOf("")
        private set

    /**
     * Ticked option labels. Toggling uses Set plus and minus, which keep insertion order, so
     * bullets in the sent message follow the order the options were ticked.
     */
    var selectedOptions by mutableStateOf(setOf<String>())
        private set

    var uninstallTitle by mutableStateOf("")
        private set

    var inactiveTitle by mutableStateOf("")
        private set

    var uninstallPlaceholder by mutableStateOf("")
        private set

    var inactivePlaceholder by mutableStateOf("")
        private set

    var uninstallSubmitButton by mutableStateOf("")
        private set

    var inactiveSubmitButton by mutableStateOf("")
        private set

    /**
     * Default seven uninstall reasons; remote config replaces them only when its array has at
     * least one non-blank entry.
     */
    var UninstallfeedbackOptions by mutableStateOf(listOf<String>())
        private set

    var InactiveFeedbackOptions by mutableStateOf(listOf<String>())
        private set

    var onboardingTitle by mutableStateOf("")
        private set

    var onboardingPlaceholder by mutableStateOf("")
        private set

    var onboardingSubmitButton by mutableStateOf("")
        private set

    var OnboardingFeedbackOptions by mutableStateOf(listOf<String>())
        private set

    var isSubmitting by mutableStateOf(false)
        private set

    /**
     * Set on the first press with options ticked but no text; cleared as soon as non-blank text is
     * typed, or by clearSelection.
     */
    var showTextBoxError by mutableStateOf(false)
        private set

    /**
     * Marks that the user has already been warned once about missing text; while true,
     * getSubmitButtonText returns the submit-anyway label and the next press goes past the
     * warning.
     */
    var submitAttemptedWithoutText by mutableStateOf(false)
        private set

    // Alert dialog state
    var showDetailAlertDialog by mutableStateOf(false)
        private set

    /**
     * Comes only from the enabled flag of the remote detailAlertDialog object; it stays false when
     * that object is absent, so the dialog step is skipped.
     */
    var showDetailAlertEnabled by mutableStateOf(false)
        private set

    var alertDialogTitle by mutableStateOf("")
        private set

    var alertDialogMessage by mutableStateOf("")
        private set

    var alertDialogSubmitButton by mutableStateOf("")
        private set

    var alertDialogProvideFeedbackButton by mutableStateOf("")
        private set

    /**
     * Read at call time by each getter and by buildFeedbackMessage, so changing it switches the
     * whole screen's text without reloading anything.
     */
    var feedbackType by mutableStateOf(FeedbackScreenType.UNINSTALL_FEEDBACK)

    /**
     * Defaults are set before the remote fetch so the screen has complete text even if the
     * callback never delivers a value or supplies only some keys.
     */
    init {
        initializeDefaults()
        fetchRemoteConfigValue()
    }

    private fun initializeDefaults() {
        val app = getApplication<Application>()
        uninstallTitle = app.getString(R.string.uninstall_feedback_title)
        inactiveTitle = app.getString(R.string.inactive_feedback_title)
        uninstallPlaceholder = app.getString(R.string.feedback_default_placeholder)
        inactivePlaceholder = app.getString(R.string.feedback_default_placeholder)
        uninstallSubmitButton = app.getString(R.string.feedback_default_send_button)
        inactiveSubmitButton = app.getString(R.string.feedback_default_send_button)
        UninstallfeedbackOptions = listOf(
            app.getString(R.string.uninstall_option_1), 
            app.getString(R.string.uninstall_option_2),
            app.getString(R.string.uninstall_option_3),
            app.getString(R.string.uninstall_option_4),
            app.getString(R.string.uninstall_option_5),
            app.getString(R.string.uninstall_option_6),
            app.getString(R.string.uninstall_option_7))
        InactiveFeedbackOptions = listOf(
            app.getString(R.string.inactive_option_1), 
            app.getString(R.string.inactive_option_2),
            app.getString(R.string.inactive_option_3),
            app.getString(R.string.inactive_option_4),
            app.getString(R.string.inactive_option_5),
            app.getString(R.string.inactive_option_6))
        onboardingTitle = app.getString(R.string.onboarding_feedback_title)
        onboardingPlaceholder = app.getString(R.string.feedback_default_placeholder)
        onboardingSubmitButton = app.getString(R.string.feedback_default_send_button)
        OnboardingFeedbackOptions = listOf(
            app.getString(R.string.onboarding_option_1), 
            app.getString(R.string.onboarding_option_2),
            app.getString(R.string.onboarding_option_3),
            app.getString(R.string.onboarding_option_4),
            app.getString(R.string.onboarding_option_5),
            app.getString(R.string.onboarding_option_6))

        // Initialize alert dialog defaults
        alertDialogTitle = app.getString(R.string.feedback_alert_dialog_title)
        alertDialogMessage = app.getString(R.string.feedback_alert_dialog_message)
        alertDialogSubmitButton = app.getString(R.string.feedback_alert_dialog_submit)
        alertDialogProvideFeedbackButton = app.getString(R.string.feedback_alert_dialog_provide_feedback)
    }

    /**
     * Looks up one remote config entry whose name comes from a string resource and, if the
     * callback gets a non-null object, overwrites fields from it. Each nested section (general,
     * inactivity, onboarding) uses the same inner keys for title, placeholder, button and options.
     * A missing key falls back to the resource default, not to the current value.
     */
    private fun fetchRemoteConfigValue() {
        val app = getApplication<Application>()
        appticsFunctions.getRemoteConfigValue(
            app.getString(R.string
                .config_feedback_screen)
        ) { value ->
            if (value != null){
                value.optJSONObject(app.getString(R.string.config_general_feedback))?.let { feedbackobj->
                    uninstallTitle = feedbackobj.optString(app.getString(R.string
                        .config_title_text_key), app.getString(
                        R.string
                            .uninstall_feedback_title))
                    uninstallPlaceholder = feedbackobj.optString(app.getString(R.string
                        .config_placeholder_text_key), app.getString(
                        R.string
                            .feedback_default_placeholder))
                    uninstallSubmitButton = feedbackobj.optString(app.getString(R.string
                        .config_send_button_title_key), app.getString(R.string.feedback_default_send_button))
                    feedbackobj.optJSONArray(app.getString(R.string
                        .config_feedback_options_key))?.let {
                        val parsed = it.toStringList()
                        // An array that exists but yields only blank strings leaves the defaults
                        // in place rather than showing an empty option list.
                        if (parsed.isNotEmpty()) UninstallfeedbackOptions = parsed
                    }

                }
                value.optJSONObject(app.getString(R.string
                    .config_inactivity_feedback))?.let { feedbackobj->
                    inactiveTitle = feedbackobj.optString(app.getString(R.string
                        .config_title_text_key), app.getString(
                        R.string
                            .inactive_feedback_title))
                    inactivePlaceholder = feedbackobj.optString(app.getString(R.string
                        .config_placeholder_text_key), app.getString(
                        R.string
                            .feedback_default_placeholder))
                    inactiveSubmitButton = feedbackobj.optString(app.getString(R.string
                        .config_send_button_title_key), app.getString(R.string.feedback_default_send_button))
                    feedbackobj.optJSONArray(app.getString(R.string
                        .config_feedback_options_key))?.let {
                        val parsed = it.toStringList()
                        if (parsed.isNotEmpty()) InactiveFeedbackOptions = parsed
                    }
                }
                value.optJSONObject(app.getString(R.string
                    .config_onboarding_feedback))?.let { feedbackobj->
                    onboardingTitle = feedbackobj.optString(app.getString(R.string
                        .config_title_text_key), app.getString(
                        R.string
                            .onboarding_feedback_title))
                    onboardingPlaceholder = feedbackobj.optString(app.getString(R.string
                        .config_placeholder_text_key), app.getString(
                        R.string
                            .feedback_default_placeholder))
                    onboardingSubmitButton = feedbackobj.optString(app.getString(R.string
                        .config_send_button_title_key), app.getString(R.string.feedback_default_send_button))
                    feedbackobj.optJSONArray(app.getString(R.string
                        .config_feedback_options_key))?.let {
                        val parsed = it.toStringList()
                        if (parsed.isNotEmpty()) OnboardingFeedbackOptions = parsed
                    }
                }
                // Flat keys at the top level are applied after the nested sections, so they win
                // for uninstall and inactivity. If only the uninstall title key is present,
                // inactiveTitle is still reset to its resource default, undoing any title from the
                // inactivity section.
                if (value.has(app.getString(R.string.config_uninstall_title_key)) ||
                    value.has(app.getString(R.string.config_inactive_title_key))) {
                    uninstallTitle = value.optString(app.getString(R.string
                        .config_uninstall_title_key), app.getString(
                        R.string
                            .uninstall_feedback_title))
                    inactiveTitle = value.optString(app.getString(R.string
                        .config_inactive_title_key), app.getString(
                        R.string
                            .inactive_feedback_title))
                    value.optJSONArray(app.getString(R.string
                        .config_uninstall_options_key))?.let {
                        val parsed = it.toStringList()
                        if (parsed.isNotEmpty()) UninstallfeedbackOptions = parsed
                    }
                    value.optJSONArray(app.getString(R.string
                        .config_inactive_options_key))?.let {
                        val parsed = it.toStringList()
                        if (parsed.isNotEmpty()) InactiveFeedbackOptions = parsed
                    }
                }

                // Parse alert dialog configuration
                value.optJSONObject("detailAlertDialog")?.let { alertConfig ->
                    showDetailAlertEnabled = alertConfig.optBoolean("enabled", false)
                    alertDialogMessage = alertConfig.optString("message", app.getString(
                        R.string
                            .feedback_alert_dialog_message))
                    alertDialogSubmitButton = alertConfig.optString("submitButton", app.getString(
                        R.string
                            .feedback_alert_dialog_submit))
                    alertDialogProvideFeedbackButton = alertConfig.optString("provideFeedbackButton", app.getString(
                        R.string
                            .feedback_alert_dialog_provide_feedback))
                    alertDialogTitle = alertConfig.optString("title", app.getString(
                        R.string
                            .feedback_alert_dialog_title))
                }
            }
        }
    }

    /**
     * Keeps non-blank entries in index order; for example ["A", "", "  ", "B"] becomes ["A", "B"].
     */
    private fun JSONArray.toStringList(): List<String> = (0 until length())
        .mapNotNull { index -> optString(index).takeIf { it.isNotBlank() } }


    fun updateOtherText(text: String) {
        otherText = text
        // Typing non-blank text undoes the warning, so the button label returns to the normal send
        // text. Deleting that text later leaves the flags cleared, so the next press warns again.
        if (text.isNotBlank()) {
            showTextBoxError = false
            submitAttemptedWithoutText = false
        }
    }

    fun toggleOption(option: String) {
        selectedOptions = if (selectedOptions.contains(option)) {
            selectedOptions - option
        } else {
            selectedOptions + option
        }
    }

    /**
     * True when at least one option is ticked or the text is non-blank, and no send is in
     * progress.
     */
    fun isSubmitEnabled(): Boolean {
        return (selectedOptions.isNotEmpty() || otherText.isNotBlank()) && !isSubmitting
    }

    /**
     * Example: with option A ticked and no text, the first press sets the error and returns; the
     * second press opens the dialog if remote config enabled it, otherwise it sends. With
     * non-blank text, the first press sends straight away. onResult is called only when a send is
     * attempted, not on the early returns.
     */
    fun submitFeedback(onResult: (Boolean) -> Unit) {
        if (!isSubmitEnabled()) return

        // Check if textbox is empty and checkbox(es) are selected
        if (selectedOptions.isNotEmpty() && otherText.isBlank() && !submitAttemptedWithoutText) {
            showTextBoxError = true
            submitAttemptedWithoutText = true
            return
        }

        // If submit anyway clicked and showDetailAlert is enabled and dialog not already showing, show dialog
        if (submitAttemptedWithoutText && otherText.isBlank() && showDetailAlertEnabled && !showDetailAlertDialog) {
            showDetailAlertDialog = true
            return
        }

        // Otherwise proceed with normal submission
        performSubmit(onResult)
    }

    /**
     * Sends without rechecking isSubmitEnabled or the text; the dialog's confirm button is the
     * only gate here.
     */
    fun confirmSubmitFromDialog(onResult: (Boolean) -> Unit) {
        showDetailAlertDialog = false
        performSubmit(onResult)
    }

    fun dismissAlertDialogForMoreFeedback() {
        showDetailAlertDialog = false
    }

    /**
     * sendFeedback is called synchronously. Success is reported when it returns without throwing,
     * and any Exception is reported as false. isSubmitting is cleared in finally either way.
     */
    private fun performSubmit(onResult: (Boolean) -> Unit) {
        isSubmitting = true

        val combinedFeedback = buildFeedbackMessage()

        try {
            appticsFunctions.sendFeedback(combinedFeedback, AppticsFeedback.Type.FEEDBACK, false)
            onResult(true)
        } catch (e: Exception) {
            e.printStackTrace()
            onResult(false)
        } finally {
            isSubmitting = false
        }
    }

    /**
     * Example for the uninstall type with options A then B and text " slow ": header line, blank
     * line, the selected-issues label, "• A", "• B", a blank separator, the additional-feedback
     * label, then "slow".
     */
    private fun buildFeedbackMessage(): String {
        val feedbackBuilder = StringBuilder()
        val application = getApplication<Application>()

        feedbackBuilder.appendLine(when (feedbackType) {
            FeedbackScreenType.INACTIVITY_FEEDBACK -> "Inactive Feedback:"
            FeedbackScreenType.ONBOARDING_FEEDBACK -> "Onboarding Feedback:"
            FeedbackScreenType.UNINSTALL_FEEDBACK -> "Uninstall Feedback:"
        })
        feedbackBuilder.appendLine()

        if (selectedOptions.isNotEmpty()) {
            feedbackBuilder.appendLine(application.getString(R.string.feedback_selected_issues))
            selectedOptions.forEach { option ->
                feedbackBuilder.appendLine("• $option")
            }
        }

        if (otherText.isNotBlank()) {
            if (selectedOptions.isNotEmpty()) {
                // The blank separator is added only when both sections appear, so a text-only
                // message has just the header spacing before its label.
                feedbackBuilder.appendLine()
            }
            feedbackBuilder.appendLine(application.getString(R.string.feedback_additional_feedback))
            feedbackBuilder.appendLine(otherText.trim())
        }

        return feedbackBuilder.toString().ifBlank { getApplication<Application>().getString(R.string
            .feedback_no_feedback_provided) }
    }

    /**
     * Resets everything the user can change plus the submit and dialog flags, but keeps
     * feedbackType and all config-derived text.
     */
    fun clearSelection() {
        selectedOptions = emptySet()
        otherText = ""
        isSubmitting = false
        showTextBoxError = false
        submitAttemptedWithoutText = false
        showDetailAlertDialog = false
    }

    /**
     * Each getter maps feedbackType to one of three parallel fields. These when expressions are
     * exhaustive, so a new screen type needs a branch in all four getters and in
     * buildFeedbackMessage.
     */
    fun getPlaceholderText(): String {
        return when (feedbackType) {
            FeedbackScreenType.INACTIVITY_FEEDBACK -> inactivePlaceholder
            FeedbackScreenType.ONBOARDING_FEEDBACK -> onboardingPlaceholder
            FeedbackScreenType.UNINSTALL_FEEDBACK -> uninstallPlaceholder
        }
    }

    /**
     * After the first warning, the label is the same submit-anyway resource for all three types,
     * overriding any remotely configured button text.
     */
    fun getSubmitButtonText(): String {
        if (submitAttemptedWithoutText) {
            return getApplication<Application>().getString(R.string
                .feedback_submit_anyway)
        }
        return when (feedbackType) {
            FeedbackScreenType.INACTIVITY_FEEDBACK -> inactiveSubmitButton
            FeedbackScreenType.ONBOARDING_FEEDBACK -> onboardingSubmitButton
            FeedbackScreenType.UNINSTALL_FEEDBACK -> uninstallSubmitButton
        }
    }

    fun getTitle(): String {
        return when (feedbackType) {
            FeedbackScreenType.INACTIVITY_FEEDBACK -> inactiveTitle
            FeedbackScreenType.ONBOARDING_FEEDBACK -> onboardingTitle
            FeedbackScreenType.UNINSTALL_FEEDBACK -> uninstallTitle
        }
    }

    fun getOptionsForFeedbackType(): List<String> {
        return when (feedbackType) {
            FeedbackScreenType.INACTIVITY_FEEDBACK -> InactiveFeedbackOptions
            FeedbackScreenType.ONBOARDING_FEEDBACK -> OnboardingFeedbackOptions
            FeedbackScreenType.UNINSTALL_FEEDBACK -> UninstallfeedbackOptions
        }
    }
}
