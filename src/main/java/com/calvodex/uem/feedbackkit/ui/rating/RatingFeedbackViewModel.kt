package com.calvodex.uem.feedbackkit.ui.rating

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.zoho.apptics.feedback.AppticsFeedback

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Holds rating-screen state as Compose snapshot state, so the UI recomposes when the rating,
 * options, free text or resolved config change.
 */
class RatingFeedbackViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Remote config lookups and feedback submission go through Apptics.
     */
    private val appticsFunctions = AppticsCore

    // Star rating currently selected; 0 means none.
    var selectedRating by mutableStateOf(0)
        private set

    // Tracks the options picked for the selected rating.
    val selectedOptions = mutableStateListOf<String>()

    // Bundled default option lists
    private var positiveOptions = listOf<String>()

    private var negativeOptions = listOf<String>()

    private var _title by mutableStateOf("")

    private var _negativeSubTitle by mutableStateOf("")

    private var _positiveSubTitle by mutableStateOf("")

    private var remotePositiveOptions = listOf<String>()

    private var remoteNegativeOptions = listOf<String>()

    // Per-rating config from remote (empty = using default mode)
    private var ratingConfigs = mapOf<Int, RatingConfig>()

    /** True once the initial remote config fetch has completed (success or timeout). */
    var isConfigResolved by mutableStateOf(false)
        private set

    /** True when remote config supplied per-rating configs. */
    var hasRemoteConfig by mutableStateOf(false)
        private set


    /**
     * Defaults are loaded before the fetch starts, so getters return bundled text even if the
     * remote callback never arrives.
     */
    init {
        initializeDefaults()
        // Start the timeout in parallel so the screen stops waiting for remote config after it expires.
        viewModelScope.launch {
            delay(RatingFeedbackConstants.CONFIG_TIMEOUT_MS)
            // The guard keeps a late timeout from overwriting a value the fetch callback already
            // set; either path only ever sets the flag to true.
            if (!isConfigResolved) {
                isConfigResolved = true
            }
        }
        FetchRemoteConfigValue()
    }

    // Free-text feedback entered by the user.
    var othersFeedback by mutableStateOf("")
        private set

    private fun FetchRemoteConfigValue() {
        val application = getApplication<Application>()
        appticsFunctions.getRemoteConfigValue("Rating_View_Content") { config ->
            // Try the per-rating config array first: key "Rating"
            val perRatingArray = when {
                // The array is looked up under "values" first, then "rating_configs", then the
                // config itself is tried as a bare array; the first non-null wins.
                config?.optJSONArray("values") != null -> config.optJSONArray("values")
                config?.optJSONArray("rating_configs") != null -> config.optJSONArray("rating_configs")
                (config as Any?) is JSONArray -> (config as Any) as JSONArray
                else -> null
            }

            if (perRatingArray != null) {
                val newConfigs = mutableMapOf<Int, RatingConfig>()
                for (i in 0 until perRatingArray.length()) {
                    val entry = perRatingArray.optJSONObject(i) ?: continue
                    // "Rating" key identifies the entry
                    val ratingValue = entry.optInt("Rating", 0)
                    // Entries without a positive "Rating" are skipped, because rating 0 means no
                    // star is selected.
                    if (ratingValue <= 0) continue
                    val labelsJSONArray = entry.optJSONArray("Labels")
                    val labels = if (labelsJSONArray != null) {
                        List(labelsJSONArray.length()) { j -> labelsJSONArray.optString(j) }
                    } else emptyList()
                    // A later entry with the same rating replaces an earlier one.
                    newConfigs[ratingValue] = RatingConfig(
                        titleText = entry.optString("Title_Text", ""),
                        labels = labels,
                        placeholderText = entry.optString("Placeholder_Text", ""),
                        sendButtonTitle = entry.optString("Send_Button_Title", "Submit")
                    )
                }
                // If the array yields no usable entry, control falls through to the flat keys
                // instead of leaving the per-rating map empty with the flag set.
                if (newConfigs.isNotEmpty()) {
                    ratingConfigs = newConfigs
                    hasRemoteConfig = true
                    isConfigResolved = true
                    return@getRemoteConfigValue
                }
            }

            // Fallback: flat config keys
            val title = config?.optString(
                application.getString(R.string.config_title_key)
            )?.takeIf { it.isNotEmpty() } ?: application.getString(R.string.rating_default_title)
            _title = title

            val badreview = config?.optString(
                application.getString(R.string.config_bad_review_description_key)
            )?.takeIf { it.isNotEmpty() } ?: application.getString(R.string.rating_default_negative_subtitle)
            _negativeSubTitle = badreview

            val goodreview = config?.optString(
                application.getString(R.string.config_good_review_description_key)
            )?.takeIf { it.isNotEmpty() } ?: application.getString(R.string.rating_default_positive_subtitle)
            _positiveSubTitle = goodreview

            // A missing options array keeps the bundled list, while an empty array gives an empty
            // option list.
            remotePositiveOptions = config?.optJSONArray(
                application.getString(R.string.config_positive_options_key)
            )?.let { array ->
                List(array.length()) { index -> array.optString(index) }
            } ?: positiveOptions

            remoteNegativeOptions = config?.optJSONArray(
                application.getString(R.string.config_negative_options_key)
            )?.let { array ->
                List(array.length()) { index -> array.optString(index) }
            } ?: negativeOptions

            // Mark config as resolved (even if defaults were used)
            isConfigResolved = true
        }
    }

    /**
     * Prefill the three static fields and option lists with bundled defaults.
     * At runtime, [getTitle], [getPositiveSubTitle], and [getNegativeSubTitle] return whatever
     * remote config supplied, or fall back to these values.
     */
    private fun initializeDefaults() {
        val app = getApplication<Application>()
        _title = app.getString(R.string.rating_default_title)
        _negativeSubTitle = app.getString(R.string.rating_default_negative_subtitle)
        _positiveSubTitle = app.getString(R.string.rating_default_positive_subtitle)
        positiveOptions = listOf(
            app.getString(R.string.positive_option_1),
            app.getString(R.string.positive_option_2),
            app.getString(R.string.positive_option_3),
            app.getString(R.string.positive_option_4)
        )
        negativeOptions = listOf(
            app.getString(R.string.negative_option_1),
            app.getString(R.string.negative_option_2),
            app.getString(R.string.negative_option_3),
            app.getString(R.string.negative_option_4)
        )
        remotePositiveOptions = positiveOptions
        remoteNegativeOptions = negativeOptions
    }

    // Per-rating remote title when available, otherwise the default title
    fun getTitle(): String {
        // Per-rating text is used only after a star is picked; a rating absent from the map falls
        // back to the default title.
        if (ratingConfigs.isNotEmpty() && selectedRating > 0) {
            return ratingConfigs[selectedRating]?.titleText ?: getDefaultTitle()
        }
        return getDefaultTitle()
    }

    /**
     * With nothing selected the general title shows; 4 and 5 stars show the positive subtitle, 1
     * to 3 the negative one.
     */
    private fun getDefaultTitle(): String = when {
        selectedRating == 0 -> _title
        selectedRating >= 4 -> _positiveSubTitle
        else -> _negativeSubTitle
    }

    fun getPositiveSubTitle(): String = _positiveSubTitle

    fun getNegativeSubTitle(): String = _negativeSubTitle

    /** Returns remote placeholder text if per-rating config is active, otherwise default. */
    fun getPlaceholderText(): String {
        if (ratingConfigs.isNotEmpty() && selectedRating > 0) {
            return ratingConfigs[selectedRating]?.placeholderText
                ?: getApplication<Application>().getString(R.string.rating_default_placeholder)
        }
        return getApplication<Application>().getString(R.string.rating_default_placeholder)
    }

    /** Returns remote submit button title if per-rating config is active, otherwise default. */
    fun getSubmitButtonText(): String {
        if (ratingConfigs.isNotEmpty() && selectedRating > 0) {
            return ratingConfigs[selectedRating]?.sendButtonTitle
                ?: getApplication<Application>().getString(R.string.rating_default_submit)
        }
        return getApplication<Application>().getString(R.string.rating_default_submit)
    }

    fun updateOthersFeedback(feedback: String) {
        othersFeedback = feedback
    }

    // Changing the rating resets the picked options
    fun updateRating(rating: Int) {
        // Options belong to a rating's label set, so they are cleared to avoid carrying labels
        // across a rating change.
        selectedRating = rating
        selectedOptions.clear()
    }

    fun toggleOption(option: String) {
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option)
        } else {
            selectedOptions.add(option)
        }
    }

    /**
     * Submission needs at least one option or non-blank free text.
     */
    fun isSubmitEnabled(): Boolean = selectedOptions.isNotEmpty() || othersFeedback.isNotBlank()

    /**
     * Per-rating remote labels take precedence when a remote config exists for the selected score.
     * Otherwise the UI falls back to the good-rating vs. needs-improvement option sets.
     */
    fun getOptionsForCurrentRating(): List<String> {
        if (ratingConfigs.isNotEmpty() && selectedRating > 0) {
            val config = ratingConfigs[selectedRating]
            // An empty label list for the rating falls back to the flat option sets instead of
            // showing no options.
            if (config != null && config.labels.isNotEmpty()) {
                return config.labels
            }
        }
        // The positive set starts at 4 stars here, while submitRating treats 3 stars as positive;
        // a 3-star rating shows improvement options but is sent as feedback.
        return if (selectedRating >= 4) remotePositiveOptions else remoteNegativeOptions
    }

    fun submitRating() {
        val feedbackMessage = buildFeedbackMessage()
        // Ratings of 1 or 2 are filed as bug reports and 3 to 5 as feedback.
        val fType = if (selectedRating >= 3)
            AppticsFeedback.Type.FEEDBACK
        else
            AppticsFeedback.Type.BUG
        appticsFunctions.sendFeedback(feedbackMessage, fType, false)
    }

    private fun buildFeedbackMessage(): String = buildString {
        val application = getApplication<Application>()
        append(application.getString(R.string.rating_feedback_message, selectedRating))
        appendLine()

        // The options block is written only when an option is picked; free text alone is appended
        // on its own line otherwise.
        if (selectedOptions.isNotEmpty()) {
            appendLine()
            when {
                selectedRating >= 4 -> {
                    append(application.getString(R.string.rating_liked_prefix))
                    appendLine()
                }
                else -> {
                    append(application.getString(R.string.rating_issues_prefix))
                    appendLine()
                }
            }
            // The free-text line comes right after the last option, so it sits at the end of the
            // list, for example "• A", "• B", then "Additional Description: text".
            selectedOptions.forEachIndexed { index, option ->
                if (index == selectedOptions.lastIndex && othersFeedback.isNotBlank()) {
                    append("• $option")
                    appendLine()
                    append("Additional Description: $othersFeedback")
                    appendLine()
                } else {
                    append("• $option") // Use "•" string
                    appendLine()
                }
            }
        } else if (othersFeedback.isNotBlank()) {
            appendLine()
            append("Additional Description: $othersFeedback")
            appendLine()
        }
    }.trim()

    /**
     * othersFeedback is kept, so typed text survives a cleared selection.
     */
    fun clearSelection() {
        selectedRating = 0
        selectedOptions.clear()
    }

    /** Holds all remote-backed text for a single rating screen state. */
    data class RatingConfig(
        val titleText: String,
        val labels: List<String>,
        val placeholderText: String,
        val sendButtonTitle: String
    )
}
