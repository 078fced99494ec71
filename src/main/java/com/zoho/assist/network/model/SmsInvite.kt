/*
 * Gson models the SMS invite settings response, carrying consent and privacy-setting flags as
 * booleans.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SmsInvite(

    @Expose()
    @SerializedName ("is_consent")
    var isConsent: Boolean,

    @Expose()
    @SerializedName ("is_privacy_setting_enabled")
    var isPrivacySettingEnabled: Boolean
)
