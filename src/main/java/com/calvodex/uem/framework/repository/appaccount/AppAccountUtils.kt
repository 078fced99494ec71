package com.calvodex.uem.framework.repository.appaccount

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * This Object helps to construct the Body of specific APIs
 */
object AppAccountUtils {
    /**
     * Builds JSON String to change the default instance.
     */
    fun updateDefaultInstanceJSONString(instanceKey: String, instanceId: String) = buildJsonObject {
        // Every body from this builder marks the request as set_as_default.
        put(AppAccountUtils.requestType, JsonPrimitive(setAsDefault))
        // instanceKey becomes the JSON field name, not a value. If it equals requestType, this
        // later put replaces the request type.
        put(instanceKey, JsonPrimitive(instanceId))
    }.toString()

    const val requestType = "requestType"
    const val setAsDefault = "set_as_default"
}
