/*
 * Gson model for an API validation reply, with an optional error, uri and result; absent keys stay
 * null.
 */
package com.zoho.asissttechnician.model.apivalidation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.assist.network.model.Error

data class Response(
    @field:SerializedName("error")
    @field:Expose
    var error: Error? = null,
    @field:SerializedName("uri")
    @field:Expose
    var uri: String? = null,
    @field:SerializedName("result")
    @field:Expose
    var result: Result? = null
)
