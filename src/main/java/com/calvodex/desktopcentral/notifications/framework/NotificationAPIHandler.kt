/*
 * Registers and unregisters this device's notification token with the server. Each public entry
 * point first fetches the token asynchronously through NotificationFCMUtility, then posts device
 * details as JSON to an emsapi endpoint. If that request reports an error, the same token is sent
 * once more to an older endpoint, whose own errors are only tracked. The result is recorded in
 * NotificationAccessor's registration flag. A successful registration may also store an insid
 * value in shared preferences, which the unregister request later sends back. Token fetch failures
 * and request errors are reported as tracking events.
 */
package com.calvodex.desktopcentral.notifications.framework

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.logIn.sgs.SGSCallListener
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.notificationlibrary.NotificationAccessor
import com.calvodex.notificationlibrary.NotificationDeviceTokenReceiver
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object NotificationAPIHandler {

    /**
     * Sent as the numeric platform field in the new-API bodies and the helper body. The old
     * endpoints never receive it.
     */
    private const val ANDROID_PLATFORM_VALUE = 0

    private const val MODEL_KEY = "model"
    private const val DEVICE_TOKEN_KEY = "device_token"
    private const val DEVICE_NAME_KEY = "device_name"
    private const val PLATFORM_KEY = "platform"
    private const val OSINFO_KEY = "os_info"
    /**
     * Key of the instance id a register response may carry. It is saved on registration and added
     * to the unregister body when non-empty.
     */
    private const val INSID_KEY = "insid"

    /**
     * Starts registration. The token arrives asynchronously. An empty token is ignored, so neither
     * the server request nor sgsCallListener is called. A fetch failure also never reaches the
     * listener and is only tracked.
     */
    @JvmStatic
    fun registerNotification(context: Context, sgsCallListener: SGSCallListener?) {
        NotificationFCMUtility.getFCMDeviceTokenAsync(
            context,
            NotificationsUtility.getProductCodeForNotification(context),
            (object : NotificationDeviceTokenReceiver {
                override fun onTokenFetchSuccess(deviceToken: String) {
                    if (deviceToken.isNotEmpty()) {
                        registerNotificationDeviceTokenWithNewAPI(
                            context,
                            deviceToken,
                            sgsCallListener
                        )
                    }
                }

                override fun onTokenFetchFailure(exception: Exception) {
                    TrackingService.addEvent(
                        ZAEvents.Notification.FCM_DeviceToken_Fetch_Failure,
                        hashMapOf(Pair("Failed while register device token", exception.toString()))
                    )
                }
            })
        )
    }

    /**
     * Posts the full device description. The model is manufacturer and model joined by one space,
     * e.g. "acme" and "X1" give "acme X1". os_info has no space before the SDK number, e.g.
     * release "13" with SDK_INT 33 gives "Android version 13 SDK33".
     */
    @JvmStatic
    private fun registerNotificationDeviceTokenWithNewAPI(
        context: Context,
        deviceToken: String,
        sgsCallListener: SGSCallListener?
    ) {
        val jsonBody = JSONObject()
        jsonBody.put(MODEL_KEY, Build.MANUFACTURER + " " + Build.MODEL)
        jsonBody.put(DEVICE_TOKEN_KEY, deviceToken)
        jsonBody.put(PLATFORM_KEY, ANDROID_PLATFORM_VALUE)
        jsonBody.put(OSINFO_KEY, "Android version " + Build.VERSION.RELEASE + " SDK" + Build.VERSION.SDK_INT)
        jsonBody.put(
            DEVICE_NAME_KEY,
            Settings.Secure.getString(context.contentResolver, "bluetooth_name") ?: ""
        )

        NetworkConnection.getInstance(context).sendEmberRequestPostJSON(
            1,
            object : API {
                override fun success(response: JSONObject?) {
                    // Any success callback counts as registered. The listener is notified and the
                    // flag is set to true regardless of the status field. Status only decides
                    // whether insid is saved.
                    sgsCallListener?.onSGSInitialiseSuccess()
                    val status = response?.optString("status", "")

                    NotificationAccessor.setNotificationTokenRegistrationStatus(context, true)
                    // status is null when response is null, and equals then returns false. The
                    // explicit null check only narrows response for the calls below.
                    if (status.equals("Success", ignoreCase = true) && response != null) {
                        // The isNull guard is needed because optString would turn a JSON null into
                        // the text "null" and save it.
                        if (response.has(INSID_KEY) && !response.isNull(INSID_KEY)) {
                            val insId = response.optString(INSID_KEY)
                            SharedPrefHelper.putString(
                                context,
                                R.string.dc_mobileapp_notification_token_registered_cloud_ins_id,
                                insId
                            )
                        }
                    }
                }

                override fun error(errorObject: ErrorObject?) {
                    // The old-endpoint retry is started first, for every error, whether or not the
                    // SGS check below passes.
                    registerNotificationDeviceTokenWithOldAPI(context, deviceToken)
                    // The map holds one entry keyed by the error code's text, which becomes "null"
                    // when errorObject is null.
                    val errorMap = HashMap<String, String>()
                    errorMap.put(
                        errorObject?.errorCode.toString(),
                        errorObject?.actualError ?: "Unknown Error"
                    )
                    // The SGS failure callback fires only when SGS is marked configured in
                    // preferences, the server answered 404 and the connection is not a cloud one.
                    // Any other error leaves sgsCallListener with no callback at all.
                    if (context.getSharedPreferences(
                            context.getString(R.string.shared_preference_name),
                            Context.MODE_PRIVATE
                        ).getBoolean(context.getString(R.string.is_sgs_configured), false)
                        && errorObject?.statusCode == 404
                        && !Utilities.isCloudConnection(context)
                    ) {
                        TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_404_Error_For_Api)
                        sgsCallListener?.onSGSInitialiseFailed(errorObject)
                    }
                    TrackingService.addEvent(
                        ZAEvents.Notification.Notification_Device_Token_Register_Error,
                        errorMap
                    )
                }
            },
            "emsapi/notification/register",
            "",
            "application/registrationResponse.v1+json",
            jsonBody,
            false
        )
    }

    /**
     * Fallback registration, reached only from the new API's error path. It sends model, token and
     * device name as string pairs through sendActionRequest, without platform, os_info or insid.
     * It never notifies sgsCallListener and has no further fallback.
     */
    @Deprecated("API is changed in server (build no > 10.1.2232.01). Use the new device token register method - registerDeviceForNewNotification()")
    @JvmStatic
    private fun registerNotificationDeviceTokenWithOldAPI(
        context: Context,
        deviceToken: String
    ) {
        val jsonMapBody = HashMap<String, String>()
        jsonMapBody["model"] = Build.MANUFACTURER + " " + Build.MODEL
        jsonMapBody["device_token"] = deviceToken
        jsonMapBody[DEVICE_NAME_KEY] = Settings.Secure.getString(context.contentResolver, "bluetooth_name") ?: ""
        var response: API = object : API {
            override fun success(res: JSONObject?) {
                NotificationAccessor.setNotificationTokenRegistrationStatus(context, true)
            }

            override fun error(errorObject: ErrorObject?) {
                val errorMap = HashMap<String, String>()
                errorMap.put(
                    errorObject?.errorCode.toString(),
                    errorObject?.actualError ?: "Unknown Error"
                )
                TrackingService.addEvent(
                    ZAEvents.Notification.Notification_Device_Token_Register_Error,
                    errorMap
                )
            }
        }
        NetworkConnection.getInstance(context)
            .sendActionRequest(
                Enums.RequestMethod.POST,
                response,
                "notification/register/android",
                jsonMapBody,
                false,
                false
            )
    }

    /**
     * Starts teardown, mirroring registerNotification. With a non-empty token it issues the server
     * unregister and then at once asks NotificationFCMUtility to unregister, without waiting for
     * the server's callback. The lambda is used only to track an unregister exception.
     */
    @JvmStatic
    fun unRegisterNotification(context: Context) {
        NotificationFCMUtility.getFCMDeviceTokenAsync(
            context,
            NotificationsUtility.getProductCodeForNotification(context),
            (object : NotificationDeviceTokenReceiver {
                override fun onTokenFetchSuccess(deviceToken: String) {
                    if (deviceToken.isNotEmpty()) {
                        //Unregister device token
                        unregisterNotificationDeviceTokenWithNewAPI(context, deviceToken)

                        //Unregister FCM Token
                        NotificationFCMUtility.unregisterFCM(
                            context,
                            NotificationsUtility.getProductCodeForNotification(context)
                        ) { ex ->
                            TrackingService.addEvent(
                                ZAEvents.Notification.FCM_Unregister_DeviceToken_Failure,
                                hashMapOf(Pair("EX - unregisterFCMDeviceToken", ex.toString()))
                            )
                        }
                    }
                }

                override fun onTokenFetchFailure(exception: Exception) {
                    TrackingService.addEvent(
                        ZAEvents.Notification.FCM_DeviceToken_Fetch_Failure,
                        hashMapOf(Pair("Failed while unregister device token", exception.toString()))
                    )
                }
            })
        )
    }

    /**
     * Builds the registration body without device_name. insid is added only when a successful
     * registration saved a non-empty one, so a missing or "" value leaves the key out.
     */
    @JvmStatic
    private fun unregisterNotificationDeviceTokenWithNewAPI(
        context: Context,
        deviceToken: String
    ) {
        val jsonBody = JSONObject()
        jsonBody.put(MODEL_KEY, Build.MANUFACTURER + " " + Build.MODEL)
        jsonBody.put(DEVICE_TOKEN_KEY, deviceToken)
        jsonBody.put(PLATFORM_KEY, ANDROID_PLATFORM_VALUE)
        jsonBody.put(OSINFO_KEY, "Android version " + Build.VERSION.RELEASE + " SDK" + Build.VERSION.SDK_INT)
        val insId = SharedPrefHelper.getInstance(context).getString(
            context.getString(R.string.dc_mobileapp_notification_token_registered_cloud_ins_id), ""
        )
        if (insId.isNullOrEmpty().not()) {
            jsonBody.put(INSID_KEY, insId)
        }

        val response: API = object : API {
            override fun success(response: JSONObject?) {
                response?.optString("status", "")

                // Success clears the registration flag, whatever the status field says.
                NotificationAccessor.setNotificationTokenRegistrationStatus(context, false)
            }

            override fun error(errorObject: ErrorObject?) {
                // Any error retries once through the old unregister endpoint, which receives only
                // the device token.
                unregisterNotificationDeviceTokenWithOldAPI(context, deviceToken)
                val errorMap = HashMap<String, String>()
                errorMap[errorObject?.errorCode.toString()] =
                    errorObject?.actualError ?: "Unknown Error"
                TrackingService.addEvent(
                    ZAEvents.Notification.Notification_Device_Token_Unregister_Error,
                    errorMap
                )
            }
        }

        NetworkConnection.getInstance(context).sendEmberRequestPostJSON(
            1,
            response,
            "emsapi/notification/unregister",
            "",
            "application/unRegistrationResponse.v1+json",
            jsonBody,
            false
        )
    }

    /**
     * Fallback unregister, reached only from the new API's error path. Success clears the
     * registration flag, and errors are only tracked.
     */
    @Deprecated("API is changed in server (build no > 10.1.2232.01). Use the new device token unregister method - unregisterDeviceForNewNotification()")
    @JvmStatic
    private fun unregisterNotificationDeviceTokenWithOldAPI(
        context: Context,
        deviceToken: String
    ) {
        val jsonMapBody = HashMap<String, String>()
        jsonMapBody["device_token"] = deviceToken
        var response: API = object : API {
            override fun success(res: JSONObject?) {
                NotificationAccessor.setNotificationTokenRegistrationStatus(context, false)
            }

            override fun error(errorObject: ErrorObject?) {
                val errorMap = HashMap<String, String>()
                errorMap.put(
                    errorObject?.errorCode.toString(),
                    errorObject?.actualError ?: "Unknown Error"
                )
                TrackingService.addEvent(
                    ZAEvents.Notification.Notification_Device_Token_Unregister_Error,
                    errorMap
                )
            }
        }

        NetworkConnection.getInstance(context)
            .sendActionRequest(
                Enums.RequestMethod.POST,
                response,
                "notification/unregister",
                jsonMapBody,
                false,
                false
            )
    }

    /**
     * Builds the same keys as the new register body but returns the object instead of sending it.
     * A null deviceToken leaves device_token out, because org.json removes a key when it is put
     * with null. A JSONException returns whatever was filled in before it.
     */
    fun getJSONBodyForRegisteringNotification(context: Context, deviceToken: String?): JSONObject {

        var jsonBody = JSONObject()
        try {
            jsonBody.put("model", Build.MANUFACTURER + " " + Build.MODEL)
            jsonBody.put("device_token", deviceToken)
            jsonBody.put("platform", ANDROID_PLATFORM_VALUE)
            jsonBody.put(
                "os_info",
                "Android version " + Build.VERSION.RELEASE + " SDK" + Build.VERSION.SDK_INT
            )
            // A null setting passes the != "" test and then becomes "" through the elvis. An empty
            // setting takes the else branch. Either way the key holds "", otherwise the setting's
            // text.
            jsonBody.put(
                "device_name",
                if (Settings.Secure.getString(
                        context.contentResolver,
                        "bluetooth_name"
                    ) != ""
                ) Settings.Secure.getString(
                    context.contentResolver,
                    "bluetooth_name"
                ) ?: "" else ""
            )
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }


        return jsonBody
    }

}
