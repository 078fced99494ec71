package com.zoho.chatbotclient.speech_recognizers

/**
 * A speech recognizer as the voice assistant uses it: it is started and stopped, reports the
 * speech volume, and hands its events to speechEventListener.
 */
interface SpeechListener {
    var speechEventListener: Listener?
    val currentVolume: Int

    fun startListening()

    fun stopListening()

    /** The events of one utterance, with the recognized text as a plain string. */
    interface Listener {
        fun onReadyForSpeech()
        fun onBeginningOfSpeech()
        fun onBufferReceived(buffer: ByteArray?)
        fun onEndOfSpeech()
        fun onError(error: Int)
        // Both partial and final texts are nullable, so a listener must handle a missing result.
        fun onPartialResult(results: String?)
        fun onResults(results: String?)
    }
}
