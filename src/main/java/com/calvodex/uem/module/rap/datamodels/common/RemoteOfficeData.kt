/*
 * Maps a remote office's ID and name to upper-case JSON keys; both default to empty strings when
 * absent.
 */
package com.calvodex.uem.module.rap.datamodels.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteOfficeData(
    @SerialName(value = "REMOTE_OFF_ID")
    var remoteOfficeID : String = "",
    @SerialName(value = "REMOTE_OFF_NAME")
    var remoteOfficeName : String = "",
)
