/*
 * Holds the session feedback screen's state as Compose state and picks each displayed string by
 * SessionFeedbackType. As the user types, updateFeedbackText stores the text and, for
 * NEED_MORE_FEATURES only, asks ActionTFIDFMatcher for a matching action. A match sets a
 * suggestion, and once acknowledgeSuggestion is called the right button switches to its
 * submit-anyway text. submitFeedback prefixes the stored text with a fixed header per type and
 * sends it through AppticsCore on the IO dispatcher. Creating the model calls
 * FeedbackKit.loadNeedMoreSuggestions.
 */
package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.calvodex.uem.feedbackkit.util.ActionTFIDFMatcher
import com.zoho.apptics.feedback.AppticsFeedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SessionFeedbackViewModel(application: Application) : AndroidViewModel(application) {
    private val context = application
    private val appticsFunctions = AppticsCore

    /**
     * Written only by updateFeedbackText; submitFeedback reads it at the moment of sending.
     */
    var feedbackText by mutableStateOf("")
        private set

    /**
     * Null whenever the type is not NEED_MORE_FEATURES, the text is shorter than three characters,
     * or no action matched.
     */
    var suggestionText by mutableStateOf<String?>(null)
        private set

    var hasMatchedAction by mutableStateOf(false)
        private set

    /**
     * The right button shows the submit-anyway text only when both this flag and hasMatchedAction
     * are true.
     */
    var hasSeenSuggestion by mutableStateOf(false)
        private set
    
    // Rage Tap Checkbox State
    var isRageTapDisableChecked by mutableStateOf(false)
        private set

    init {
        FeedbackKit.loadNeedMoreSuggestions()
    }

    fun toggleRageTapDisable(checked: Boolean) {
        isRageTapDisableChecked = checked
    }

    fun getRageTapCheckboxText(): String {
        return context.getString(R.string.rage_tap_disable_checkbox)
    }

    /**
     * updateFeedbackText clears this flag again when the suggestion text changes or disappears, so
     * each new suggestion must be acknowledged anew.
     */
    fun acknowledgeSuggestion() {
        hasSeenSuggestion = true
    }

    fun getTitle(sessionType: SessionFeedbackType): String {
        return when (sessionType) {
            SessionFeedbackType.SUCCESSFUL_SESSION -> context.getString(R.string.session_feedback_positive_title)
            SessionFeedbackType.NEED_MORE_FEATURES -> context.getString(R.string.session_feedback_need_more_title)
            SessionFeedbackType.ABANDON_SESSION -> context.getString(R.string.session_feedback_negative_title)
        }
    }

    fun getDescription(sessionType: SessionFeedbackType): String {
        return when (sessionType) {
            SessionFeedbackType.SUCCESSFUL_SESSION -> context.getString(R.string.session_feedback_positive_description)
            SessionFeedbackType.NEED_MORE_FEATURES -> context.getString(R.string.session_feedback_need_more_description)
            SessionFeedbackType.ABANDON_SESSION -> context.getString(R.string.session_feedback_negative_description)
        }
    }

    /**
     * Only NEED_MORE_FEATURES has its own placeholder; the other two types share the generic one.
     */
    fun getPlaceholder(sessionType: SessionFeedbackType): String {
        return when (sessionType) {
            SessionFeedbackType.NEED_MORE_FEATURES -> context.getString(R.string.session_feedback_placeholder_need_more)
            else -> context.getString(R.string.session_feedback_placeholder)
        }
    }

    fun getLeftButtonText(sessionType: SessionFeedbackType, isRageTap: Boolean = false): String {
        // The checkbox changes the label only when the caller also passes isRageTap true; with the
        // default false, the checkbox state is ignored and the type-based text is used.
        if (isRageTap && isRageTapDisableChecked) {
            return context.getString(R.string.feedback_never_show_again)
        }
        return when (sessionType) {
            SessionFeedbackType.SUCCESSFUL_SESSION -> context.getString(R.string.session_feedback_button_left_success)
            SessionFeedbackType.NEED_MORE_FEATURES -> context.getString(R.string.session_feedback_button_left_need_more)
            SessionFeedbackType.ABANDON_SESSION -> context.getString(R.string.session_feedback_button_left_abandon)
        }
    }

    fun getRightButtonText(sessionType: SessionFeedbackType): String {
        return when (sessionType) {
            SessionFeedbackType.SUCCESSFUL_SESSION -> context.getString(R.string.session_feedback_button_right_success)
            SessionFeedbackType.NEED_MORE_FEATURES -> {
                // For example, typing a text that matches an action sets hasMatchedAction, and
                // calling acknowledgeSuggestion then sets hasSeenSuggestion, which turns this
                // label into the submit-anyway text.
                if (hasMatchedAction && hasSeenSuggestion) {
                    context.getString(R.string.feedback_submit_anyway)
                } else {
                    context.getString(R.string.session_feedback_button_right_need_more)
                }
            }
            SessionFeedbackType.ABANDON_SESSION -> context.getString(R.string.session_feedback_button_right_abandon)
        }
    }

    fun getFeedbackType(sessionType: SessionFeedbackType): AppticsFeedback.Type {
        return when (sessionType) {
            // Abandon (rage tap) sessions are sent as BUG and every other type as FEEDBACK; this
            // mapping is independent of the header text.
            SessionFeedbackType.ABANDON_SESSION -> AppticsFeedback.Type.BUG
            else -> AppticsFeedback.Type.FEEDBACK
        }
    }

    fun updateFeedbackText(text: String, sessionType: SessionFeedbackType) {
        feedbackText = text
        // Any shorter text, or any other session type, falls to the else branch and clears all
        // suggestion state. For example, "ab" gives a null suggestion even for NEED_MORE_FEATURES.
        if (sessionType == SessionFeedbackType.NEED_MORE_FEATURES && text.length >= 3) {
            val match = ActionTFIDFMatcher.findMatch(text)
            if (match != null) {
                val newSuggestion = ActionTFIDFMatcher.buildSuggestionText(match)

                // Only reset the acknowledgement state if the message actually changed
                if (suggestionText != newSuggestion) {
                    hasSeenSuggestion = false
                }
                suggestionText = newSuggestion
                hasMatchedAction = true
            } else {
                // With no match, all three flags are cleared together, so a stale suggestion never
                // stays on screen.
                suggestionText = null
                hasMatchedAction = false
                hasSeenSuggestion = false
            }
        } else {
            suggestionText = null
            hasMatchedAction = false
            hasSeenSuggestion = false
        }
    }

    fun submitFeedback(sessionType: SessionFeedbackType, logs: Boolean = false) {
        // The headers are fixed literals rather than string resources, so they stay the same
        // whatever the device language.
        val header = when (sessionType) {
            SessionFeedbackType.SUCCESSFUL_SESSION -> "Successful Session:"
            SessionFeedbackType.NEED_MORE_FEATURES -> "Need More Features:"
            SessionFeedbackType.ABANDON_SESSION -> "Rage Tap Session:"
        }
        // The text is read here, before the coroutine starts, so edits made after this call do not
        // change what is sent. For example, this produces "Need More Features:\nadd export".
        val finalContent = "$header\n$feedbackText"
        // Runs in viewModelScope, which is cancelled when the model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            appticsFunctions.sendFeedback(finalContent, getFeedbackType(sessionType), logs)
        }
    }
}
