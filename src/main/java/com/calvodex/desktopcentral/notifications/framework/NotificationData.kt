/*
 * Parses a notification JSON into mutable fields. payload and title are taken from a nested
 * addInfo when present, with top-level keys as the fallback.
 */
package com.calvodex.desktopcentral.notifications.framework

import org.json.JSONObject

class NotificationData(jsonContent: JSONObject) {
    var notificationType: String
    var title: String
    var message: String
    var payload: JSONObject? = null
    var addInfo: JSONObject? = null
    var moduleId: Int
    var nType: String?

    init {
        // addInfo and payload arrive as JSON text and are parsed into objects. addInfo wins over a
        // top-level payload when both exist.
        if (jsonContent.has("addInfo")) {
            addInfo = JSONObject(jsonContent.optString("addInfo"))
            payload = JSONObject(addInfo?.optString("payload"))
        } else if (jsonContent.has("payload")) {
            payload = JSONObject(jsonContent.optString("payload"))
        }

        title =
            if (addInfo?.has("title") == true) {
                addInfo?.optString("title") ?: ""
            } else {
                jsonContent.optString("title")
            }

        // msg is preferred over message, and the value is "" when neither key exists.
        message = if (jsonContent.has("msg")) jsonContent.optString("msg")
        else jsonContent.optString("message")

        notificationType = payload?.optString("notificationType", "INFORMATION") ?: "INFORMATION"
        // -10 marks a missing payload. A payload without moduleId gives optInt's 0 instead.
        moduleId = payload?.optInt("moduleId") ?: -10

        val nTypeKey: String = "nType"
        // nType is preferred over n_type. The value is null only when payload is null, and "" when
        // payload has neither key.
        nType = if (payload?.has(nTypeKey) == true) payload?.optString(nTypeKey) else payload?.optString("n_type")
    }
}
