/*
 * Holds three nullable session totals that Gson fills from a JSON object.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * historyCount reads the recent_session_count key and favouritesCount reads favourite_count, so
 * the property names differ from the JSON keys.
 */
data class SessionHistoryCounts (
        @SerializedName("session_count") @Expose
        var sessionCount: Long? = null,
        @SerializedName("recent_session_count") @Expose
        var historyCount: Long? = null,
        @SerializedName("favourite_count") @Expose
        var favouritesCount: Long? = null): BaseModel
