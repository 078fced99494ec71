/*
 * Gson model of one monitor: its index and its left, top, right and bottom edges, each read from
 * the key named in @SerializedName and kept by @Expose.
 */
package com.zoho.assist.ui.streaming.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class Monitor (

    @Expose
    @SerializedName("bottom")
    var bottom: Int,

    @Expose
    @SerializedName("index")
    var index: Int,

    @Expose
    @SerializedName("top")
    var top: Int,

    @Expose
    @SerializedName("right")
    var right: Int,

    @Expose
    @SerializedName("left")
    var left: Int
): BaseModel
