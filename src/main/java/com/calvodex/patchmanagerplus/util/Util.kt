/*
 * Groups stateless helpers for timestamp formatting, a prompt that opens this app's system
 * settings page, dp-to-pixel scaling, opening security settings, fire-and-forget StateFlow
 * emission and a LogoutListener factory. The logout listener links the session layer to push-token
 * unregistration, local data clearing and the return to onboarding.
 */
package com.calvodex.patchmanagerplus.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.core.session.LogoutListener
import com.calvodex.uem.notificationcore.utils.NotificationCoreFCMUtils
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object Util {

    /**
     * Values of 1000 ms or less return "-", so 0 or an unset time shows a dash. A custom pattern
     * is used when one is given; if SimpleDateFormat rejects it, the default pattern in the
     * default locale applies.
     */
    fun convertLongToTimeStamp(timeInMs: Long,outputTimeFormat:String? = null): String {
        val date = Date(timeInMs)
        if (timeInMs > 1000) {
            val locale = Locale.getDefault()
            if (outputTimeFormat != null) {
                try {
                    val format = SimpleDateFormat(outputTimeFormat, locale)
                    return format.format(date)
                } catch (_: Exception) {
                    // Invalid pattern: fall back to the default format below
                }
            }

            // Only this default path uppercases the am/pm marker; output from a custom pattern is
            // returned unchanged.
            val format = SimpleDateFormat("dd-MMM-yyyy, hh:mm a", locale)
            val formattedTime = format.format(date)

            // Replace "am" with "AM" and "pm" with "PM"
            return formattedTime.replace("am", "AM").replace("pm", "PM")
        }
        return "-"
    }

    fun buildPromptForRequestingSettings(
        context: Context,
        fragmentManager: FragmentManager,
        @StringRes title: Int = R.string.access_needed ,
        @StringRes message: Int,
        icon: Drawable? = null,
    ) {
        CustomDialog.Builder()
            .setTitle(context.getString(title))
            .setMessage(context.getString(message))
            .setIcon(icon)
            .setPositiveButton(context.getString(R.string.open_settings)) {
                // Opens this app's own details page in system settings, using a package: URI built
                // from the context's package name.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
            .build()
            .show(fragmentManager,null)
    }

    /**
     * Multiplies by display density, e.g. 16f at density 2.0 gives 32f pixels.
     */
    fun Float.convertDpToPixel(resources: Resources): Float {
        return this * (resources.displayMetrics.density)
    }

    fun openDeviceSettings(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
            activity.startActivity(intent)
        } catch (noActivityException: Exception) {
            LogMaster.info(
                "NoActivityFoundSettings",
                noActivityException.toString()
            )
        }
    }

    /**
     * Returns at once and emits later in a coroutine on scope, so nothing is emitted if the scope
     * is already cancelled.
     */
    fun <T> MutableStateFlow<T>.emitValue(value: T,scope: CoroutineScope) {
        scope.launch { this@emitValue.emit(value) }
    }

    /**
     * Implement LogoutListener to handle post-logout actions.
     */
    fun logoutListener(context: Context): LogoutListener {
        return object : LogoutListener {
            /**
             * The device token is unregistered first, and proceedForLogout(true) runs whatever the
             * outcome, asking the session layer to clear its variables.
             */
            override fun logoutInitiated(proceedForLogout: (clearSessionVariables: Boolean) -> Unit) {
                LogMaster.info("APP_SESSION", "LOGOUT_INITIATED")
                NotificationCoreFCMUtils.invalidateAndUnregisterDeviceToken(context) { unregisterSuccess ->
                    // Proceed with logout regardless of success or failure
                    proceedForLogout(true)
                }
            }

            override fun logoutSuccess() {
                // Clears app-lock data and local storage except retained flags, then starts
                // onboarding with NEW_TASK and CLEAR_TASK. This removes the old task and lets the
                // start work from a non-activity context.
                AppLocker.clearAppLockData()
                LocalPersistenceService.clearRetainingImportantFlags()
                LogMaster.info("APP_SESSION", "LOGOUT_SUCCESS")
                val onboardIntent = Intent(context, OnBoardActivity::class.java)
                onboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(onboardIntent)
            }

            /**
             * A failed logout is only logged; no cleanup or navigation happens.
             */
            override fun logoutFailed(reason: String?) {
                LogMaster.error("APP_SESSION", "LOGOUT_FAILED: $reason")
            }
        }
    }

}
