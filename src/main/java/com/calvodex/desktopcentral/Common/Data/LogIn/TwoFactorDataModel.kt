/*
 * Builds the two-factor login state from a JSON object when constructed, copying each key into a
 * mutable field; the JSON itself is marked transient, so Java serialization keeps only the copied
 * fields.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn

import java.io.Serializable

import org.json.JSONObject

data class TwoFactorDataModel(@Transient val json: JSONObject) : Serializable{
     var otpValidationRequired: Boolean = false
     var uniqueUserId: String = ""
     var googleAuthenticatorKey: String = ""
     var rememberTokenDaysField: String = ""
     var messageField: String = ""
     var deviceTokenField: String = ""
     var isTwoFactorEnabled : Boolean = false

    /**
     * Absent keys do not throw: optBoolean gives false and optString gives an empty string.
     */
    init {
        otpValidationRequired = json.optBoolean("OTP_Validation_Required")
        uniqueUserId = json.optString("unique_userID")
        googleAuthenticatorKey = json.optString("google_authenticator_key")
        isTwoFactorEnabled = json.optBoolean("is_TwoFactor_Enabled")
        rememberTokenDaysField = json.optString("remember_token_days")
        messageField = json.optString("message")
        deviceTokenField = json.optString("device_token")
    }
}
