/*
 * Holds an install-patch deployment request for kotlinx serialization; property names become the
 * encoded keys exactly as written.
 */
package com.calvodex.uem.module.pmp.actionmodel.installpatch

import kotlinx.serialization.Serializable

/**
 * Only the first three fields are required; the ID lists may stay null, and the action defaults to
 * Deploy.
 */
@Serializable
data class InstallPatchLegacyEncodeModel(
    val ConfigDescription: String,
    val ConfigName: String,
    val DeploymentPolicyTemplateID: String,
    val PatchIDs: List<String>? = null,
    val ResourceIDs: List<String>? = null ,
    val actionToPerform: String = "Deploy"
)
