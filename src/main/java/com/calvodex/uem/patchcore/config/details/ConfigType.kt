/*
 * Holds one summary card's data: a configuration count and its status.
 */
package com.calvodex.uem.patchcore.config.details

data class ConfigType(
    val configTypeCount: Long,
    val configStatusType: ConfigStatusType,
)
