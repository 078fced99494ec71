/*
 * Models one downloaded-patch record decoded with kotlinx.serialization, with JSON keys taken from
 * the property names or, for dotted keys such as patch.patchid, from SerialName. Three private raw
 * integer codes are turned into typed approval, download and platform values when an instance is
 * built, so callers read those instead of the codes.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so keys absent from the input decode to empty strings or zero. The
 * Transient fields are skipped by serialization and computed from the private codes declared
 * before them; patch_status and download_status are passed as strings, platform as an Int, and
 * platformType may be null.
 */
@Serializable
data class DownloadedPatches(
    val bulletin_id: String = "",
    val download_remarks: String = "",
    val download_remarks_args: String = "",
    private val download_status: Int = 0,
    val download_time: Long = 0,
    val error_kb_url: String = "",
    val how_to_url: String = "",
    val os_language: Int = 0,
    @SerialName("oslanguage.i18n")
    val oslanguage_i18n: String = "",
    @SerialName("patch.patchid")
    val patch_patchid: Int = 0,
    val patch_description: String = "",
    val patch_download_status_image: String = "",
    val patch_download_status_label: String = "",
    val patch_id: Int = 0,
    val patch_lang: Int = 0,
    val patch_language: Int = 0,
    val patch_location_id: Int = 0,
    val patch_name: String = "",
    val patch_released_time: Long = 0,
    val patch_size: Int = 0,
    private val patch_status: Int = 0,
    val patch_supported_time: Long = 0,
    val patch_type: Int = 0,
    val patch_updated: Long = 0,
    @SerialName("patchdetails.patchid")
    val patchdetails_patchid: Int = 0,
    private val platform: Int = 0,
    val platform_name: String = "",
    @SerialName("pmpatchlocation.patchid")
    val pmpatchlocation_patchid: Int = 0,
    val superceded_by: String = "",
    @Transient
    val patchApprovalStatus: ApprovalStatusLegacyAPI = ApprovalStatusLegacyAPI.setApprovalStatusById(patch_status.toString()),
    @Transient
    val downloadStatus : DownloadStatus = DownloadStatus.setDownloadStatusById(download_status.toString()),
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platform)

)
