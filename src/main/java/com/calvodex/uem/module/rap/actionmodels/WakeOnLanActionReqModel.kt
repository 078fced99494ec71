package com.calvodex.uem.module.rap.actionmodels

import kotlinx.serialization.Serializable

/**
 * Body of the wake up now request: the computers to wake.
 */
@Serializable
data class WakeOnLanActionReqModel(
    val resourceIds: List<String>
)
