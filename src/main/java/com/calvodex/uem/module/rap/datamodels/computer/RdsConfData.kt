/*
 * Serializable pair of flags, each false when absent from input.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import kotlinx.serialization.Serializable

@Serializable
data class RdsConfData(
    var sdpRdsEnabled: Boolean = false,
    var isReasonBoxEnabled: Boolean = false
)
