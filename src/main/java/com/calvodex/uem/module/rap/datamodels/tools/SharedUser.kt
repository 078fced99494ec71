/*
 * Wraps one string whose snake_case property name is also its serialized key.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import kotlinx.serialization.Serializable

@Serializable
data class SharedUser(
    val shared_user: String = ""
)
