/*
 * Sends analytics events to Apptics, sets how much Apptics may track, and keeps a stored flag
 * recording whether the user has been tracked since login. loggedInEntry logs its login event and
 * then sets that flag; removeUser clears it. The overloads differ in how they handle custom
 * properties: a null map leads to the plain event call, and for EventProtocol events an empty map
 * does too.
 */
package com.calvodex.desktopcentral.Common.tracking

import android.content.Context
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.introduction.DemoServerHelper
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.EventProtocol
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import org.json.JSONException

object TrackingService {
    fun setTrackingStatus(context: Context, shouldTrack: Boolean) {
        // Usage tracking is enabled only when the caller asks for it and no demo server is set up,
        // so a demo session gets crash tracking alone even with shouldTrack true.
        if (!DemoServerHelper.checkIfDemoServerSetup(context) && shouldTrack) {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
        } else {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)
        }
    }

    fun addEvent(event: EventProtocol) {
        AppticsEvents.addEvent(event)
    }

    fun addEvent(event: EventProtocol, customProp: HashMap<String, String>?) {
        // An empty map goes the same way as null, so Apptics never gets an empty property set for
        // these events.
        if (customProp != null && customProp.isNotEmpty()) {
            AppticsEvents.addEvent(event, customProp)
        } else {
            AppticsEvents.addEvent(event)
        }
    }

    /** Properties of other types, as several screens collect them, are tracked as their text. */
    fun addEvent(event: EventProtocol, customProp: Map<String, Any?>?) {
        // Each value becomes its text, so 3 becomes "3" and a null value becomes "null". A null
        // map stays null and reaches the plain branch of the HashMap overload.
        addEvent(event, customProp?.let { props -> HashMap(props.mapValues { it.value.toString() }) })
    }

    fun addEvent(event: EventTracking) {
        AppticsEvents.addEvent(event.event, event.module.moduleName)
    }

    @Throws(JSONException::class)
    fun addEvent(event: EventTracking, customProp: HashMap<String, String>?) {
        // Unlike the EventProtocol overload, an empty map is still passed along with the module
        // name; only null falls back to the call without properties.
        customProp?.let {
            AppticsEvents.addEvent(event.event, event.module.moduleName, customProp)
        } ?: run { AppticsEvents.addEvent(event.event, event.module.moduleName) }
    }

    fun loggedInEntry(context: Context) {
        addEvent(ZAEvents.User_Tracking.logged_in_entry)
        addUser(context)
    }

    fun addUser(context: Context) {
        if (!getIsUserTracked(context)) setIsUserTracked(context, true)
    }

    fun removeUser(context: Context) {
        setIsUserTracked(context, false)
    }

    private fun getIsUserTracked(context: Context): Boolean {
        // Reads false when nothing has been stored yet.
        return SharedPrefHelper.getInstance(context).getBoolean(context.getString(R.string.shared_pref_is_user_tracked_on_app_logged_in), false)
    }

    private fun setIsUserTracked(context: Context, isUserTracked: Boolean) {
        SharedPrefHelper.putBoolean(context, R.string.shared_pref_is_user_tracked_on_app_logged_in, isUserTracked)
    }
}
