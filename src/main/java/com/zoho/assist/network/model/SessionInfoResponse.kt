/*
 * Gson models the session-info response, pairing a session representation object with a resource
 * type string.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SessionInfoResponse (
@Expose @SerializedName("representation")
var representation: SessionInfoRepresentation,

@Expose @SerializedName("resource_type")
var resourceType: String
)
