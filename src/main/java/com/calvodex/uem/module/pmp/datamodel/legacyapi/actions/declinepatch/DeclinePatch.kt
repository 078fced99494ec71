/*
 * Holds one serializable status string.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.declinepatch

import kotlinx.serialization.Serializable

/**
 * A missing status key falls back to the default value.
 */
@Serializable
data class DeclinePatch(
    val status: String = ""
)
