/*
 * Gson model for a session config reply: a resource type, an error object, and the representation
 * with client, session and gateway details.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SessionConfigResponse {
    @SerializedName("resource_type")
    @Expose
    var resourceType: String? = null

    @SerializedName("error")
    @Expose
    var error: ConfigError? = null

    @SerializedName("representation")
    @Expose
    var representation: Representation? = null

}
