package com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems

import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One row of the DC API systems report; the JSON keys are the report's column names.
 */
@Serializable
data class ResourceData(
    @SerialName("ResourceID") val resourceID: String = "-",
    @SerialName("ComputerName") val computerName: String = "-",
    @SerialName("DeviceFriendlyName") val deviceFriendlyName: String = "-",
    @SerialName("Domain") val domain: String = "-",
    @SerialName("Health") val health: String = "-",
    @SerialName("IpAddress") val ipAddress: String = "-",
    @SerialName("MacAddress") val macAddress: String = "-",
    @SerialName("Language") val language: String = "-",
    @SerialName("LastBootTime") val lastBootTime: String = "-",
    @SerialName("LastContactTime") val lastContactTime: String = "-",
    @SerialName("LastPatchedTime") val lastPatchedTime: String = "-",
    @SerialName("LastScan") val lastScan: String = "-",
    @SerialName("LastSuccessfulScan") val lastSuccessfulScan: String = "-",
    @SerialName("Location") val location: String = "-",
    @SerialName("LoggedOnUsers") val loggedOnUsers: String = "-",
    @SerialName("OperatingSystem") val operatingSystem: String = "-",
    @SerialName("OsPlatform") val osPlatform: String = "-",
    @SerialName("Owner") val owner: String = "-",
    @SerialName("OwnerEmail") val ownerEmail: String = "-",
    @SerialName("Remarks") val remarks: String = "-",
    @SerialName("RemoteOffice") val remoteOffice: String = "-",
    @SerialName("SearchTag") val searchTag: String = "-",
    @SerialName("ServicePack") val servicePack: String = "-",
    @SerialName("InstalledPatches") val installedPatches: String = "0",
    @SerialName("MissingPatches") val missingPatches: String = "0",
    @SerialName("MissingMSPatches") val missingMSPatches: String = "0",
    @SerialName("MissingTPPatches") val missingTPPatches: String = "0",
    @SerialName("MissingBIOSPatches") val missingBIOSPatches: String = "0",
    @SerialName("MissingDriverPatches") val missingDriverPatches: String = "0",
    @SerialName("ResourceLiveStatus") val resourceLiveStatus: String = "",
    @SerialName("scan_status_id") val scanStatusId: String = "",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByName(osPlatform),
    @Transient
    val scanStatus: ScanStatus = ScanStatus.setScanStatusById(scanStatusId),
    @Transient
    val compLiveStatus: LiveStatus? = LiveStatus.setLiveStatusByID(resourceLiveStatus),
    @Transient
    val remarksConverted: String = Utilities.convertRemarksString(remarks)
)
