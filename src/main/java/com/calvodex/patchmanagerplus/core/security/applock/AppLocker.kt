/*
 * Wraps the AppLock library. initiateAppLocker creates one shared AppLock with a theme and an
 * icon, and stores it with a CommonAppLockListener in companion fields that the other companion
 * methods act through. An AppLocker object is the listener that the library calls back. Turning
 * the passcode on or off is logged, tracked and saved under the "AppLock" boolean, and max
 * attempts or a forgotten PIN are handed to the stored listener. Until initiateAppLocker runs, the
 * companion methods do nothing or return false or an empty string.
 */
package com.calvodex.patchmanagerplus.core.security.applock

import android.app.Activity
import android.app.Application

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.ui.settings.theme.ThemeManager
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.uisdk.security.applock.CommonAppLockListener
import com.zoho.applock.AppLock
import com.zoho.applock.AppLockListener
import com.zoho.applock.SettingsViewType

class AppLocker: AppLockListener {

    companion object {
        /**
         * Shared by every caller and null until initiateAppLocker runs, so each use goes through a
         * ?. call.
         */
        private var appLocker: AppLock? = null
        private var appLockListener:CommonAppLockListener? = null

        fun initiateAppLocker(application: Application, appLockListener: CommonAppLockListener) {
            // A fresh AppLocker is the callback target, and its overrides reach the listener only
            // through the companion field set below.
            val appLock = AppLocker()
            // Night mode is read once, when the lock is set up
            val nightMode = ThemeManager.isNightMode(application.applicationContext)
            val appLockThemeManager = com.calvodex.uem.uisdk.security.applock.AppLockThemeManager(nightMode)
            appLocker = AppLock.getInstance(
                application,
                appLock,
                appLockThemeManager,
                R.drawable.app_lock_icon
            )
            appLocker?.setIsScreenCaptureAllowed(false)
            appLocker?.disableHideFromRecents(true)
            appLocker?.setViewType(SettingsViewType.RoundedCard)
            // This is stored after getInstance, so a callback that arrives before this line finds
            // null and is dropped.
            this.appLockListener = appLockListener

        }

        fun startAppLockSettingsActivity(activity: Activity) {
            appLocker?.startSettingsActivity(activity)
        }

        fun isAppLockConfigured(): Boolean {
            return if (appLocker != null) {
                // True only for status 1; any other status, or no instance at all, gives false.
                appLocker?.status == 1
            }
            else {
                false
            }
        }

        // Maps the app lock's duration codes 0..3 to display text
        fun getLockDuration() : String {
            // A null duration before setup, or any code above 3, falls to the else branch and
            // yields an empty string.
            return when(appLocker?.lockDuration) {
                0 -> {
                    "Immediately"
                }
                1 -> {
                    "After 1 minute"
                }
                2 -> {
                    "After 5 minutes"
                }
                3 -> {
                    "After 10 minutes"
                }
                else -> {
                    ""
                }
            }
        }

        fun clearAppLockData() {
            appLocker?.clearAllAppLockData()
        }

    }
    override fun passcodeOn() {
        LogMaster.info("APP_LOCK","APP_LOCK_ON")
        TrackingService.addEvent("AppLock","ON")
        // This uses the same key as passcodeOff, so the stored flag follows whichever of the two
        // callbacks came last.
        LocalPersistenceService.getInstance().putBoolean( "AppLock", true)
    }

    override fun passcodeOnboardOn() {
        LogMaster.info("PMPAppLock","PasscodeOnBoardOn")
    }

    override fun passcodeOff() {
        LogMaster.info("APP_LOCK","APP_LOCK_OFF")
        TrackingService.addEvent("AppLock","OFF")
        LocalPersistenceService.getInstance().putBoolean( "AppLock", false)
    }

    override fun passcodeChange() {
        LogMaster.info("PMPAppLock","PasscodeChange")
    }

    override fun fingerprintOn() {
        LogMaster.info("PMPAppLock","FingerPrintON")
    }

    override fun fingerprintOff() {
        LogMaster.info("PMPAppLock","FingerPrintOFF")
    }

    override fun successAttempt(attempt: Int) {
        LogMaster.info("PMPAppLock","SuccessAttempt")
    }

    override fun maxAttemptsReached(attempts: Int) {
        // The attempt count is not passed on; this and forgotPin end in the same listener call.
        appLockListener?.onMaxAttemptsOrForgotPin()
    }

    override fun durationStatus(status: Int) {
        LogMaster.info("PMPAppLock","Duration Status")
    }

    override fun onAutoUnlocked() {
        LogMaster.info("PMPAppLock","Auto Unlocked")
    }

    override fun forgotPin(type: Int) {
        appLockListener?.onMaxAttemptsOrForgotPin()
    }
}
