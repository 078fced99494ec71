/*
 * Moves a device from an old push token to a new registration. Unless the server is a demo server,
 * it reads the old token from BuilderData.appDetails. If that token is non-empty, it posts an
 * unregister request built from the token and device info, then calls NotificationCoreFCMUtils to
 * initialise and register whether the request succeeds or fails. With no old token it registers
 * straight away. Each migrate call therefore reaches the register step once, after the server
 * answers when an unregister is sent. BuilderData must already hold serverConfig and appDetails
 * before this runs.
 */
package com.calvodex.uem.notificationcore.migration

import android.content.Context
import android.os.Build
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.notifications.network.NotificationNetworkService
import com.calvodex.uem.framework.notifications.network.OS_PLATFORM_VALUE
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.utils.NotificationCoreFCMUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object NotificationMigrationHandler {

    /**
     * Migrates notification device token from legacy client to new SDK.
     * If old token exists, unregisters it from server before registering new token.
     * If no old token, registers new token directly.
     *
     * @param context Application context
     */
    fun migrateNotificationDeviceToken(context: Context) {
        // Demo servers skip the whole migration, including the new registration.
        if (BuilderData.serverConfig.isDemoServer) {
            return
        }
        val oldToken = getOldNotificationDeviceToken()
        if (oldToken.isNotEmpty()) {
            // The register call is passed as the callback, so it runs only after the unregister
            // response arrives.
            unregisterOldDeviceToken {
                NotificationCoreFCMUtils.initialiseNotificationAndRegister(context)
            }
        } else {
            // An empty old token leaves nothing to unregister, so registration runs at once.
            NotificationCoreFCMUtils.initialiseNotificationAndRegister(context)
        }
    }

    fun getOldNotificationDeviceToken(): String {
        return BuilderData.appDetails.getOldAppToken()
    }

    /**
     * Unregisters old device token from server.
     * This is a fire-and-forget operation - we proceed with new registration regardless of success/failure.
     */
    fun unregisterOldDeviceToken(
        proceedWithNewRegister: () -> Unit,
    ) {

        // The request is sent with no headers because this map is never filled.
        val headerDetails = HashMap<String, String>()
        val jsonObj =
            constructJSONBodyForNotificationAPIRequest(
               oldToken = getOldNotificationDeviceToken()
           )

        // ins_id is added only when the persisted id is non-empty.
        val uuid = NotificationPersistenceHelper.insId
        if (uuid.isNotEmpty()) {
            jsonObj.put("ins_id", uuid)
        }

        // The request starts on the IO dispatcher in a fresh scope that is not tied to any
        // lifecycle, so this method returns before the request completes.
        CoroutineScope(Dispatchers.IO).launch {
            NotificationNetworkService.sendDeviceTokenUnregisterReq(headerDetails, jsonBodyString = jsonObj.toString(), apiResponseHandler = object : ApiResponseListener {
                    override fun onSuccess(successResponse: SuccessResponse) {
                        LogMaster.info(
                            "NotificationMigrationHandler",
                            "Old device token unregistered successfully"
                        )
                        proceedWithNewRegister()
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        LogMaster.error(
                            "NotificationMigrationHandler",
                            "Failed to unregister old device token: ${errorModel.serverError.apiErrorDescription}"
                        )
                        proceedWithNewRegister()
                        // Even if unregister fails, proceed with new registration
                    }
                })
        }
    }

    /**
     * Constructs JSON body for notification API requests.
     */
    private fun constructJSONBodyForNotificationAPIRequest(
        oldToken: String,
        additionalJsonBody: JSONObject = JSONObject()
    ): JSONObject {
        // If a put throws JSONException, the error is logged and the partly filled object is still
        // returned, so the request goes out without the later fields.
        try {
            with(additionalJsonBody) {
                put("device_token", oldToken)
                // For example, manufacturer "M" and model "X" give "M X".
                put("model", Build.MANUFACTURER + " " + Build.MODEL)
                put("platform", OS_PLATFORM_VALUE)
                // For example, release 14 with SDK 34 gives "Android version 14 SDK34", with no
                // space before the SDK number.
                put("os_info", "Android version ${Build.VERSION.RELEASE} SDK${Build.VERSION.SDK_INT}")
            }
        } catch (e: JSONException) {
            LogMaster.error(
                "javaClass",
                "Register_Notification_JSON " + e
            )
        }
        // The same object that was passed in is returned, so a caller-supplied additionalJsonBody
        // is changed in place.
        return additionalJsonBody
    }
}
