/*
 * Describes one license's edition, counts, enabled state, group assignment and feature names,
 * mapped from snake_case JSON keys by Gson and nested twice inside UserLicense.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin generates a no-argument constructor, so Gson keeps
 * these defaults for absent keys: count reads 0 and isEnabled false, while techCount,
 * freeTechCount and isTechAvailable start at 0 or false but can still hold null.
 */
data class UserLicenseDetails(@Expose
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
                              var features: List<String>? = null)
