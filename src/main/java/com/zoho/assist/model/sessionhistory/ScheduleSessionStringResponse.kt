/*
 * Gson-mapped model whose representation key is parsed as a Statue, alongside the resource_type
 * string. A missing key leaves its field null.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class ScheduleSessionStringResponse(
    @Expose
    @SerializedName("representation")
    var representation: Statue? = null,
    @Expose
    @SerializedName("resource_type")
    var resource_type: String? = null
):BaseModel
