/*
 * Extension functions on TrackingService that send Apptics events in several shapes: with an error
 * message, with one name serving as both event and group, with a HashMap of properties, or with a
 * JSONObject of properties. Each returns early when its isDemo argument is true. Otherwise it
 * writes additionalInfo and serverType into the caller's own map or JSON object, so the passed
 * object is changed. It logs through LogMaster when shouldEventBeTracked allows, cleans the
 * properties, and then calls AppticsEvents.addEvent.
 */
@file:JvmName("TrackingServiceKt")

package com.calvodex.uem.framework.apptics.event_tracker

import com.calvodex.uem.framework.log.LogMaster
import com.zoho.apptics.analytics.AppticsEvents
import org.json.JSONObject

// Extensions to TrackingService
fun TrackingService.addEventWithErrorMsg(eventGroup: String, eventName: String, errorMsg: String?, isDemo: Boolean = TrackingService.isDemo) {
    if (isDemo) return

    // A null errorMsg is sent as "Unknown error"; the member addEventWithMap adds serverType and
    // cleans the map.
    addEventWithMap(
        eventGroup = eventGroup,
        eventName = eventName,
        customPropMap = hashMapOf("Error" to (errorMsg ?: "Unknown error"))
    )
}

fun TrackingService.addEventWithMap(eventAndGroupNames: String, customProp: HashMap<String,Any?>?, isDemo: Boolean = TrackingService.isDemo, additionalInfo: String?) {
    if (isDemo) {
        return
    }
    if(additionalInfo != null && customProp != null) {
        customProp["additionalInfo"] = additionalInfo
    }
    customProp?.put("serverType", serverType)
    // With null props, serverType is never added, and the event falls back to the name-only
    // overload, which sends no properties.
    if (customProp != null) {
        if(LogMaster.shouldEventBeTracked(eventAndGroupNames)) {
            LogMaster.verbose(eventAndGroupNames,LogMaster.appendDeviceInfo(eventAndGroupNames, serverType))
        }
        val validatedCustomPropsMap = getValidatedCustomPropsMap(customProp)
        AppticsEvents.addEvent(eventAndGroupNames, validatedCustomPropsMap)
    } else {
        addEvent(eventAndGroupNames, TrackingService.isDemo)
    }
}

fun TrackingService.addEvent(eventAndGroupNames: String, isDemo: Boolean = TrackingService.isDemo) {
    if (isDemo) {
        return
    }
    if(LogMaster.shouldEventBeTracked(eventAndGroupNames)) {
        LogMaster.verbose(eventAndGroupNames,LogMaster.appendDeviceInfo(eventAndGroupNames, serverType))
    }
    AppticsEvents.addEvent(eventAndGroupNames)
}

fun TrackingService.addEventWithJSON(eventGroup: String, eventName: String, customPropJSON: JSONObject?, isDemo: Boolean = TrackingService.isDemo, additionalInfo: String?) {
    if(isDemo) {
        return
    }
    if(additionalInfo != null && customPropJSON != null) {
        customPropJSON.put("additionalInfo", additionalInfo)
    }
    customPropJSON?.put("serverType", serverType)

    if(LogMaster.shouldEventBeTracked(eventName)) {
        LogMaster.verbose(eventGroup,LogMaster.appendDeviceInfo(eventName, serverType))
    }
    // Called even when customPropJSON is null, in which case it yields an empty JSONObject, so the
    // event is still sent.
    val validatedCustomPropsJson = getValidatedCustomPropsJson(customPropJSON)
    AppticsEvents.addEvent(eventName, eventGroup, validatedCustomPropsJson)
}

fun TrackingService.addEventWithJSON(eventAndGroupNames: String, customProp: JSONObject?, isDemo: Boolean = TrackingService.isDemo, additionalInfo: String?) {
    if (isDemo) {
        return
    }
    if(additionalInfo != null && customProp != null) {
        customProp.put("additionalInfo", additionalInfo)
    }
    customProp?.put("serverType", serverType)
    if(LogMaster.shouldEventBeTracked(eventAndGroupNames)) {
        LogMaster.verbose(eventAndGroupNames,LogMaster.appendDeviceInfo(eventAndGroupNames, serverType))
    }
    val validatedCustomPropsJson = getValidatedCustomPropsJson(customProp)
    AppticsEvents.addEvent(eventAndGroupNames, validatedCustomPropsJson)
}

/**
 * Example: key " my-key " trims to "my-key" and becomes "my_key", which is kept; "9lives" is
 * dropped because it must start with a letter; "ap_x" is skipped. Int values are kept, null
 * becomes "", and a nested object becomes its string cut to 250 characters.
 */
fun TrackingService.getValidatedCustomPropsJson(customPropJson: JSONObject?): JSONObject {
    val regex = "^[A-Za-z][A-Za-z0-9_]{0,49}$".toRegex()
    val output = JSONObject()

    customPropJson?.keys()?.forEach { originalKey ->
        val rawValue = customPropJson.opt(originalKey)

        val trimmedKey = originalKey.trim()

        // Skip keys reserved by apptics (case-insensitive)
        if (trimmedKey.startsWith("ap_", ignoreCase = true)) return@forEach

        // Sanitize key (alphanumeric + underscore only)
        val validKey = trimmedKey.replace(Regex("[^A-Za-z0-9_]"), "_")
            .take(50)

        if (!validKey.matches(regex)) return@forEach

        // Sanitize value (number, boolean or truncated string)
        val value = when (rawValue) {
            is Int, is Float, is Double, is Long, is Boolean -> rawValue
            null, JSONObject.NULL -> ""
            else -> rawValue.toString().take(250)
        }

        // If two raw keys clean to the same name, the key read later overwrites the earlier one.
        output.put(validKey, value)
    }

    return output
}
