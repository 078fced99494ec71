/*
 * Gson-mapped model in which representation, statue and resource_type are plain strings read from
 * JSON keys of the same names. A missing key leaves its field null.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class ScheduleSessionResponse(
    @Expose
    @SerializedName("representation")
    var representation: String? = null,
    @Expose
    @SerializedName("statue")
    var statue: String? = null,
    @Expose
    @SerializedName("resource_type")
    var resource_type: String? = null
):BaseModel
