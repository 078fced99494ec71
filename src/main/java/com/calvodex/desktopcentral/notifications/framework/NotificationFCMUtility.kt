/*
 * Keeps a pair of FirebaseApp instances (a plain one and a cloud one) for each of four product
 * families in a process-wide singleton, and uses them to fetch or invalidate the device token for
 * push messages. initializeFirebaseApp must run first for a family, because the token and
 * unregister methods only act on instances already stored and quietly do nothing while the
 * matching field is null. None of the three public operations throws: each catches any exception,
 * logs it and records a tracking event. The dialog helper chains a token fetch into an AlertDialog
 * shown on the UI thread.
 */
package com.calvodex.desktopcentral.notifications.framework

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.firebase.FirebaseApp
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.notifications.constants.NotificationFCMConstants
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.notificationlibrary.NotificationAccessor
import com.calvodex.notificationlibrary.NotificationDeviceTokenReceiver
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

/**
 * As an object, these fields live for the whole process and are shared by every caller; calling
 * initializeFirebaseApp again for a family replaces its stored instances.
 */
object NotificationFCMUtility {

    //FirebaseApp instances of EC
    private var ecFirebaseApp: FirebaseApp? = null
    /**
     * Each family's two fields are filled together by initializeFirebaseApp and invalidated
     * together by unregisterFCM, while getFCMDeviceTokenAsync picks just one of them by exact
     * product code.
     */
    private var ecCloudFirebaseApp: FirebaseApp? = null

    //FirebaseApp instances of PMP
    private var pmpFirebaseApp: FirebaseApp? = null
    private var pmpCloudFirebaseApp: FirebaseApp? = null

    //FirebaseApp instances of RAP
    private var rapFirebaseApp: FirebaseApp? = null
    private var rapCloudFirebaseApp: FirebaseApp? = null

    //FirebaseApp instances of ECMSP
    private var ecMSPFirebaseApp: FirebaseApp? = null
    private var ecMSPCloudFirebaseApp: FirebaseApp? = null

