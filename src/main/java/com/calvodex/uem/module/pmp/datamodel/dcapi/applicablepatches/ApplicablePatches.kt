/*
 * Models one applicable-patch record decoded with kotlinx.serialization, where every missing
 * string field falls back to "-". The five transient properties are derived from those raw strings
 * when each instance is built, through lookups on the filter types. They are neither read from nor
 * written to the serialized form, so their values come only from the decoded strings.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus
import com.calvodex.uem.module.pmp.helper.filters.RebootStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * JSON keys "DownloadStatus" and "Severity" fill DownloadStatusType and SeverityType, which feed
 * the derived properties below; platformType is the only nullable one, since its lookup may return
 * null.
 */
@Serializable
data class ApplicablePatches(
    val ApprovedBy: String = "-",
    val ApprovedTime: String = "-",
    val ApproveStatus: String = "-",
    val BulletinId: String = "-",
    @SerialName("DownloadStatus")
    val DownloadStatusType: String = "-",
    val FailedSystems: String = "-",
    val InstalledSystems: String = "-",
    val KbNumber: String = "-",
    val MissingSystems: String = "-",
    val PatchDescription: String = "-",
    val PatchId: String = "-",
    val PatchName: String = "-",
    val PatchType: String = "-",
    val PatchUninstallation: String = "-",
    val Platform: String = "-",
    val Reboot: String = "-",
    val ReleaseDate: String = "-",
    @SerialName("Severity")
    val SeverityType: String = "-",
    val Size: String = "-",
    val SupersededBy: String = "-",
    val SupportedDate: String = "-",
    val Vendor: String = "-",
    //computed properties
    @Transient
    val patchApprovalStatus: ApprovalStatusDCAPI = ApprovalStatusDCAPI.setApprovalStatusByStatus(ApproveStatus),

    @Transient
    val severityStatus: Severity = Severity.setSeverityByStatus(SeverityType),

    @Transient
    val downloadStatus : DownloadStatus = DownloadStatus.setDownloadStatusByStatus(DownloadStatusType),

    @Transient
    val platformType : OSPlatformType? = OSPlatformType.setOSPlatformTypeByName(Platform),

    @Transient
    val rebootStatus : RebootStatus = RebootStatus.setRebootStatusByName(Reboot)
)
