/*
 * Maps one JSON key named statue to a nullable string.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Statue(
        @SerializedName("statue") @Expose
        var statue: String? = null)
