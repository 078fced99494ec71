/*
 * Holds one product notification. Its exception flag, description and severity are read from the
 * JSON payload during construction, and the payload itself is not kept.
 */
package com.calvodex.desktopcentral.notifications.framework

import org.json.JSONObject

class ProductNotificationData (
        val notificationId: Int,
        val notificationData: NotificationData,
        payload: JSONObject
) {

    companion object {
        const val payloadKey = "prod"
    }

    val groupName: GroupName = GroupName.PRODUCT
    val channel: ChannelName = ChannelName.PRODUCT
    /**
     * Missing keys give false or an empty string.
     */
    val isException: Boolean = payload.optBoolean("isException")
    val description: String = payload.optString("Description", "")
    val severity: String = payload.optString("Severity", "")

}
