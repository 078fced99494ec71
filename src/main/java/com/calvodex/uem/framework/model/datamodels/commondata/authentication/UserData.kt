/*
 * Serializable user identity and permission lists, which Authentication nests. Every field has an
 * empty default, so a reply missing any key still decodes.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    val user_id: String = "",
    val user_name: String = "",
    val email: String = ""
)

@Serializable
data class UserPermissions(
    val read: List<String> = emptyList(),
    val write: List<String> = emptyList(),
    val admin: List<String> = emptyList()
)

@Serializable
data class Authentication(
    val user_data: UserData = UserData(),
    val user_permissions: UserPermissions = UserPermissions()
)
