/*
 * Gson model holding a session's expiry time, read from expiry_time as a Long.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SessionDetail (
    @SerializedName("expiry_time")
    @Expose
    var expiryTime: Long
)
