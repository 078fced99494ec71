/*
 * Serializable wrapper that reads the JSON key "approvalsettings" into a required ApprovalSettings
 * value.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.approvalsettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
	@SerialName("approvalsettings") val approvalSettings: ApprovalSettings
)
