package com.zoho.assist.ui.streaming.streaming.viewmodel

/** Progress of starting a session, for the screen that started it. */
interface IAssistCallback {
    /**
     * Only setSessionKey has a default body, so implementers must supply these three.
     */
    fun onHandshakeStarted()
    fun onConnecting()
    fun onConnected()

    /** The session key that the server gave the session. */
    fun setSessionKey(sessionKey: String?) {}
}
