/*
 * Adapts the platform SpeechRecognizer to the app's SpeechListener interface. The constructor
 * creates a recognizer for the given context and registers this object as its RecognitionListener,
 * so platform callbacks arrive here and are forwarded to speechEventListener when one is set.
 * Final and partial results are reduced to the top-ranked hypothesis string. A no-match error
 * silently restarts listening a limited number of times before being reported.
 */
package com.zoho.chatbotclient.speech_recognizers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

public class GoogleInBuildListener : SpeechListener, RecognitionListener {
    override var speechEventListener: SpeechListener.Listener? = null
    private var recognizer: SpeechRecognizer? = null
    private val context: Context
    /**
     * Counts no-match restarts; it is reset to zero only when an error is passed on, not when
     * results arrive.
     */
    private var silenceCounter = 0
    override var currentVolume: Int = 13

    /**
     * With 2, no-match restarts happen at counter 0 and 1, and the third no-match since the last
     * reported error goes to the listener.
     */
    private val maxSilenceTimeout = 2

    public constructor(context: Context) {
        this.context = context

        recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer!!.setRecognitionListener(this)
    }

    override fun onReadyForSpeech(params: Bundle?) {
        speechEventListener?.onReadyForSpeech()
    }

    override fun onBeginningOfSpeech() {
        speechEventListener?.onBeginningOfSpeech()
    }

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        speechEventListener?.onEndOfSpeech()
    }

    override fun onError(errorCode: Int) {
        // Restart listening a limited number of times when nothing was recognized before reporting the error
        if (SpeechRecognizer.ERROR_NO_MATCH == errorCode && silenceCounter < maxSilenceTimeout) {
            startListening()
            silenceCounter++
        } else
        {
            silenceCounter = 0
            speechEventListener?.onError(errorCode)
        }

    }

    override fun onResults(result: Bundle?) {
        // Takes the first, highest-ranked candidate; yields null when the bundle or the result
        // list is missing.
        val finalResult: String? = result?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.get(0)
        speechEventListener?.onResults(finalResult)
    }

    override fun onPartialResults(result: Bundle?) {
        val partialResults: String? = result?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.get(0)
        speechEventListener?.onPartialResult(partialResults)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}

    override fun startListening() {
        // The intent carries only the partial-results flag, which asks the recognizer to deliver
        // interim hypotheses to onPartialResults.
        val intent = Intent()
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        recognizer?.startListening(intent)
    }

    override fun stopListening() {
        recognizer?.stopListening()
    }

}
