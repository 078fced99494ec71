/*
 * Holds one downloaded patch record decoded with kotlinx.serialization, where each text field
 * falls back to "-" when its key is missing.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.DownloadStatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DownloadedPatch(
	val ApproveStatus: String = "-",
	val BulletinId: String = "-",
	@SerialName("DownloadStatus")
	val DownloadStatusType: String = "-",
	val DownloadTime: String = "-",
	val Language: String = "-",
	val PatchDescription: String = "-",
	val PatchId: String = "-",
	val PatchName: String = "-",
	val Platform: String = "-",
	val ReleaseDate: String = "-",
	val Remarks: String = "-",
	val Size: String = "-",
	val SupersededBy: String = "-",
	val SupportedDate: String = "-",
	@Transient
	val patchApprovalStatus: ApprovalStatusDCAPI = ApprovalStatusDCAPI.setApprovalStatusByStatus(ApproveStatus),
	@Transient
	val downloadStatus: DownloadStatus = DownloadStatus.setDownloadStatusById(DownloadStatusType),
	@Transient
	val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByName(Platform)
)
