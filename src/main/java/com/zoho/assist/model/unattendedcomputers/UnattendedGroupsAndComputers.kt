/*
 * Maps a JSON response envelope holding a status code, message, computers payload, paging data and
 * resource type.
 */
package com.zoho.assist.model.unattendedcomputers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so any key missing from the JSON stays null.
 */
data class UnattendedGroupsAndComputers(
    @Expose
    @SerializedName("code")
    var code: Int? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("representation")
    var representation: ComputersRepresentation? = null,
    @Expose
    @SerializedName("page")
    var page: Page? = null,
    @Expose
    @SerializedName("resource_type")
    var resourceType: String? = null
)
