/*
 * Holds the rule nested inside ContactUs as four strings, each bound to its JSON key and
 * defaulting to empty.
 */
package com.zoho.assist.model.settings

import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class NexturlRule593867000000017009(
    @SerializedName("component")
    var component: String = "",
    @SerializedName("nexturl")
    var nexturl: String = "",
    @SerializedName("openin")
    var openin: String = "",
    @SerializedName("type")
    var type: String = ""
): BaseModel
