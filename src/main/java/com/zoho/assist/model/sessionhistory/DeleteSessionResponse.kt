/*
 * Maps a response envelope whose representation is read as Status, next to a resource_type string;
 * absent keys leave those fields null.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class DeleteSessionResponse(
    @Expose
    @SerializedName("resource_type")
    var resource_type: String? = null,
    @Expose
    @SerializedName("representation")
    var representation: Status? = null
) : BaseModel