    /**
     * Either code of a family sets up both of its instances, so passing PMPCloud.code still
     * assigns pmpFirebaseApp and pmpCloudFirebaseApp. A code that matches no branch stores nothing
     * and raises no error.
     */
    @JvmStatic
    fun initializeFirebaseApp(context: Context,productCode: String){
        try {

            if(productCode == NotificationFCMConstants.NotificationFCMEnums.EC.code || productCode == NotificationFCMConstants.NotificationFCMEnums.ECCloud.code){

                // The API key is read through context.getString, so apikey holds a string resource
                // id; a missing resource throws, and the exception lands in the catch below.
                ecFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.EC.projectId,NotificationFCMConstants.NotificationFCMEnums.EC.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.EC.apikey),NotificationFCMConstants.NotificationFCMEnums.EC.uniqueFirebaseAppName)

                // If this second call throws, the first field of the family is already assigned
                // and stays set, leaving the family with only one usable instance.
                ecCloudFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.ECCloud.projectId,NotificationFCMConstants.NotificationFCMEnums.ECCloud.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.ECCloud.apikey),NotificationFCMConstants.NotificationFCMEnums.ECCloud.uniqueFirebaseAppName)

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.code){

                ecMSPFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.ECMSP.projectId,NotificationFCMConstants.NotificationFCMEnums.ECMSP.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.ECMSP.apikey),NotificationFCMConstants.NotificationFCMEnums.ECMSP.uniqueFirebaseAppName)

                ecMSPCloudFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.projectId,NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.apikey),NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.uniqueFirebaseAppName)

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.PMP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.PMPCloud.code){

                pmpFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.PMP.projectId,NotificationFCMConstants.NotificationFCMEnums.PMP.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.PMP.apikey),NotificationFCMConstants.NotificationFCMEnums.PMP.uniqueFirebaseAppName)

                pmpCloudFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.PMPCloud.projectId,NotificationFCMConstants.NotificationFCMEnums.PMPCloud.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.PMPCloud.apikey),NotificationFCMConstants.NotificationFCMEnums.PMPCloud.uniqueFirebaseAppName)

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.RAP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.RAPCloud.code){

                rapFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.RAP.projectId,NotificationFCMConstants.NotificationFCMEnums.RAP.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.RAP.apikey),NotificationFCMConstants.NotificationFCMEnums.RAP.uniqueFirebaseAppName)

                rapCloudFirebaseApp =  NotificationAccessor.initFirebaseApp(context,NotificationFCMConstants.NotificationFCMEnums.RAPCloud.projectId,NotificationFCMConstants.NotificationFCMEnums.RAPCloud.appId,context.getString(NotificationFCMConstants.NotificationFCMEnums.RAPCloud.apikey),NotificationFCMConstants.NotificationFCMEnums.RAPCloud.uniqueFirebaseAppName)

            }

        }catch (e: Exception){

            // The exception is not rethrown, so the caller cannot tell whether initialization
            // succeeded except by later calls doing nothing.
            Log.d("Err - FCM initializeApp",e.toString())
            TrackingService.addEvent(ZAEvents.Notification.Firebase_InitializeApp_Failure, hashMapOf("EX - initializeFirebaseApp" to e.toString()))

        }
    }

    /**
     * Unlike initialization, this selects one instance by exact code: ECCloud.code uses
     * ecCloudFirebaseApp with the ECCloud sender id, not the EC pair. The token is handed to
     * receiver asynchronously; when the chosen field is null or the code is unknown, receiver is
     * never called at all.
     */
    @JvmStatic
    fun getFCMDeviceTokenAsync(context: Context,productCode: String,receiver: NotificationDeviceTokenReceiver){
        try {

            if(productCode == NotificationFCMConstants.NotificationFCMEnums.EC.code){

                // The safe call skips the fetch when initializeFirebaseApp has not run for this
                // family or failed before storing this instance.
                ecFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.EC.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.ECCloud.code){

                ecCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECCloud.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSP.code) {

                ecMSPFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECMSP.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.code){

                ecMSPCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.PMP.code) {

                pmpFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.PMP.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.PMPCloud.code){

                pmpCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.PMPCloud.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.RAP.code) {

                rapFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.RAP.senderId, "FCM",receiver)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.RAPCloud.code){

                rapCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.fetchFCMDeviceTokenAsync(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.RAPCloud.senderId, "FCM",receiver)
                }

            }
        }catch (e: Exception){

            // This catch only sees exceptions thrown during the call itself, and it does not
            // notify receiver, so the caller gets no callback in that case either.
            Log.d("Ex-FCM getDevTokenAsync",e.toString())
            TrackingService.addEvent(ZAEvents.Notification.FCM_DeviceToken_Fetch_Failure, hashMapOf("EX - getFCMDeviceTokenAsync" to e.toString()))

        }
    }

    /**
     * Both instances of the family are invalidated, and the same handlers are passed to each call,
     * so a caller may hear back once per stored instance. Both handlers default to null; when
     * neither instance is stored, no handler is passed anywhere and the caller is never told
     * anything.
     */
    @JvmStatic
    fun unregisterFCM(context: Context,productCode: String,successHandler : (()->Unit)? = null,errorHandler: ((e :Exception) -> Unit)? = null){
        try {

            if(productCode == NotificationFCMConstants.NotificationFCMEnums.EC.code || productCode == NotificationFCMConstants.NotificationFCMEnums.ECCloud.code){

                ecFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.EC.senderId, "FCM",successHandler,errorHandler)
                }
                // The cloud instance is invalidated independently of the first one, whether or not
                // that one was stored.
                ecCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECCloud.senderId, "FCM",successHandler,errorHandler)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.code) {

                ecMSPFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECMSP.senderId, "FCM",successHandler,errorHandler)
                }

                ecMSPCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.ECMSPCloud.senderId, "FCM",successHandler,errorHandler)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.PMP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.PMPCloud.code) {

                pmpFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.PMP.senderId, "FCM",successHandler,errorHandler)
                }

                pmpCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.PMPCloud.senderId, "FCM",successHandler,errorHandler)
                }

            }else if(productCode == NotificationFCMConstants.NotificationFCMEnums.RAP.code || productCode == NotificationFCMConstants.NotificationFCMEnums.RAPCloud.code){

                rapFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.RAP.senderId, "FCM",successHandler,errorHandler)
                }

                rapCloudFirebaseApp?.let { firebaseApp ->
                    NotificationAccessor.invalidateFCMDeviceToken(context,firebaseApp,NotificationFCMConstants.NotificationFCMEnums.RAPCloud.senderId, "FCM",successHandler,errorHandler)
                }

            }
        }catch (e: Exception){

            // errorHandler is not invoked for exceptions caught here, so a failure at this point
            // reaches only the log and the tracking event.
            Log.d("Ex-FCM invalidate token",e.toString())
            TrackingService.addEvent(ZAEvents.Notification.FCM_Unregister_DeviceToken_Failure, hashMapOf("EX - unregisterFCMDeviceToken" to e.toString()))

        }
    }

    /**
     * The product code comes from NotificationsUtility rather than a parameter, so the dialog
     * shows the token of whichever family that resolves to. Nothing is shown when the fetch fails
     * or when that family's instance was never initialized.
     */
    @JvmStatic
    fun showNotificationDeviceTokenInAlertDialog(activity : Activity) {
        getFCMDeviceTokenAsync(activity, NotificationsUtility.getProductCodeForNotification(activity), object :
            NotificationDeviceTokenReceiver {
            override fun onTokenFetchSuccess(token: String) {

                // The receiver may be called off the main thread, and dialogs must be built and
                // shown on it; runOnUiThread runs the block directly when already there and
                // otherwise posts it.
                activity.runOnUiThread {
                    val deviceTokenDialog = AlertDialog.Builder(activity).setMessage(token)
                        .setTitle("Notification Device token").setPositiveButton("OK", null).setCancelable(true).create()
                    // The colour is set after show() because an AlertDialog's buttons are only
                    // created once the dialog is shown; before that getButton returns null, which
                    // the safe call also tolerates.
                    deviceTokenDialog.show()
                    deviceTokenDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                        ContextCompat.getColor(activity, R.color.alert_dialog_btn_blue_color)
                    )

                    // Make the token text selectable so it can be copied
                    try {
                        // The message view is looked up by the framework id android.R.id.message;
                        // the safe calls and the empty catch mean that failing to find it only
                        // leaves the text unselectable, and the dialog stays visible.
                        val messageTxt: TextView? = deviceTokenDialog.window?.decorView?.findViewById(android.R.id.message)
                        messageTxt?.setTextIsSelectable(true)
                    } catch (e: Exception) {
                    }

                }

            }

            // Failures are ignored here, so a failed fetch produces no dialog and no message to
            // the user.
            override fun onTokenFetchFailure(exception: Exception) {
            }
        })
    }

}
