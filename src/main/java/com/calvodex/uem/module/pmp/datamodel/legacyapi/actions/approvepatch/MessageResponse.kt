/*
 * Deserializes a JSON object, mapping its optional "approvepatch" entry to approvePatch.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.approvepatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key leaves approvePatch null.
 */
@Serializable
data class MessageResponse(
    @SerialName("approvepatch")
    val approvePatch: ApprovePatch? = null
)
