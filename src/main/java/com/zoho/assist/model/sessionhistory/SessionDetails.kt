/*
 * Gson-mapped wrapper that pairs one Session, read from the representation key, with the
 * resource_type string. A missing key leaves its field null.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class SessionDetails(
        @Expose
        @SerializedName("representation")
        var representation: Session? = null,
        @Expose
        @SerializedName("resource_type")
        var resourceType: String? = null
):BaseModel
