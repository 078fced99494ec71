package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of the session part of a session config: the key that the session runs under.
 */
class SessionDetailsConfig {
    /**
     * Stays null when the reply lacks session_key.
     */
    @SerializedName("session_key")
    @Expose
    var sessionKey: String? = null
}
