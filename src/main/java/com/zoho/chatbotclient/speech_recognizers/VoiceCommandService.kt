package com.zoho.chatbotclient.speech_recognizers

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The voice assistant's recognizer as a bound service: a screen that binds it gets the service's
 * platform recognizer (GoogleInBuildListener) through LocalBinder.
 */
class VoiceCommandService : Service() {

    /**
     * Created on first use and shared: every binder hands out this one instance.
     */
    private val listener: SpeechListener by lazy { GoogleInBuildListener(this) }

    inner class LocalBinder : Binder() {
        fun getService(): SpeechListener = listener
    }

    /**
     * Each bind makes a new binder, but all of them return the same listener.
     */
    override fun onBind(intent: Intent): IBinder = LocalBinder()
}
