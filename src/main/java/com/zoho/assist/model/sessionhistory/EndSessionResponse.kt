/*
 * Maps a response envelope that pairs a resource_type string with an EndStatus representation;
 * each field stays null if its key is missing.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class EndSessionResponse(
    @Expose
    @SerializedName("resource_type")
    var resource_type: String? = null,
    @Expose
    @SerializedName("representation")
    var representation: EndStatus? = null
) : BaseModel
