/*
 * Serializable model holding one status string, empty when absent from input.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.approvepatch

import kotlinx.serialization.Serializable

@Serializable
data class ApprovePatch(
    val status: String = ""
)
