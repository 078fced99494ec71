// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.feedback

import android.net.Uri

object AppticsFeedback {
    enum class Type { FEEDBACK, BUG }

    data class SentFeedback(val type: Type, val message: String, val attachments: List<Uri>)

    /** Feedback handed over in this process, newest last. */
    val sent = mutableListOf<SentFeedback>()

    private var shakeEnabled = false

    fun sendFeedback(
        type: Type,
        feedbackMessage: String,
        email: Boolean = false,
        zuid: Boolean = false,
        withLogs: Boolean = false,
        crash: Boolean = false,
        fileUris: ArrayList<Uri>? = null,
        includeWebImage: ArrayList<Uri>? = null
    ) {
        sent.add(SentFeedback(type, feedbackMessage, (fileUris ?: arrayListOf()) + (includeWebImage ?: arrayListOf())))
    }

    fun isShakeForFeedbackEnabled(): Boolean = shakeEnabled

    fun enableShakeForFeedback() {
        shakeEnabled = true
    }

    fun disableShakeForFeedback() {
        shakeEnabled = false
    }

    fun setShakeDetectionParams(numberOfShakes: Float, sensitivity: Int) {
    }
}
