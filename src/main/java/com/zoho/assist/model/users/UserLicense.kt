/*
 * Carries a user's license summary for Gson, nesting separate UserLicenseDetails for remote
 * support and remote access.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserLicense(@Expose
                       @SerializedName("license_type")
                       var licenseType: String? = null,
                       @Expose
                       @SerializedName("days_left")
                       var daysLeft: Int? = null,
                       @Expose
                       @SerializedName("remote_support_license")
                       var remoteSupportLicense: UserLicenseDetails? = null,
                       @Expose
                       @SerializedName("remote_access_license")
                       var remoteAccessLicense: UserLicenseDetails? = null,
                       @Expose
                       @SerializedName("record_status")
                       var recordStatus: Long? = null)
