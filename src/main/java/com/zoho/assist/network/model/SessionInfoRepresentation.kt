/*
 * Gson model for session info: system id, SMS invite, session detail and SDK-session flag. Gson
 * sets fields by reflection, so non-null fields can still be null when keys are missing.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SessionInfoRepresentation(
    @SerializedName("sys_id")
    @Expose
    var sysId: String? = null,

    @SerializedName("sms_invite")
    @Expose
    var smsInvite : SmsInvite,

    @SerializedName("session_detail")
    @Expose
    var sessionDetail: SessionDetail,

    @SerializedName("is_sdk_session")
    @Expose
    var isSdkSession: Boolean
)
