/*
 * Holds a JSON response whose keys map to properties through Gson @SerializedName; its errors and
 * next-URL rule nest ValidationError and NexturlRule593867000000017009 objects.
 */
package com.zoho.assist.model.settings

import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * Only info593867000000017009 and nexturlRule593867000000017009 lack defaults, so direct
 * construction must supply both; the other properties default to empty strings or null.
 */
data class ContactUs(
    @SerializedName("success593867000000017009")
    var success593867000000017009: String = "",
    @SerializedName("errors593867000000017009")
    var errors593867000000017009: List<ValidationError>? = null,
    @SerializedName("alert593867000000017009")
    var alert593867000000017009: List<Any>? = null,
    @SerializedName("generatedjs593867000000017009")
    var generatedjs593867000000017009: String = "",
    @SerializedName("info593867000000017009")
    var info593867000000017009: Info593867000000017009,
    @SerializedName("nexturl593867000000017009")
    var nexturl593867000000017009: String = "",
    @SerializedName("nexturl_rule593867000000017009")
    var nexturlRule593867000000017009: NexturlRule593867000000017009
): BaseModel
