/*
 * Requests server properties as a suspend call. The URL is built from the server URL resolved with
 * the parser, passed through the legacy API version helper, with the serverProperties endpoint
 * appended. The function returns nothing. The response is handled inside fetchDataFromServer,
 * using apiResponseParser and a new ServerPropertiesFilterModel.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.filters.model.ServerPropertiesFilterModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels

object FilterRepository {

    suspend fun getServerProperties(
        params: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        apiResponseParser: APIResponseParser<ServerPropertiesFilterModel>
    ) {
        val serverProperties = CommonAPIModels.serverProperties
        val server = CommonAPIModels.APIVersionModel.appendLegacyAPIVersionWithServerURL(ServerDataHandler.getServerUrl(apiResponseParser)) + serverProperties.endpoint
        APIServiceModelHandler.fetchDataFromServer(
            serverProperties.httpMethod,
            server,
            params,
            headers,
            ServerPropertiesFilterModel(),
            apiResponseParser
        )

    }

}
