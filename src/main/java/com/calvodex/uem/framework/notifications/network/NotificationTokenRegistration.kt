/*
 * Both public calls go through withDeviceToken, which finds a token and runs the send step with it
 * on a new IO coroutine. tokenBody builds the JSON both requests share, and the unregister request
 * also adds the insid. The listener is passed on to NotificationNetworkService as the response
 * handler. The only failure reported here directly is a failed token fetch.
 */
package com.calvodex.uem.framework.notifications.network

import android.content.Context
import android.os.Build
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.notifications.NotificationDeviceTokenReceiver
import com.calvodex.uem.framework.notifications.NotificationFCMAccessor
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Registers and unregisters this device's push token with the server. The stored token is used
 * when there is one; otherwise it is fetched from FCM first, and a failed fetch is reported to the
 * listener as NOTIFICATION_TOKEN_FETCH_FAILURE.
 */
object NotificationNetworkHandler {

    fun registerDeviceTokenWithServer(context: Context, additionalHeaders: Map<String, String> = mapOf(), apiResponseListener: ApiResponseListener) {
        withDeviceToken(context, apiResponseListener) { token ->
            NotificationNetworkService.sendDeviceTokenRegisterReq(
                additionalHeaders, jsonBodyString = tokenBody(token).toString(), apiResponseHandler = apiResponseListener
            )
        }
    }

    fun unregisterDeviceTokenWithServer(context: Context, additionalHeaders: Map<String, String> = mapOf(), apiResponseListener: ApiResponseListener) {
        withDeviceToken(context, apiResponseListener) { token ->
            val body = tokenBody(token)
            // The insid is added only when it is non-empty, so the unregister body carries it only
            // after one has been stored; the register body never carries it.
            if (NotificationPersistenceHelper.insId.isNotEmpty()) body.put(NotificationAPIConstants.INSID_KEY, NotificationPersistenceHelper.insId)
            NotificationNetworkService.sendDeviceTokenUnregisterReq(
                additionalHeaders, jsonBodyString = body.toString(), apiResponseHandler = apiResponseListener
            )
        }
    }

    /**
     * send is a suspend lambda so it can call the network service. Each call creates a new
     * CoroutineScope and does not keep it, so the public methods return before the request goes
     * out and nothing here can cancel the job.
     */
    private fun withDeviceToken(context: Context, listener: ApiResponseListener, send: suspend (String) -> Unit) {
        val storedToken = NotificationPersistenceHelper.getDeviceToken()
        // An empty string means no token. The helper returns "" both for an unset key and before
        // its setInstance.
        if (storedToken.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { send(storedToken) }
            return
        }
        // A token fetched here is not stored by this code, so every call made while no token is
        // stored fetches again.
        NotificationFCMAccessor.fetchFCMDeviceToken(context, object : NotificationDeviceTokenReceiver {
            override fun onTokenFetchSuccess(deviceToken: String) {
                CoroutineScope(Dispatchers.IO).launch { send(deviceToken) }
            }

            override fun onTokenFetchFailure(exception: Exception) {
                val error = Enums.Error.NOTIFICATION_TOKEN_FETCH_FAILURE
                // actualError is set on the shared enum constant, so it keeps this exception's
                // text until the next write.
                error.actualError = exception.toString()
                listener.onFailure(ErrorModel(error))
            }
        })
    }

    private fun tokenBody(token: String) = JSONObject().apply {
        put(NotificationAPIConstants.DEVICE_TOKEN_KEY, token)
        // Manufacturer and model are joined with a single space.
        put(NotificationAPIConstants.MODEL_KEY, Build.MANUFACTURER + " " + Build.MODEL)
        put(NotificationAPIConstants.OS_PLATFORM_KEY, OS_PLATFORM_VALUE)
        // The release string and the SDK number both go into one text field, with no space between
        // "SDK" and the number.
        put(NotificationAPIConstants.OSINFO_KEY, "Android version ${Build.VERSION.RELEASE} SDK${Build.VERSION.SDK_INT}")
    }
}
