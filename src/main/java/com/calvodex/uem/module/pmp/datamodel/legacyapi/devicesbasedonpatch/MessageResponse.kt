/*
 * Holds one page of patch details read from key "allpatchdetails"; limit, page and total have no
 * defaults, so each must be present.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("allpatchdetails") val allPatchDetails: List<AllPatchDetail>,
    val limit: Int,
    val page: Int,
    val total: Int
)
