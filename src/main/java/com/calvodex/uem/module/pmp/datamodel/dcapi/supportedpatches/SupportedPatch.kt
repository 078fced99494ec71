package com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus
import com.calvodex.uem.module.pmp.helper.filters.RebootStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One row of the DC API supported patches report, keyed like ApplicablePatches.
 */
@Serializable
data class SupportedPatch(
    @SerialName("ApproveStatus") val approveStatus: String = "-",
    @SerialName("BulletinId") val bulletinId: String = "-",
    @SerialName("DownloadStatus") val downloadStatusType: String = "-",
    @SerialName("PatchDescription") val patchDescription: String = "-",
    @SerialName("PatchId") val patchId: String = "-",
    @SerialName("PatchName") val patchName: String = "-",
    @SerialName("Platform") val platform: String = "-",
    @SerialName("Reboot") val reboot: String = "-",
    @SerialName("ReleaseDate") val releaseDate: String = "-",
    @SerialName("Severity") val severityType: String = "-",
    @SerialName("Size") val size: String = "-",
    @SerialName("SupersededBy") val supersededBy: String = "-",
    @SerialName("SupportedDate") val supportedDate: String = "-",
    @SerialName("UpdatedTime") val updatedTime: String = "-",
    @SerialName("Vendor") val vendor: String = "-",
    @Transient
    val patchApprovalStatus: ApprovalStatusDCAPI = ApprovalStatusDCAPI.setApprovalStatusByStatus(approveStatus),
    @Transient
    val severityStatus: Severity = Severity.setSeverityByStatus(severityType),
    @Transient
    val downloadStatus: DownloadStatus = DownloadStatus.setDownloadStatusByStatus(downloadStatusType),
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByName(platform),
    @Transient
    val rebootStatus: RebootStatus = RebootStatus.setRebootStatusByName(reboot)
)
