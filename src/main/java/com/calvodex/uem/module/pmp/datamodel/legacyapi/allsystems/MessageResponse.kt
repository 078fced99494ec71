/*
 * Holds one page of the allsystems list; that key is required, while absent paging counts default
 * to 0.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("allsystems") val allSystems : List<AllSystem>,
    val limit : Int = 0,
    val page : Int = 0,
    val total : Int = 0
)
