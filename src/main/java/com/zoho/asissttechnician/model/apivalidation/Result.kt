/*
 * Gson model for a validation result wrapping one meeting, null when the key is absent.
 */
package com.zoho.asissttechnician.model.apivalidation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.assist.network.model.Meeting

data class Result(
    @field:SerializedName("meeting")
    @field:Expose
    var meeting: Meeting? = null
)
