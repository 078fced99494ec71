/*
 * Pairs login and server data; absent fields decode to default-constructed instances.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class Discover(
    val login_data: LoginData = LoginData(),
    val server_data: ServerData = ServerData()
)
