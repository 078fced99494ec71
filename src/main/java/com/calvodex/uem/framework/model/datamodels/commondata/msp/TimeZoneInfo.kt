/*
 * Serializable time zone description whose four fields are all strings that default to empty.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneInfo(
    val id: String = "",
    val offset: String = "",
    val name: String = "",
    val displayName: String = "",
)
