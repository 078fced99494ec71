package com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One patch of a computer's legacy patch/systemreport list.
 */
@Serializable
data class SystemReport(
    val patch_id: String = "",
    val patch_name: String = "",
    val bulletin_id: String = "",
    val patch_description: String = "",
    val patch_released_time: String = "",
    val patch_size: String = "",
    val platform: String = "",
    val platform_name: String = "",
    val severity: String = "",
    val severity_name: String = "",
    val affected_patch_status: String = "",
    val patch_affected_status_label: String = "",
    val status_label: String = "",
    val vendor_name: String = "",
    val installed_time: String = "",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platform),
    @Transient
    val severityStatus: Severity = Severity.setSeverityById(severity),
    @Transient
    val patchStatus: PatchStatus = PatchStatus.setStatusByString(patch_affected_status_label),
    @Transient
    val patchApprovalStatus: ApprovalStatusLegacyAPI = ApprovalStatusLegacyAPI.setApprovalStatusByStatus(status_label)
)
