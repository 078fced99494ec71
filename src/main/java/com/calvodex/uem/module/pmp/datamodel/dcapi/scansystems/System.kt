/*
 * Holds one scanned system as decoded with kotlinx.serialization: most text fields default to "-"
 * when absent, while ResourceLiveStatus and scan_status_id default to an empty string. The
 * @Transient properties are filled from default expressions over earlier constructor values, so
 * the decoder computes them from the decoded strings and never reads them from or writes them to
 * JSON.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems

import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The JSON key "Health" lands in the private HealthType, which is visible only through the derived
 * health property. Passing a derived property explicitly overrides its computed default.
 * installationStatus is INSTALLED unless a caller supplies a different value.
 */
@Serializable
data class System(
    val AgentInstalledDate: String = "-",
    val AgentInstalledDirectory: String = "-",
    val AgentStatus: String = "-",
    val AgentVersion: String = "-",
    val ComputerName: String = "-",
    val DeviceFriendlyName: String = "-",
    val Domain: String = "-",
    @SerialName("Health")
    private val HealthType: String = "-",
    val IpAddress: String = "-",
    val Language: String = "-",
    val LastBootTime: String = "-",
    val LastContactTime: String = "-",
    val LastContactedTimeWithDs: String = "-",
    val LastScan: String = "-",
    val LastScanStatus: String = "-",
    val LastSuccessfulScan: String = "-",
    val Location: String = "-",
    val LoggedOnUsers: String = "-",
    val MacAddress: String = "-",
    val Notes: String = "-",
    val OperatingSystem: String = "-",
    val OsPlatform: String = "-",
    val Owner: String = "-",
    val OwnerEmail: String = "-",
    val Remarks: String = "-",
    val RemoteOffice: String = "-",
    val ResourceID: String = "-",
    val SearchTag: String = "-",
    val ServicePack: String = "-",
    val ResourceLiveStatus: String = "",
    val scan_status_id: String = "",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByName(OsPlatform),
    @Transient
    val scanStatus: ScanStatus = ScanStatus.setScanStatusById(scan_status_id),
    @Transient
    val health: Health = Health.setHealthStatusByStatus(HealthType),
    @Transient
    val liveStatus: LiveStatus? = LiveStatus.setLiveStatusByID(ResourceLiveStatus),
    @Transient
    val installationStatus: AgentInstallStatus = AgentInstallStatus.INSTALLED,
    @Transient
    val RemarksConverted: String = Utilities.convertRemarksString(Remarks),
)
