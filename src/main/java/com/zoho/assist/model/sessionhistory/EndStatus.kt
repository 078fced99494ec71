/*
 * Holds the status flag inside EndSessionResponse; null means absent, which differs from false.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EndStatus(
        @Expose @SerializedName("status") var status: Boolean? = null
)
