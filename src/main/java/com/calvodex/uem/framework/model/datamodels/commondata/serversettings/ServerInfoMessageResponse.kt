/*
 * Holds the serverinfo object, or an empty Serverinfo when that key is missing.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class ServerInfoMessageResponse (
    val serverinfo: Serverinfo = Serverinfo()
)
