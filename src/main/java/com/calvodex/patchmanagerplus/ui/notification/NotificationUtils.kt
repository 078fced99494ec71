package com.calvodex.patchmanagerplus.ui.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvodex.patchmanagerplus.ui.splashscreen.SplashScreenActivity
import com.calvodex.uem.laaf.core.permission.UserPermission

/**
 * Hooks the notification core calls back into the app: which modules the user may see and what a
 * tap on a notification opens.
 */
object NotificationUtils {

    /**
     * Every notification module of this product (deployments, automatic deployment, patch
     * approval) belongs to patch management, so patch read permission decides.
     */
    fun checkPermissionsForModuleId(moduleId: Int): Boolean {
        return UserPermission.checkUserPermission(
            UserPermission.Permission.READ,
            UserPermission.Module.PATCH_MGMT
        )
    }

    /**
     * A tap opens the app through the launcher, which routes to the main screen or to login and
     * carries the notification's extras along.
     */
    fun getNotificationPendingIntent(context: Context, message: Bundle): PendingIntent? {
        val intent = Intent(context, SplashScreenActivity::class.java).apply {
            putExtras(message)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
