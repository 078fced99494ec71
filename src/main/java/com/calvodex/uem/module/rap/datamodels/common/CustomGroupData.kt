/*
 * Serializable, mutable group name and resource id pair; absent fields decode as empty strings.
 */
package com.calvodex.uem.module.rap.datamodels.common

import kotlinx.serialization.Serializable

@Serializable
data class CustomGroupData(
    var groupName: String = "",
    var cgResourceId: String = ""
)
