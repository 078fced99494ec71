/*
 * Wraps the response's "declinepatch" JSON object, which must be present, as declinePatch.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.declinepatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("declinepatch")
    val declinePatch: DeclinePatch
)
