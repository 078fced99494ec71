package com.calvodex.uem.framework.apptics.event_tracker

import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.zoho.apptics.analytics.AppticsEvents

/**
 * Central hub for the app-level Apptics event tracking service.
 *
 * - Verifies incoming tracking requests.
 * - Injects server type into event properties for categorization.
 * - Respects demo mode to prevent production data contamination.
 * - Coordinates with [LogMaster] for verification-faze event-saving.
 * - Submits events in Apptics.
 */
object TrackingService {

    /**
     * Flag for demo mode. If true, tracking events will not be send the apptics server.
     * Useful to avoid pollution of analytics data with demo or preview data.
     */
    var isDemo: Boolean = false

    /**
     * Server context identifier.
     * Resolved once from the current environment (Cloud vs OP) to provide
     * granular segmentation in analytics reports.
     */
    val serverType: String = AppDataRetriever.appData?.let { if (it.isCloudServer()) "Cloud" else "OP" } ?: "Not Set"

    /** Adds a new event with passed name of the parent group
     * @param eventGroup Parent name used to group events
     * @param eventName Event name
     * @param isDemo Flag for demo
     * */
    fun addEvent(eventGroup: String, eventName: String, isDemo: Boolean = this.isDemo) {
        // Demo mode returns before anything is logged or sent.
        if (isDemo) return

        addEventWithMap(
            eventGroup = eventGroup,
            eventName = eventName,
            customPropMap = HashMap()
        )
    }
    /** Adds an event with a custom prop map
     *
     * @param eventGroup Group Name
     * @param eventName Event Name
     * @param customPropMap Map with custom props to be sent
     * @param isDemo Flag for demo data
     * @param additionalInfo Extra info added to the custom props
     * */
    fun addEventWithMap(eventGroup: String, eventName: String, customPropMap: HashMap<String,Any?>? = null, isDemo: Boolean = this.isDemo, additionalInfo: String? = null) {
        if(isDemo) {
            return
        }
        if(additionalInfo != null && customPropMap != null) {
            customPropMap["additionalInfo"] = additionalInfo
        }
        // This mutates the caller's map, so the caller sees the added serverType and
        // additionalInfo entries afterwards.
        customPropMap?.put("serverType", serverType)
        // Only the local log is filtered here; the Apptics submission below happens whether or not
        // the event is tracked locally.
        if(LogMaster.shouldEventBeTracked(eventName)) {
            LogMaster.verbose(eventGroup,LogMaster.appendDeviceInfo(eventName, serverType))
        }
        if (customPropMap != null) {
            val validatedCustomPropsMap = getValidatedCustomPropsMap(customPropMap)

            AppticsEvents.addEvent(eventName, eventGroup, validatedCustomPropsMap)

        } else{
            // A null map falls back to the map-less overload with an empty HashMap, which comes
            // back here with a non-null map, so the recursion stops after one step.
            addEvent(eventGroup, eventName, false)

        }
    }

    fun getValidatedCustomPropsMap(input: HashMap<String, Any?>?): HashMap<String, Any?> {
        // A key must start with a letter and hold at most 50 letters, digits or underscores in
        // total.
        val regex = "^[A-Za-z][A-Za-z0-9_]{0,49}$".toRegex()
        val output = HashMap<String, Any?>()

        input?.forEach { (rawKey, value) ->
            val key = rawKey.trim()

            // Skip app-reserved keys
            if (key.startsWith("ap_", ignoreCase = true)) return@forEach

            // Sanitize key to match regex
            val cleanKey = key.replace(Regex("[^A-Za-z0-9_]"), "_").take(50)

            // Sanitizing cannot fix a key that starts with a digit or underscore, or one that is
            // empty after trimming, such as "1count" or "  ", so those entries are dropped.
            if (!cleanKey.matches(regex)) return@forEach

            // Keep numbers and booleans, stringify and truncate the rest
            val allowedValue: Any? = when (value) {
                is Int, is Float, is Double, is Long, is Boolean -> value
                // A null value becomes an empty string, so the key is still sent.
                null -> ""
                else -> value.toString().take(250)
            }

            // Distinct raw keys can clean to the same key, for example "a b" and "a-b" both become
            // "a_b"; the entry iterated last wins.
            output[cleanKey] = allowedValue
        }

        return output
    }
}
