/*
 * Carries the optional status string decoded from a legacy install-patch result.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch

import kotlinx.serialization.Serializable

@Serializable
data class InstallPatch(
    val status: String? = null
)
