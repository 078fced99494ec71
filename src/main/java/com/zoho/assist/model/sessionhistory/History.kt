/*
 * Describes one session-history entry as a Gson-mapped value holder with no logic. Each annotated
 * property binds a snake_case JSON key to a nullable Kotlin property, so the object holds only
 * what the payload sent. isProcessing has neither @Expose nor @SerializedName, so a Gson built to
 * require @Expose skips it in both directions, while any other Gson instance reads and writes it
 * under the key "isProcessing".
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can build instances through it, and any key missing from the JSON keeps its default: null for
 * the mapped fields and false for isProcessing. The generated equals, hashCode and copy cover all
 * 24 properties, isProcessing included, so flipping it makes two otherwise identical entries
 * unequal.
 */
data class History(

    @Expose
    @SerializedName("viewer_type")
    var viewerType: String? = null,
    @Expose
    @SerializedName("agent_email")
    var agentEmail: String? = null,
    @Expose
    @SerializedName("agent_ipaddress")
    var agentIpaddress: String? = null,
    @Expose
    @SerializedName("video_available")
    var videoAvailable: Boolean? = null,
    @Expose
    @SerializedName("agent_os")
    var agentOs: String? = null,
    @Expose
    @SerializedName("duration")
    var duration: Long? = null,
    @Expose
    @SerializedName("session_title")
    var sessionTitle: String? = null,
    @Expose
    @SerializedName("video_size")
    var videoSize: Long? = null,
    @Expose
    @SerializedName("session_type")
    var sessionType: String? = null,
    @Expose
    @SerializedName("viewer_email")
    var viewerEmail: String? = null,
    @Expose
    @SerializedName("viewer_os")
    var viewerOs: String? = null,
    @Expose
    @SerializedName("video_deleted")
    var videoDeleted: Boolean? = null,
    @Expose
    @SerializedName("session_owner_email")
    var sessionOwnerEmail: String? = null,
    @Expose
    @SerializedName("video_complete")
    var videoComplete: Boolean? = null,
    @Expose
    @SerializedName("end_time")
    var endTime: Long? = null,
    @Expose
    @SerializedName("session_id")
    var sessionId: Long? = null,
    @Expose
    @SerializedName("display_name")
    var displayName: String? = null,
    @Expose
    @SerializedName("tsid")
    var tsid: Long? = null,
    @Expose
    @SerializedName("favourite")
    var favourite: Boolean? = null,
    @Expose
    @SerializedName("agent_type")
    var agentType: String? = null,
    @Expose
    @SerializedName("start_time")
    var startTime: Long? = null,
    @Expose
    @SerializedName("video_requested_time")
    var videoRequestedTime: Long? = null,
    @Expose
    @SerializedName("viewer_ipaddress")
    var viewerIpaddress: String? = null,
    var isProcessing: Boolean? = false
) : BaseModel
