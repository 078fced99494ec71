package com.calvodex.uem.framework.network.authentication

/**
 * Supplies endpoint params, auth headers and server details to the network layer; the flags select
 * which service, API style and extra ids apply to a request.
 */
interface AppDataProvider {
    /**
     * return the additional params for the required endpoint.
     */
    fun getAdditionalParams(
        endpoint: String,
        isMDMService: Boolean,
        isLegacyAPI: Boolean,
        isMSPCustomerIdNeeded: Boolean) : Map<String, String>

    /**
     * Returns header map with authentication data
     */
    suspend fun getHeadersWithAuthData(
        endpoint: String,
        isMDMService: Boolean,
        isLegacyAPI: Boolean,
        isMSPCustomerIdNeeded: Boolean,
        isProbeIDNeeded: Boolean
    ): Map<String, String>

    /**
     * returns the server name
     */
    fun getServerName(isMDMService: Boolean) : String

    /**
     * returns whether Operation on cloud instance or on standalone server instance
     */
    fun isCloudServer() : Boolean

    /**
     * return the Server Build Number
     */
    fun getServerBuildNumber() : String
}
