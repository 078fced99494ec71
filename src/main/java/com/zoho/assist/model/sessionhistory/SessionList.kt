/*
 * Wraps a JSON list of Session objects together with its resource type string.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * Both fields stay null when their keys are missing from the JSON.
 */
data class SessionList(
        @SerializedName("representation") @Expose
        var representation: ArrayList<Session>? = null,
        @SerializedName("resource_type") @Expose
        var resourceType: String? = null
): BaseModel
