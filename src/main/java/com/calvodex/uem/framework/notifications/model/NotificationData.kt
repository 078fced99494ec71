package com.calvodex.uem.framework.notifications.model

import com.calvodex.uem.framework.notifications.constants.NotificationPayloadKeyConstants
import org.json.JSONObject

/**
 * The fields of a push payload (the flattened message data). Both the old and the new key of
 * the type and the message are read; text that is not JSON gives empty fields.
 */
class NotificationData(payload: String) {
    var nType: String? = null
    var title: String? = null
    var message: String? = null
    var moduleId: Int = -1
    var payloadString: String? = null
    var notificationType: String? = null

    init {
        try {
            // Inner values overwrite top-level ones with the same key, and other keys stay as they
            // are. Inner text that is not JSON is ignored.
            val json = JSONObject(payload)
            // The type, module and notification type travel inside the "payload" JSON text (as the
            // legacy NotificationData and uisdk's trackInvalidNotificationData read them); they are
            // read at the top level when the payload lacks them.
            json.optStringOrNull(NotificationPayloadKeyConstants.PAYLOAD_KEY)?.let { runCatching { JSONObject(it) }.getOrNull() }?.let { inner ->
                listOf(NotificationPayloadKeyConstants.MODULE_ID_KEY, NotificationPayloadKeyConstants.NEW_NTYPE_KEY,
                    NotificationPayloadKeyConstants.OLD_NTYPE_KEY, NotificationPayloadKeyConstants.NOTIFICATION_TYPE_KEY)
                    .filter { inner.has(it) }.forEach { json.put(it, inner.get(it)) }
            }
            // The new key wins when both keys are present.
            nType = json.optStringOrNull(NotificationPayloadKeyConstants.NEW_NTYPE_KEY)
                ?: json.optStringOrNull(NotificationPayloadKeyConstants.OLD_NTYPE_KEY)
            title = json.optStringOrNull(NotificationPayloadKeyConstants.TITLE_KEY)
            message = json.optStringOrNull(NotificationPayloadKeyConstants.NEW_MSG_KEY)
                ?: json.optStringOrNull(NotificationPayloadKeyConstants.OLD_MSG_KEY)
            // A missing or non-numeric module id gives -1, so "12" gives 12 and "x" gives -1.
            moduleId = json.optString(NotificationPayloadKeyConstants.MODULE_ID_KEY).toIntOrNull() ?: -1
            // Still holds the whole inner text after the merge.
            payloadString = json.optStringOrNull(NotificationPayloadKeyConstants.PAYLOAD_KEY)
            notificationType = json.optStringOrNull(NotificationPayloadKeyConstants.NOTIFICATION_TYPE_KEY)
        } catch (e: Exception) {
            // Not a JSON payload: the fields stay empty.
        }
    }

    /**
     * A JSON null counts as missing, where optString would return the text "null".
     */
    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) optString(key) else null
}
