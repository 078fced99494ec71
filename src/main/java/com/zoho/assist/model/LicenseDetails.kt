/*
 * Describes one license's edition, counts, enabled state and feature names, mapped from snake_case
 * JSON keys.
 */
package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * count and isEnabled are non-null (0, false); the other counts and isTechAvailable are nullable
 * but start at 0 or false, while edition, isGroupsAssigned and features start null.
 */
data class LicenseDetails(
    @Expose
    @SerializedName("edition")
    var edition: String? = null,

    @Expose
    @SerializedName("count")
    var count: Long = 0,

    @Expose
    @SerializedName("tech_count")
    var techCount: Int? = 0,

    @Expose
    @SerializedName("is_tech_available")
    var isTechAvailable: Boolean? = false,

    @Expose
    @SerializedName("free_tech_count")
    var freeTechCount: Int? = 0,

    @Expose
    @SerializedName("is_enabled")
    var isEnabled: Boolean = false,

    @Expose
    @SerializedName("is_groups_assigned")
    var isGroupsAssigned: Boolean? = null,

    @Expose
    @SerializedName("features")
    var features: List<String>? = null
)
