/*
 * Holds one favourite's emails, date and name from JSON; isFavourite has no Expose annotation, so
 * a Gson that serializes only exposed fields leaves it at true.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class Favourite(
    @Expose
    @SerializedName("emails")
    var emails: String? = null,
    @Expose
    @SerializedName("date")
    var date: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    var isFavourite: Boolean? = true
) : BaseModel
