package com.calvodex.uem.notificationcore.builder

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.calvodex.uem.notificationcore.constants.NotificationFCMData

/**
 * Every hook has a default, so an unconfigured instance yields a fixed app name, denies every
 * module permission and supplies no icon, intent, FCM data or token.
 */
data class AppDetails(
    var appName:() -> String = {"CalvoDex Endpoint Central"},
    var checkPermissionForModuleId:(Int) -> Boolean = {false},
    var notificationIcon:() -> Int? = {null},
    var getNotificationPendingIntent:(Context, Bundle) -> PendingIntent? = {_,_ -> null},
    var currentFCMData:() -> NotificationFCMData? = {null},
    var oldFCMToken:() -> String = {""}
)
