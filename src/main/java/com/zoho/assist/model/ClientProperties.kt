/*
 * Carries per-client flags read from the CLIENT_ID, VIEW_ONLY_ACCESS and PRESENTER JSON keys.
 */
package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both flags are non-null and default to false.
 */
data class ClientProperties (
    @Expose
    @SerializedName("CLIENT_ID")
    var clientId : String? = null,
    @Expose
    @SerializedName("VIEW_ONLY_ACCESS")
    var viewOnlyAccess : Boolean = false,
    @Expose
    @SerializedName("PRESENTER")
    var presenter : Boolean = false
    )
