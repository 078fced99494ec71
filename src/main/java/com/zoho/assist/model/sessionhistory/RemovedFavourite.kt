/*
 * Gson-mapped model pairing a representation list of untyped values with its resource_type string;
 * a key missing from the JSON leaves its field null.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class RemovedFavourite(
    @Expose
    @SerializedName("representation")
    var representation: ArrayList<Any>? = null,
    @Expose
    @SerializedName("resource_type")
    var resourceType: String? = null
):BaseModel
