/*
 * Serializable payload that carries the same strings under the field name patchids.
 */
package com.calvodex.uem.module.pmp.actionmodel.patchlist

import kotlinx.serialization.Serializable

@Serializable
data class PatchesListEncodeLegacyAPIModel(
    val patchids: List<String>
)
