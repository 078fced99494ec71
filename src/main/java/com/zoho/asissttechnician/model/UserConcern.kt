/*
 * Gson model of a concern payload whose fields all default to empty strings; name is serialized
 * under the concern_response key.
 */
package com.zoho.asissttechnician.model

import com.google.gson.annotations.SerializedName

data class UserConcern(
    @SerializedName("client_id") val clientId: String = "",
    @SerializedName("tech_id") val techId: String = "",
    @SerializedName("feature_id") val featureId: String = "",
    @SerializedName("concern_response") val name: String = "",
    @SerializedName("apply_for_session") val applyForSession: String = ""
)
