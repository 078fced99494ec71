/*
 * Fetches the signed-in user's image from the server as a Bitmap. fetchUserImage builds the URL
 * from the server URL, the API version and the model's endpoint. mergeAppData then adds auth
 * headers, worked out for the endpoint path relative to the server name. A missing server URL or
 * missing app data ends in onFailure with a matching error message, and no request is made.
 */
package com.calvodex.uem.framework.repository.userinfo

import android.graphics.Bitmap
import com.calvodex.uem.framework.core.ServerDataHandler
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.LoadImageFromNetwork
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.authentication.AppDataRetriever

object UserInfoRepository {

    private suspend fun mergeAppData(fullUrl: String, headers: Map<String, String>): Map<String, String>? {
        val appData = AppDataRetriever.appData ?: return null
        val serverUrl = AppDataRetriever.appData?.getServerName(false) ?: ""
        val endPoint = fullUrl.removePrefix(serverUrl)
        val appDataHeaders = appData.getHeadersWithAuthData(endPoint, false, false, false, false)
        // Headers of the API model take precedence over the auth headers
        return appDataHeaders.plus(headers)
    }

    suspend fun fetchUserImage(
        onSuccess: (Bitmap?) -> Unit,
        onFailure: ((String) -> Unit)? = null
    ) {
        val userImageAPIModel = CommonAPIModels.userImageApiModel
        ServerDataHandler.getServerUrl(false)?.let {
            val url = CommonAPIModels.APIVersionModel.appendDCAPIVersionWithServerURL(it) + userImageAPIModel.endpoint
            // Null app data means no auth data is available, so the image request is skipped and
            // the failure callback reports it.
            val appDataHeaders = mergeAppData(url, userImageAPIModel.headers.orEmpty()) ?: run {
                onFailure?.invoke(Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_AUTH_KEY.message)
                return
            }
            LoadImageFromNetwork.loadImageFromUrl(url, emptyMap(), appDataHeaders, onSuccess)
            return
        }
        onFailure?.invoke(Enums.Error.APPDATA_PROVIDER_NOT_IMPLEMENTED_SERVER_INFO.message)
    }

}
