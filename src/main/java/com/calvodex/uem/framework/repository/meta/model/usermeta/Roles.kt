/*
 * Serializable set of four role-name lists, each defaulting to empty when the field is absent.
 */
package com.calvodex.uem.framework.repository.meta.model.usermeta

import kotlinx.serialization.Serializable

@Serializable
data class Roles(
    val admin: List<String> = emptyList(),
    val general: List<String> = emptyList(),
    val read: List<String> = emptyList(),
    val write: List<String> = emptyList(),
)
