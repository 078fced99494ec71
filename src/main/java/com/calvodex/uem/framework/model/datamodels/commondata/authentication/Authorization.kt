/*
 * Serializable pair of user data and permissions, each defaulting to a fresh instance when missing
 * from the input.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class Authorization(
    val user_data: UserData = UserData(),
    val user_permissions: UserPermissions = UserPermissions(),
)
