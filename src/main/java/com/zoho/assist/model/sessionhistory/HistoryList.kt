/*
 * Holds one paged session-history response for Gson: a total count, the History items under
 * "representation", a Page descriptor and a resource type string.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.assist.model.unattendedcomputers.Page
import com.zoho.base.BaseModel
import java.util.ArrayList

/**
 * A response without total_count deserializes to 0, but a missing representation stays null rather
 * than an empty list.
 */
data class HistoryList (
    @Expose
    @SerializedName("total_count")
    var totalCount : Int = 0,
    @Expose
    @SerializedName("representation")
    var representation : ArrayList<History>? = null,
    @Expose
    @SerializedName("page")
    var page : Page? = null,
    @Expose
    @SerializedName("resource_type")
    var resourceType: String? = null
): BaseModel
