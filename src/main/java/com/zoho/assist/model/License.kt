/*
 * Holds a license record read from snake_case JSON, nesting LicenseDetails for remote support and
 * remote access, plus permissions and client properties.
 */
package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so an absent key yields null rather than zero or
 * empty, and callers must null-check.
 */
data class License(
    @Expose
    @SerializedName("license_type")
    var licenseType: String? = null,
    @Expose
    @SerializedName("days_left")
    var daysLeft: Int? = null,
    @Expose
    @SerializedName("remote_support_license")
    var remoteSupportLicense: LicenseDetails? = null,
    @Expose
    @SerializedName("remote_access_license")
    var remoteAccessLicense: LicenseDetails? = null,
    @Expose
    @SerializedName("record_status")
    var recordStatus: Long? = null,
    @Expose
    @SerializedName("permissions")
    var permissions: LicensePermissions? = null,
    @Expose
    @SerializedName("client_properties")
    var clientProperties: ClientProperties? = null
)
