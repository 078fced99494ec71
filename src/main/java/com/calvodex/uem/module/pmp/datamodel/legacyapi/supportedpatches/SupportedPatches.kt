/*
 * Holds one patch record from the legacy supported-patches API and turns its raw codes into typed
 * values. Every property has a default, so kotlinx.serialization treats each key as optional and
 * fills any missing one with an empty string or zero. JSON keys that contain dots are mapped to
 * underscore names through SerialName. The @Transient properties are not read from or written to
 * JSON. Their default expressions run on every construction and read the raw fields declared above
 * them, so a decoded object gets them rebuilt from the decoded values.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.PatchFWUtils
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus
import com.calvodex.uem.module.pmp.helper.filters.RebootStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Each derived parameter must stay after the raw field it reads, because a default can only refer
 * to earlier parameters. For example, a severity of 3 is passed as "3" to
 * Severity.setSeverityById. copy() passes the current derived values along, so changing patch_size
 * through copy() keeps the old patchSizeConverted.
 */
@Serializable
data class SupportedPatches(

    @SerialName("aaauser.first_name")
    val aaauser_first_name: String = "",

    val bulletin_id: String = "",
    val customer_id: String = "",

    @SerialName("customerpatchstatus.patch_id")
    val customerpatchstatus_patch_id: String = "",

    private val download_status: String = "",
    val is_superceded: Int = 0,

    @SerialName("newpatchinfo.patchid")
    val newpatchinfo_patchid: String = "",

    val patch_description: String = "",
    val patch_download_status_image: String = "",
    val patch_download_status_label: String = "",
    val patch_id: String = "",
    val patch_lang: String = "",
    val patch_name: String = "",

    val patch_noreboot: String = "",
    val patch_released_time: String = "",
    val patch_remarks: String = "",
    val patch_size: String = "",
    val patch_status: String = "",
    val patch_supported_time: String = "",
    val patch_type: Int = 0,
    val patch_uninstall_status: Int = 0,
    val patch_updated: String = "",
    val patch_updated_time: String = "",

    @SerialName("patchdetails.patchid")
    val patchdetails_patchid: String = "",

    private val platform: Int = 0,
    val platform_name: String = "",

    @SerialName("pmpatchtype.status")
    val pmpatchtype_status: Int = 0,

    @SerialName("pmseverity.name")
    val pmseverity_name: String = "",

    private val severity: Int = 0,
    val severity_name: String = "",
    val sqnumber: String = "",
    val status_image: String = "",
    private val status_label: String = "",
    val superceded_by: String = "",
    val update_id: String = "",
    val update_name: String = "",
    val vendor_name: String = "",

    // Derived from the raw fields above; not part of the serialized form.
    @Transient
    val patchApprovalStatus: ApprovalStatusLegacyAPI = ApprovalStatusLegacyAPI.setApprovalStatusByStatus(status_label),
    @Transient
    val severityStatus: Severity = Severity.setSeverityById(severity.toString()),
    @Transient
    val downloadStatus: DownloadStatus = DownloadStatus.setDownloadStatusById(download_status),
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platform),
    @Transient
    val rebootStatus: RebootStatus = RebootStatus.setRebootStatusById(patch_noreboot),
    @Transient
    val patchSizeConverted: String = PatchFWUtils.convertPatchSize(patch_size),
)
