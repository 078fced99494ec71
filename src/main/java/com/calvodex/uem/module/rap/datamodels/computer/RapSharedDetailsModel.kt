/*
 * Holds the sharing state of a remote session: the current user, meeting status, whether it is
 * already shared or connected, who shared it, and the RDS configuration. Because meetingStatusEnum
 * is transient, it is left out of serialization and falls back to being derived from
 * meetingStatus.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.rap.helper.filters.RAPFWEnums
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RapSharedDetailsModel(
    var currentUser: String = "",
    var meetingStatus: String  = "",
    var isAlreadyShared: Boolean  = false,
    var rdsConfData: RdsConfData = RdsConfData(),
    var isAlreadyConnectTech: Boolean  = false,
    var alreadySharedUser: String = "",
    // Initialize meetingStatusEnum based on the meetingStatus string
    @Transient
    var meetingStatusEnum: RAPFWEnums.MeetingStatus = RAPFWEnums.MeetingStatus.setMeetingStatusByID(meetingStatus)
): APIModelParser {
    /**
     * Accepts every instance, whatever its field values, by returning true with no ErrorModel.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true,null)
    }
}
