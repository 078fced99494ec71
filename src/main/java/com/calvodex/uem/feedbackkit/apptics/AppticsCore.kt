/*
 * Wraps the Apptics feedback and remote-config calls in a singleton that holds callbacks supplied
 * by the host and a cached parent config. Hosts register email, log-attachment and suffix
 * providers through the setters, and sendFeedback invokes them in that order before handing the
 * message to AppticsFeedback. Feature configs are read from the parent JSON that loadParentConfig
 * caches. withFeatureConfig starts a fetch only while nothing is cached.
 */
package com.calvodex.uem.feedbackkit.apptics

import android.net.Uri

import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig

import org.json.JSONObject

object AppticsCore {
    private var feedbackSuffixProvider: (() -> String)? = null
    private var userEmailProvider: (() -> String?)? = null

    fun getFeedbackSuffixProvider(): (() -> String)? {
        return feedbackSuffixProvider
    }

    fun setFeedbackSuffixProvider(feedbackSuffixProvider: (() -> String)?) {
        AppticsCore.feedbackSuffixProvider = feedbackSuffixProvider
    }

    /**
     * Supplies the email to tie to feedback.
     * Called and applied via [AppticsUser.setUser] right before sending each feedback,
     * when it returns a non-blank value.
     */
    fun getUserEmailProvider(): (() -> String?)? {
        return userEmailProvider
    }

    fun setUserEmailProvider(userEmailProvider: (() -> String?)?) {
        AppticsCore.userEmailProvider = userEmailProvider
    }

    private var attachLogsProvider: (() -> Unit)? = null

    /**
     * Invoked immediately before each feedback is sent.
     * Skipped entirely when no provider is registered.
     */
    fun getAttachLogsProvider(): (() -> Unit)? {
        return attachLogsProvider
    }

    fun setAttachLogsProvider(attachLogsProvider: (() -> Unit)?) {
        AppticsCore.attachLogsProvider = attachLogsProvider
    }

    private var parentConfig: JSONObject? = null

    internal fun loadParentConfig(onLoaded: (JSONObject?) -> Unit) {
        // Stores the parsed result before calling back, so getFeatureConfig sees it afterwards; an
        // absent value or invalid JSON leaves the cache null.
        AppticsRemoteConfig.fetchValue(PARENT_CONFIG, { value ->
            parentConfig = try {
                value?.let { JSONObject(it) }
            } catch (_: Exception) {
                null
            }
            onLoaded(parentConfig)
        })
    }

    fun getFeatureConfig(feature: String): JSONObject? {
        // Returns null both when the parent config has not been loaded and when it holds no object
        // under this key.
        return parentConfig?.optJSONObject(feature)
    }

    internal fun withFeatureConfig(feature: String, action: (JSONObject?) -> Unit) {
        val config = getFeatureConfig(feature)
        // A loaded parent without the feature passes null with no fetch, while a null cache,
        // including one left by a failed earlier load, fetches again on every call.
        if (config == null && parentConfig == null) {
            loadParentConfig { parent ->
                action(parent?.optJSONObject(feature))
            }
        } else {
            action(config)
        }
    }

    /**
     * Fetches and parses this key on every call without reading or changing the cached parent
     * config; malformed JSON yields null.
     */
    fun getRemoteConfigValue(key: String, onResult: (JSONObject?) -> Unit) {
        AppticsRemoteConfig.fetchValue(key, { value ->
            onResult(
                try {
                    value?.let { JSONObject(it) }
                } catch (_: Exception) {
                    null
                }
            )
        })
    }

    fun sendFeedback(
        message: String,
        type: AppticsFeedback.Type,
        includeLogs: Boolean,
        includeImage: ArrayList<Uri>? = null
    ) {
        // Identify the user with the provided email, if any, before sending.
        userEmailProvider?.invoke()?.takeIf { it.isNotBlank() }?.let {
            AppticsUser.setUser(email = it)
        }

        // Let the host attach logs, then append the optional suffix to the message.
        attachLogsProvider?.invoke()
        val suffix = feedbackSuffixProvider?.invoke()
        // Example: message "Crash" with suffix "v2" becomes "Crash\n\n---\nv2", while a null or
        // blank suffix sends the message unchanged.
        val finalMessage = if (suffix.isNullOrBlank()) message
        else "$message\n\n---\n$suffix"
        AppticsFeedback.sendFeedback(
            type,
            finalMessage,
            email = true,
            withLogs = includeLogs,
            includeWebImage = includeImage
        )
    }

    fun setShakeToFeedback(
        enableShakeToFeedback: Boolean,
        numberOfShakes: Float? = null,
        sensitivity: Int? = null
    ) {
        val isCurrentlyEnabled = AppticsFeedback.isShakeForFeedbackEnabled()
        // Acts only on a change of state, so enabling while already enabled does not update the
        // shake parameters, which are applied only when both are given.
        when {
            enableShakeToFeedback && !isCurrentlyEnabled -> {
                AppticsFeedback.enableShakeForFeedback()
                if (numberOfShakes != null && sensitivity != null) {
                    AppticsFeedback.setShakeDetectionParams(numberOfShakes, sensitivity)
                }
            }

            !enableShakeToFeedback && isCurrentlyEnabled -> {
                AppticsFeedback.disableShakeForFeedback()
            }
        }
    }

    const val PARENT_CONFIG = "PARENT_CONFIG"
}
