/*
 * Gson model of a monitor count and the list read from the capitalised "Monitors" key; the count
 * is not checked against the list size.
 */
package com.zoho.assist.ui.streaming.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class MonitorDetails (
    @Expose
    @SerializedName("count")
    var count: Int,

    @Expose
    @SerializedName("Monitors")
    var monitors: List<Monitor>? = null
): BaseModel
