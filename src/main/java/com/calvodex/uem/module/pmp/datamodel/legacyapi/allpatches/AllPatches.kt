/*
 * Models one patch record from a legacy API response as a kotlinx.serialization data class whose
 * raw fields are strings that default to "-" when a key is absent. Typed approval, severity,
 * download, platform and reboot values are derived from those raw strings at construction and are
 * never read from or written to the payload.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus
import com.calvodex.uem.module.pmp.helper.filters.RebootStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AllPatches(
    val bulletin_id: String = "-",
    private val download_status: String = "-",
    val failed: String = "-",
    val first_name: String = "-",
    val installed: String = "-",
    val missing: String = "-",
    val patch_description: String = "-",
    val patch_id: String = "-",
    val patch_name: String = "-",
    val patch_noreboot: String = "-",
    val patch_released_time: String = "-",
    val patch_size: String = "-",
    val patch_status_image: String = "-",
    private val patch_status_label: String = "-",
    val patch_supported_time: String = "-",
    val patch_uninstall_status: String = "-",
    private val platform: String = "-",
    val platform_name: String = "-",
    val severity: String = "-",
    val severity_name: String = "-",
    val sqnumber: String = "-",
    private val status_id: String = "-",
    val status_image: String = "-",
    private val status_label: String = "-",
    val superceded_by: String = "-",
    val update_name: String = "-",
    val updated_time: String = "-",
    val vendor_name: String = "-",
    @Transient
    val patchApprovalStatus: ApprovalStatusLegacyAPI = ApprovalStatusLegacyAPI.setApprovalStatusByStatus(status_label),
    @Transient
    val severityStatus: Severity = Severity.setSeverityById(severity),
    @Transient
    val downloadStatus: DownloadStatus = DownloadStatus.setDownloadStatusById(download_status),
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platform),
    @Transient
    val rebootStatus: RebootStatus = RebootStatus.setRebootStatusById(patch_noreboot)
    )
