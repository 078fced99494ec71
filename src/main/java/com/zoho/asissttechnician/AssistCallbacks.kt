package com.zoho.asissttechnician

/**
 * Progress of the API calls that open a session: the session-key check and the client
 * authentication, each reported as started, succeeded, failed and ended.
 */
interface AssistCallbacks {
    /**
     * callbackTypeObj tells which stage is being reported. responseObj and message may be null.
     */
    fun onValidationCallback(callbackTypeObj: AssistTechnician.ValidationAPICallback?, responseObj: Any?, message: String?)

    fun onClientAuthenticationCallback(callbackTypeObj: AssistTechnician.ClientAuthenticationAPICallback?, responseObj: Any?, message: String?)

    /** The session key that the server gave the session. */
    fun setSessionKey(sessionKey: String?)

    fun onApiCallBegin()
}
