/*
 * Maps a response envelope made of a resource_type string and a representation object read as
 * Statue; either field stays null when its key is missing.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class DeleteScheduleSessionResponse(
    @Expose
    @SerializedName("representation")
    var representation: Statue? = null,
    @Expose
    @SerializedName("resource_type")
    var resource_type: String? = null
) : BaseModel
