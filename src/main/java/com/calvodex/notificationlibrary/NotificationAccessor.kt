/*
 * Handles Firebase setup and FCM tokens for the library. A caller first builds a named
 * FirebaseApp, then fetches or deletes tokens for it on background threads. A fetched token is
 * compared with the one stored in the library's shared preferences. When it differs, the
 * registration flag is reset to false, the token is saved, and the application is told through
 * onTokenUpdated if it implements NotificationServiceReceiver. The flag is set back to true only
 * by callers, through setNotificationTokenRegistrationStatus.
 */
package com.calvodex.notificationlibrary

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.calvodex.notification_library.R
import java.util.concurrent.Executors

object NotificationAccessor {

    /**
     * Initializes a named FirebaseApp with the given settings.
     * */
    @Throws(Exception::class)
    @JvmStatic
    fun initFirebaseApp(
        context: Context,
        projectId: String,
        appId: String,
        apikey: String,
        uniqueFirebaseAppName: String
    ): FirebaseApp {
        val firebaseOptions = FirebaseOptions.Builder()
            .setProjectId(projectId)
            .setApiKey(apikey)
            .setApplicationId(appId)
            .build()
        // initializeApp throws if an app with this name already exists in the process, so each
        // name may be used once; the exception reaches the caller as declared.
        return FirebaseApp.initializeApp(context, firebaseOptions, uniqueFirebaseAppName)
    }

    /**
     * Fetches the FCM device token on a background thread.
     * */
    @JvmStatic
    fun fetchFCMDeviceTokenAsync(
        context: Context,
        firebaseApp: FirebaseApp,
        senderId: String,
        scope: String,
        receiver: NotificationDeviceTokenReceiver
    ) {
        // Each call creates a new single-thread executor, and the receiver callbacks run on that
        // worker thread, not on the caller's thread.
        Executors.newSingleThreadExecutor().execute {
            try {
                val token = FirebaseInstanceId.getInstance(firebaseApp)
                    .getToken(senderId, scope)

                if (token == null || token.isNullOrEmpty()) {
                    receiver.onTokenFetchFailure(Exception("FCM device token is null or empty"))
                } else {
                    // The receiver hears of the token before setDeviceToken stores it and raises
                    // onTokenUpdated, so onTokenFetchSuccess cannot rely on the stored value
                    // having changed yet.
                    receiver.onTokenFetchSuccess(token)
                    setDeviceToken(context, token)
                }
            } catch (e: Exception) {
                Log.d("Ex-FCM getDevTokenAsync", e.toString())
                receiver.onTokenFetchFailure(e)
            }
        }
    }

    /**
     * Invalidates the FCM device token for the given sender and scope.
     * */
    @JvmStatic
    fun invalidateFCMDeviceToken(
        context: Context,
        firebaseApp: FirebaseApp,
        senderId: String,
        scope: String,
        successHandler: (() -> Unit)? = null,
        errorHandler: ((Exception) -> Unit)? = null
    ) {
        Executors.newSingleThreadExecutor().execute {
            try {
                // With no FirebaseApp initialized in the process, deletion is skipped and neither
                // handler is called.
                if (FirebaseApp.getApps(context).size > 0) {
                    FirebaseInstanceId.getInstance(firebaseApp)
                        .deleteToken(senderId, scope)
                    successHandler?.invoke()
                }
            } catch (e: Exception) {
                Log.d("Ex-FCM unregister token", e.toString())
                errorHandler?.invoke(e)
            }
        }
    }

    //region - Device Token
    private fun getDeviceToken(context: Context): String? {
        val userDeviceToken = context?.let {
            val sharedPref = NotificationSharedPrefHelper.getInstance(context)
            sharedPref.getString(
                context.getString(R.string.com_calvodex_notification_lib_device_token),
                null
            )
        }
        // A stored empty string counts the same as no token, so it never equals a fetched token
        // and the next fetch always stores one.
        return if (userDeviceToken?.length == 0) {
            null
        } else {
            userDeviceToken
        }
    }

    private fun setDeviceToken(context: Context, token: String) {
        // Example: stored "abc" and fetched "abc" leaves everything as it was; fetched "xyz"
        // resets the flag to false, saves "xyz" and fires onTokenUpdated.
        if (getDeviceToken(context) != token) {
            setNotificationTokenRegistrationStatus(context, false)
            NotificationSharedPrefHelper.putString(
                context,
                R.string.com_calvodex_notification_lib_device_token,
                token
            )
            if (context.applicationContext is NotificationServiceReceiver) {
                (context.applicationContext as NotificationServiceReceiver).onTokenUpdated()
            }
        }
    }
    //endregion

    //region - Token registration status
    @JvmStatic
    fun isNotificationTokenRegistered(context: Context): Boolean {
        // Returns false when the flag has never been written.
        return NotificationSharedPrefHelper.getInstance(context)
            .getBoolean(
                context.getString(R.string.notificationTokenRegistrationStatus),
                false
            )
    }

    @JvmStatic
    fun setNotificationTokenRegistrationStatus(
        context: Context,
        value: Boolean
    ) {
        NotificationSharedPrefHelper.putBoolean(
            context,
            R.string.notificationTokenRegistrationStatus,
            value
        )
    }
    //endregion

    fun deleteFirebaseInstance(context: Context, firebaseApp: FirebaseApp) {
        Executors.newSingleThreadExecutor().execute {
            try {
                if (FirebaseApp.getApps(context).size > 0) {
                    // This removes the instance identity together with its tokens; a failure is
                    // only logged and no callback tells the caller.
                    FirebaseInstanceId.getInstance(firebaseApp).deleteInstanceId()
                }
            } catch (e: Exception) {
                Log.d("Ex-FCM unregister token", e.toString())
            }
        }
    }
}
