/*
 * Carries the customer URL, technician URL and session id returned as JSON strings.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * Property names keep the snake_case JSON keys, and each property is null when its key is absent.
 */
data class StartSessionResponse(
        @SerializedName("customer_url") @Expose
        var customer_url: String? = null,
        @SerializedName("technician_url") @Expose
        var technician_url: String? = null,
        @SerializedName("session_id") @Expose
        var session_id: String? = null): BaseModel
