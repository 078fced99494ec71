package com.calvodex.uem.somcore

import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.network.authentication.AppDataProvider
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import java.io.File

/** Starts the stand-in server and points the app's server settings at it. */
internal fun startStandIn(serverBuild: String = "113242401"): StandInServer {
    val server = StandInServer(0, File("stubs/server/data")).start()
    AppDataRetriever.setAppData(object : AppDataProvider {
        override fun getAdditionalParams(endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean, isMSPCustomerIdNeeded: Boolean) =
            emptyMap<String, String>()

        override suspend fun getHeadersWithAuthData(
            endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean, isMSPCustomerIdNeeded: Boolean, isProbeIDNeeded: Boolean
        ) = emptyMap<String, String>()

        // Read on each call, after start, so it uses the started server's port.
        override fun getServerName(isMDMService: Boolean) = "http://127.0.0.1:${server.port}"
        override fun isCloudServer() = false
        override fun getServerBuildNumber() = serverBuild
    })
    return server
}

