/*
 * Serializable payload that carries patch strings under the field name patches.
 */
package com.calvodex.uem.module.pmp.actionmodel.patchlist

import kotlinx.serialization.Serializable

@Serializable
data class PatchesListEncodeDCAPIModel(
    val patches: List<String>
)
