/*
 * Holds one computer's details as a kotlinx-serializable model whose string fields default to
 * empty, so absent keys give "" rather than null. Three transient enum fields are computed from
 * meetingStatus, osPlatform and liveStatus by their default expressions when an instance is
 * constructed. The model plugs into the network layer through APIModelParser.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.rap.datamodels.computer.rapsearch.LiveTechInfo
import com.calvodex.uem.module.rap.datamodels.computer.rapsearch.RemarksData
import com.calvodex.uem.module.rap.helper.filters.RAPFWEnums
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Each enum default reads a parameter declared above it, so that declaration order must be kept;
 * reassigning a status string later does not refresh its enum.
 */
@Serializable
data class RapComputerDetailsModel(

    var resourceID: String = "",

    var meetingStatus: String = "",

    var ipAddress: String = "",
    var macAddress: String = "",

    var totalMemory: String = "",

    var adObjectId: String = "",
    var computerName: String = "",

    var domainName: String = "",

    var osPlatform: String = "",

    var deviceModel: String = "",

    var processorName: String = "",

    var deviceManufacturer: String = "",

    var platformName: String = "",

    var liveStatus: String = "",

    var loggedOnUsers: String = "",

    var login_id: String = "",
    // search details
    var isViewerAlive: Boolean = false,
    var isNewApi: Boolean = false,
    var liveTechInfo: List<LiveTechInfo> = emptyList(),
    var remarksData: RemarksData = RemarksData(),

    // start of Presenter properties

    var agentInstallStatus: AgentInstallStatus? = null,

    // Derived from the raw status strings; not part of the serialized form
    @Transient
    var meetingStatusEnum: RAPFWEnums.MeetingStatus = RAPFWEnums.MeetingStatus.setMeetingStatusByID(meetingStatus),

    @Transient
    var osPlatformTypeEnum: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(osPlatform),

    @Transient
    var liveStatusEnum: LiveStatus? = LiveStatus.setLiveStatusByID(liveStatus)

) : APIModelParser {
    /**
     * Returns true with no ErrorModel whatever the field values, so every parsed instance is
     * accepted.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
