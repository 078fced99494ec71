/*
 * Serializable payload holding a list of system strings under the key systems.
 */
package com.calvodex.uem.module.pmp.actionmodel.systemslist

import kotlinx.serialization.Serializable

@Serializable
data class SystemsListDCAPIModel(
    val systems: List<String>,
)
