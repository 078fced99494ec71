/*
 * Carries the status; when the JSON omits the field, it defaults to an empty string.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.unapprovepatch

import kotlinx.serialization.Serializable

@Serializable
data class UnApprovePatch(

    val status: String? = ""
)
