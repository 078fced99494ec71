/*
 * Groups the host app's callbacks for product name, permission checks, notification icon, pending
 * intent, product enum and old token. Until replaced, the defaults deny every permission and
 * return no icon, intent or enum.
 */
package com.calvodex.uem.notificationcore.builder

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.calvodex.uem.notificationcore.constants.NotificationFCMData

data class AppDetails(
    var getProductName:() -> String = {"CalvoDex Endpoint Central"},
    var hasPermission:(Int) -> Boolean = {false},
    var getNotificationIcon:() -> Int? = {null},
    var getNotificationPendingIntent:(Context, Bundle) -> PendingIntent? = {_,_ -> null},
    var getProductEnum:() -> NotificationFCMData? = {null},
    var getOldAppToken:() -> String = {""}
)
