package com.zoho.assist.ui.streaming

import android.app.Application
import android.content.Context

/**
 * Application of the streaming (remote-support) screens. It holds the application context that the
 * streaming code reads outside an activity, and the callback that a subclass registers with
 * [onSessionEnd] to hear when a session closes.
 */
open class StreamApplication : Application() {

    private var sessionCloseCallback: ((Boolean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        // Set here, before any activity runs, so enum and companion initialisers such as the
        // ToolsOptionGroups titles can read strings without a screen.
        assistApplicationContext = this
    }

    fun onSessionEnd(callback: (Boolean) -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one.
        sessionCloseCallback = callback
    }

    fun getSessionCloseCallback(): ((Boolean) -> Unit)? = sessionCloseCallback

    companion object {
        /**
         * Reading it before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var assistApplicationContext: Context

        @JvmName("assistContext")
        fun getAssistApplicationContext(): Context = assistApplicationContext
    }
}
