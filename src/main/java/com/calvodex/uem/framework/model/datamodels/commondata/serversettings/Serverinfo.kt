/*
 * Wraps one ServerData; a missing server_data key decodes to ServerData().
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class Serverinfo(
    val server_data: ServerData=ServerData()
)
