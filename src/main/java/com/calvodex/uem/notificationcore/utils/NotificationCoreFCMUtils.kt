package com.calvodex.uem.notificationcore.utils

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.notifications.NotificationFCMAccessor
import com.calvodex.uem.framework.notifications.network.NotificationNetworkHandler
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.constants.NotificationFCMData

object NotificationCoreFCMUtils {

    /**
     * Function to determine the initialisation of notification for the registered product
     *
     * @param context This would be any one of the context such as [Activity], [Application].
     */
    fun initialiseNotificationAndRegister(context: Context) {
        // On a demo server nothing below runs: no persistence helper is set, Firebase is not
        // initialised and no device token is registered.
        if (!BuilderData.serverConfig.isDemoServer) {
            BuilderData.localPersistenceHelper?.also {
                // The persistence helper is set before the deviceRegistered check below, because
                // that check reads through NotificationPersistenceHelper.
                NotificationPersistenceHelper.setInstance(it)
            }
            // Firebase is initialised before the token registration, which runs only when the user
            // is logged in and deviceRegistered is false.
            initializeFirebaseApp(context)

            // Register the device token only once per logged-in user
            if (BuilderData.serverConfig.isUserLoggedIn() && !NotificationPersistenceHelper.deviceRegistered) {
                NotificationNetworkHandler.registerDeviceTokenWithServer(
                    context,
                    apiResponseListener = object : ApiResponseListener {
                        override fun onSuccess(successResponse: SuccessResponse) {
                            LogMaster.info(
                                "NotificationCoreFCMUtils::initialiseNotification",
                                "Device token registered with server successfully"
                            )
                        }

                        // A failure is only logged and nothing is retried, so a later call to this
                        // method is the only thing that tries the registration again.
                        override fun onFailure(errorModel: ErrorModel) {
                            LogMaster.error(
                                "NotificationCoreFCMUtils::initialiseNotification",
                                "Failed to register device token with server: ${errorModel.serverError.actualError}"
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Initialize the FCM with project details using FirebaseOptions
     *
     * @param context This would be any one of the context such as [Activity], [Application].
     */
    fun initializeFirebaseApp(context: Context) {
        // Returning early keeps this method safe to call repeatedly, since initialisation happens
        // only once per process.
        if (NotificationFCMAccessor.checkFirebaseAppAlreadyInitialized(context)) {
            LogMaster.info("InitializeFirebaseApp", "Firebase already initialized")
            return
        } else {
            // When no FCM data is configured, this method does nothing and logs nothing, so
            // Firebase stays uninitialised.
            val notificationFCMData =
                BuilderData.appDetails.getProductEnum()
            if (notificationFCMData != null) {
                initializerWithOptions(context, notificationFCMData)
            }
        }
    }

    /**
     * Method to initialise firebase using firebase options
     *
     * @param context This would be any one of the context such as [Activity], [Application].
     */
    private fun initializerWithOptions(context: Context, fcmData: NotificationFCMData) {
        // Any exception thrown during initialisation is logged and swallowed, so callers never see
        // a failure from this method.
        try {
            NotificationFCMAccessor.initFirebaseApp(
                context,
                fcmData.projectId,
                fcmData.appId,
                fcmData.apiKey
            )
            // Reading the state back confirms the app now exists; the success message is logged
            // only when it does.
            if (NotificationFCMAccessor.checkFirebaseAppAlreadyInitialized(context)) {
                LogMaster.info("FirebaseApp::initializerWithOptions", "Firebase initialized successfully")
            }
        } catch (e: Exception) {
            LogMaster.error("FirebaseApp", e.toString())
        }
    }

    /**
     * Function to deInitialise firebase by invalidating the FCM device token.
     * */
    fun deInitializeFirebase(context: Context) {
        // Both outcomes are only logged, and the caller gets no callback from this method.
        NotificationFCMAccessor.invalidateFCMDeviceToken( context, {
            LogMaster.info("Firebase::deInitializeFirebase", "Device token de-initialised")
        }, {
            LogMaster.error("Firebase::deInitializeFirebase", it.toString())
        })
    }

    /**
     * Function to invalidate and unregister the DeviceToken from Server
     */
    fun invalidateAndUnregisterDeviceToken(context: Context, listener: (Boolean) -> Unit) {
        // Firebase is de-initialised whatever the server result, and only after the unregister
        // call has answered. The listener receives the server result, not the result of the
        // de-initialisation.
        unregisterDeviceToken(context) {
            deInitializeFirebase(context)
            listener(it)
        }
    }

    /**
     * Function to unregister the DeviceToken from Server
     */
    fun unregisterDeviceToken(context: Context, listener: (Boolean) -> Unit) {
        NotificationNetworkHandler.unregisterDeviceTokenWithServer(context,
            apiResponseListener = object : ApiResponseListener {
                override fun onSuccess(successResponse: SuccessResponse) {
                    LogMaster.info(
                        "NotificationCoreFCMUtils::unregisterDeviceToken",
                        "Device token unregistered with server successfully"
                    )
                    // The listener is called exactly once per response: true here on success,
                    // false below on failure.
                    listener(true)
                }

                override fun onFailure(errorModel: ErrorModel) {
                    LogMaster.error(
                        "NotificationCoreFCMUtils::unregisterDeviceToken",
                        "Failed to unregister device token with server: ${errorModel.serverError.actualError}"
                    )
                    listener(false)
                }
            })
    }
}
