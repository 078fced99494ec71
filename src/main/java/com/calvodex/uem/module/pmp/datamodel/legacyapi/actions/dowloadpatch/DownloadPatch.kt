/*
 * Serializable holder for one optional status string, which defaults to empty when absent.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.dowloadpatch

import kotlinx.serialization.Serializable

@Serializable
data class DownloadPatch(
    val status:String?=""
)
