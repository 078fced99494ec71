package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Auth response holding the resource type, its representation and any error.
 */
class AuthResponse {
    @SerializedName("resource_type")
    @Expose
    var resourceType: String? = null

    @SerializedName("representation")
    @Expose
    var representation: AuthRepresentation? = null

    @SerializedName("error")
    @Expose
    var error: AuthError? = null
}
