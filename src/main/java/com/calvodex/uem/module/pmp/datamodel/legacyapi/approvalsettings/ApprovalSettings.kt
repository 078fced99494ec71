/*
 * Serializable data holder carrying one patch_approval string value.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.approvalsettings

import kotlinx.serialization.Serializable

@Serializable
data class ApprovalSettings(
    val patch_approval: String
)
