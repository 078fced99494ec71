/*
 * Pairs a module name with its feature strings, both read from JSON and null by default.
 */
package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LicensePermissions(
    @Expose
    @SerializedName("features")
    var features: List<String>? = null,
    @Expose
    @SerializedName("module")
    var module: String? = null
)
