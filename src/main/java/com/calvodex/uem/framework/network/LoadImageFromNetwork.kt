/*
 * Fetches an image over HTTP and passes the decoded Bitmap, or null, to a callback instead of
 * returning it. Utilities.composeHTTPRequestBuilder builds the request from the URL, params and
 * headers. APIService.sendGetReq sends it as a GET. convertByteArrayToImage then decodes the raw
 * body bytes. Every failure path ends in a null callback rather than a thrown exception.
 */
package com.calvodex.uem.framework.network

import android.graphics.Bitmap

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.sharedmodule.convertByteArrayToImage

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder

object LoadImageFromNetwork {
    suspend fun loadImageFromUrl(
        imageURL: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        onImageAvailable: (Bitmap?) -> Unit
    ) {

        // An empty URL short-circuits to a null image without making any request.
        if (imageURL.isEmpty()) {
            onImageAvailable(null)
            return
        }

        try {
            val reqBuilder: HttpRequestBuilder = Utilities.composeHTTPRequestBuilder(imageURL, params, headers)
            val response = APIService.sendGetReq(reqBuilder)
            // A null body makes body<ByteArray>() throw, which the catch turns into a null image.
            val responseBytes:ByteArray = response.call.body<ByteArray>()
            onImageAvailable(convertByteArrayToImage(responseBytes))

        }catch (exception:Exception){
            // Failures while building, sending, reading or decoding are logged and reported as a
            // null image instead of reaching the caller.
            LogMaster.error("LoadImageFromNetwork", exception.toString())
            onImageAvailable(null)
        }
    }
}
