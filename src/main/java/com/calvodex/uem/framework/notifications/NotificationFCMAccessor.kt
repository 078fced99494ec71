/*
 * Wraps Firebase setup, FCM token fetching, token deletion and Firebase teardown. initFirebaseApp
 * is meant to run before the token calls, which use the default Firebase instances.
 * invalidateFCMDeviceToken and deInitializeFirebase first check for an initialized app and
 * otherwise do nothing. A fetched token goes to the receiver and is saved through
 * NotificationPersistenceHelper, which marks it unregistered when it differs from the stored one.
 */
package com.calvodex.uem.framework.notifications

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper

object NotificationFCMAccessor {
    @Throws(Exception::class)
    fun initFirebaseApp(context: Context, projectId: String, appId: String, apikey: String) {
        val firebaseOptions: FirebaseOptions = FirebaseOptions.Builder()
            .setProjectId(projectId)
            .setApiKey(apikey)
            .setApplicationId(appId)
            .build()

        // Exceptions from building the options or initializing the app propagate to the caller, as
        // the @Throws annotation declares.
        FirebaseApp.initializeApp(context, firebaseOptions)
    }

    fun fetchFCMDeviceToken(context: Context, receiver: NotificationDeviceTokenReceiver) {
        try {
            // Any exception thrown while obtaining the task is caught below and passed to
            // onTokenFetchFailure.
            val task = FirebaseMessaging.getInstance().token
            // The token is read from the task itself rather than from the listener argument
            val tokenSuccessListener =
                { _: String? ->
                    if (task.result != null && task.result.isNotEmpty()) {
                        task.result?.let { token ->
                            receiver.onTokenFetchSuccess(token)
                            // The receiver is notified before the token is saved, so
                            // setDeviceToken still compares the new token against the previously
                            // stored one.
                            setDeviceToken(context, token)
                        }
                    } else receiver.onTokenFetchFailure(Exception("Exception while fetchFCMDeviceToken: FCM device token is empty"))
                }

            // Only one of these two listeners fires for a given task, and it may run after this
            // method has returned.
            task.addOnSuccessListener { tokenSuccessListener(it) }
            task.addOnFailureListener { e: Exception ->
                LogMaster.debug("UEMMOBILEFW", "FCM Token fetch failed $e")
                receiver.onTokenFetchFailure(Exception("Exception while fetchFCMDeviceToken: $e"))
            }
        } catch (ex: Exception) {
            LogMaster.debug("UEMMOBILEFW", "Ex-FCM getDevTokenAsync $ex")
            receiver.onTokenFetchFailure(ex)
        }
    }

    fun invalidateFCMDeviceToken(context: Context, successHandler: (() -> Unit)? = null, errorHandler: ((Exception) -> Unit)? = null) {
        try {
            if (checkFirebaseAppAlreadyInitialized(context)) {
                // successHandler only signals that deletion was requested, because the Task
                // returned by deleteToken is not awaited.
                FirebaseMessaging.getInstance().deleteToken()
                successHandler?.invoke()
            }
        } catch (ex: Exception) {
            LogMaster.debug("UEMMOBILEFW", "Ex-FCM unregister token $ex")
            errorHandler?.invoke(ex)
        }
    }

    fun deInitializeFirebase(context: Context) {
        try {
            if (checkFirebaseAppAlreadyInitialized(context)) {
                FirebaseApp.getInstance().delete()
                LogMaster.info("UEMMOBILEFW", "Firebase App deleted.")
            }
        } catch (ex: Exception) {
            LogMaster.info("UEMMOBILEFW", "Exception in deleting firebase app.")
        }
    }

    private fun setDeviceToken(context: Context, token: String) {
        // A changed token is stored as not yet registered; for example, a new token "b" replacing
        // a stored "a" resets the flag. The same token leaves the stored state untouched and skips
        // onTokenUpdated.
        if (NotificationPersistenceHelper.getDeviceToken() != token) {
            NotificationPersistenceHelper.setDeviceTokenRegistered(false)
            NotificationPersistenceHelper.setDeviceToken(token)
            (context as? NotificationServiceReceiver)?.onTokenUpdated()
        }
    }

    fun checkFirebaseAppAlreadyInitialized(context: Context): Boolean {
        // This counts every FirebaseApp, not only the default one, so an app registered under
        // another name also counts as initialized.
        return FirebaseApp.getApps(context).size > 0
    }
}
