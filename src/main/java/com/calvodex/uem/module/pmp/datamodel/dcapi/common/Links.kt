/*
 * Holds the next link from a paged response, with a default used when the field is absent.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.common

import kotlinx.serialization.Serializable

@Serializable
data class Links(
    val next: String = ""
)
