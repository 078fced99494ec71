package com.calvodex.uem.module.rap.actionmodels

import kotlinx.serialization.Serializable

/**
 * Body of the shut down now request: the power operation, the computers and the notice shown to
 * their users.
 */
@Serializable
data class PowerActionModel(
    val selectedOperation: String,
    val resourceIdsList: List<String>,
    val message: String,
    val title: String
)
