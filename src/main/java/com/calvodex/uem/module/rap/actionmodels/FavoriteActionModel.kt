/*
 * Serializable model for one favorite action, identified by resourceId, empty by default.
 */
package com.calvodex.uem.module.rap.actionmodels

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteActionModel(
    val resourceId: String = "",
)
