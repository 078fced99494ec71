/*
 * Describes one computer's record as a serializable value in which every field has a default, so
 * input that lacks a field decodes to an empty or neutral value instead of failing.
 */
package com.calvodex.uem.module.rap.datamodels.computer.rapsearch

import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.rap.datamodels.computer.FeatureCode
import com.calvodex.uem.module.rap.helper.filters.RAPFWEnums
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The remarksPlainText field is never written or read by the serializer; its default is computed
 * from remarksData when the object is built or decoded, but copy() passes the old text along
 * unless it is given explicitly.
 */
@Serializable
data class RapComputerData(
    val meetingStatus: RAPFWEnums.MeetingStatus = RAPFWEnums.MeetingStatus.DEFAULT,
    val recentSessionTime: String = "",
    val resourceID: String = "",
    val remarksData: RemarksData = RemarksData(),
    val ipAddress: String = "",
    val isSameUser: Boolean = false,
    val liveTechInfo: List<LiveTechInfo> = emptyList(),
    val adObjectID: String = "",
    val computerName: String = "",
    val isSysMgrAvail: Boolean = false,
    val isDisconnAuthorized: Boolean = false,
    val domainName: String = "",
    val isFavourite: Boolean = false,
    val lastContactTime: String = "",
    val osPlatform: OSPlatformType? = null,
    val liveStatus: LiveStatus = LiveStatus.UNKNOWN,
    val loggedOnUsers: String = "",
    val isViewerAlive: Boolean = false,
    @Transient val remarksPlainText: String? = FeatureCode.getRemarksAsPlainString(
        featureCode = remarksData.featureCodeEnum,
        remarksData = remarksData
    )
)
