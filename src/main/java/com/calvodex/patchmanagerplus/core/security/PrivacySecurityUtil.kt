/*
 * Presents the app's privacy and security settings as properties backed by LocalPersistenceService
 * and keeps Apptics tracking in line with them. The crash and usage toggles are stored locally.
 * Setting either one logs the state of both as Settings events and recomputes the Apptics tracking
 * state. The PII choice is not stored locally; it is read from and written to Apptics' current
 * tracking state. Screen capture, clipboard and the app-lock alert flag are plain stored booleans,
 * and app-lock status comes from AppLocker.
 */
package com.calvodex.patchmanagerplus.core.security

import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

object PrivacySecurityUtil {

    /**
     * Reads as true until the user changes it.
     */
    var crashTrackingStatus : Boolean
        get(){
            return LocalPersistenceService.instance.getBoolean("crash_tracking", true)
        }
        set(value){
            LocalPersistenceService.instance.putBoolean("crash_tracking", value)
            updateAppticsTracking()
        }

    var usageTrackingStatus : Boolean
        get(){
           return LocalPersistenceService.instance.getBoolean("usage_tracking", true)
        }
        set(value){
            LocalPersistenceService.instance.putBoolean("usage_tracking", value)
            updateAppticsTracking()
        }

    /**
     * Setting this only updates Apptics, combining the value with the stored usage and crash
     * toggles. If both toggles are off, the result is NO_TRACKING and the PII choice is lost, so
     * the getter then returns false.
     */
    var piiTrackingStatus : Boolean
        get() = isPiiTrackingEnabled()
        set(value : Boolean) {
            val trackingState = getTrackingState(usageTrackingStatus,crashTrackingStatus,value)
            AppticsSettings.setTrackingStatus(trackingState)
        }
    var enableScreenCaptureStatus : Boolean
        get(){
            return LocalPersistenceService.instance.getBoolean("EnableScreenCapture", true)
        }
        set(value){
            LocalPersistenceService.instance.putBoolean("EnableScreenCapture", value)
        }

    var enableCopyToClipboardStatus : Boolean
        get() =  LocalPersistenceService.instance.getBoolean("ENABLE_COPY_TO_CLIPBOARD", true)
        set(value) = LocalPersistenceService.instance.putBoolean("ENABLE_COPY_TO_CLIPBOARD", value)

    val applockStatus : Boolean
        get() = AppLocker.isAppLockConfigured()

    /**
     * Uses the same key that clearRetainingImportantFlags keeps across a wipe, so the alert stays
     * marked as shown after local data is cleared.
     */
    val isAppLockAlertShown : Boolean
        get() = LocalPersistenceService.instance.getBoolean("SECURITY_ENHANCEMENT_ALERT", false)

    fun setAppLockAlertShownStatus(value : Boolean){
        LocalPersistenceService.instance.putBoolean("SECURITY_ENHANCEMENT_ALERT", value)
    }

    // Apptics tracking configuration

    fun isPiiTrackingEnabled() : Boolean {
        // Matches on the enum name, so the WITH_PII states used below return true, while the
        // WITHOUT_PII states and NO_TRACKING return false.
        return AppticsSettings.getTrackingStatus().name.contains("WITH_PII")
    }

    /**
     * This is to update apptics tracking update based on user preferences
     */
    private fun updateAppticsTracking(){
        // Both toggles are logged whenever either one changes, so each setter call sends two
        // events.
        if(usageTrackingStatus){
            TrackingService.addEvent("Settings", "Privacy_And_Security_Share_Usage_Statics_Enabled")
        } else {
            TrackingService.addEvent("Settings", "Privacy_And_Security_Share_Usage_Statics_Disabled")
        }
        if(crashTrackingStatus){
            TrackingService.addEvent("Settings", "Privacy_And_Security_Crash_Reporting_Enabled")
        } else {
            TrackingService.addEvent("Settings", "Privacy_And_Security_Crash_Reporting_Disabled")
        }
        // The current PII state is read back from Apptics and applied again, so changing usage or
        // crash keeps PII as it was unless the result is NO_TRACKING.
        AppticsSettings.setTrackingStatus(getTrackingState(usageTrackingStatus,crashTrackingStatus, isPiiTrackingEnabled()))
    }

    /**
     * Example: usage true, crash false and pii true gives ONLY_USAGE_TRACKING_WITH_PII; usage and
     * crash both false give NO_TRACKING whatever pii is.
     */
    private fun getTrackingState(usageAllowed : Boolean, crashAllowed: Boolean, piiAllowed: Boolean) : AppticsTrackingState {
        if(usageAllowed && crashAllowed){
            return if(piiAllowed) AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII else AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
        } else if (usageAllowed){
            return if(piiAllowed) AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII else AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        } else if (crashAllowed){
            return if(piiAllowed) AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII else AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
        } else {
            return AppticsTrackingState.NO_TRACKING
        }

    }
}
