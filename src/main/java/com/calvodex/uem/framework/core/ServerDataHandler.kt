/*
 * Looks up the server URL from the app data that AppDataRetriever supplies, picking the MDM
 * service's server name when asked. The nullable lookup sits in one method, and three overloads
 * wrap it for the three callback types. When the lookup yields null, each overload reports a fixed
 * "server info not implemented" error to its callback and returns an empty string, so callers get
 * a non-null String and must treat "" as a failed lookup.
 */
package com.calvodex.uem.framework.core

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.framework.network.authentication.AppDataRetriever

object ServerDataHandler {

    /**
     * Built once and shared; only the ApiResponse overload uses this ErrorHandler form.
     */
    private val serverInfoNotConfigError = ErrorHandler(
        errorDescription = Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_SERVER_INFO.message,
        actualError = Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_SERVER_INFO.errorCode
    )

    /**
     * Same error in ErrorModel form, sent to APIResponseParser and ApiResponseListener callbacks.
     */
    private val serverInfoNotConfigErrorModel =
        ErrorModel(Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_SERVER_INFO)

    fun <T: APIModelParser> getServerUrl(
        apiResponseParser: APIResponseParser<T>,
        isMDMService: Boolean = false
    ): String {
        return getServerUrl(isMDMService) ?: run {
            apiResponseParser.onFailure(serverInfoNotConfigErrorModel)
            ""
        }
    }

    fun getServerUrl(apiResponse: ApiResponse, isMDMService: Boolean = false): String {
        return getServerUrl(isMDMService) ?: run {
            apiResponse.onFailure(serverInfoNotConfigError)
            ""
        }
    }

    fun getServerUrl(apiResponse: ApiResponseListener, isMDMService: Boolean = false): String {
        return getServerUrl(isMDMService) ?: run {
            apiResponse.onFailure(serverInfoNotConfigErrorModel)
            ""
        }
    }

    /**
     * Returns null when AppDataRetriever has no app data or the server name lookup gives null.
     */
    fun getServerUrl(isMDMService: Boolean = false): String? {
        return AppDataRetriever.getAppData()?.getServerName(isMDMService)
    }
}
