/*
 * Holds a product push: the id and parsed NotificationData passed in, plus the severity, exception
 * flag, description and link read from the payload JSON. It always uses the fixed PRODUCT channel
 * and group.
 */
package com.calvodex.uem.framework.notifications.framework

import com.calvodex.uem.framework.notifications.constants.NotificationPayloadKeyConstants
import com.calvodex.uem.framework.notifications.model.NotificationData
import org.json.JSONObject

/**
 * A product push (patch, deployment, backup ... events) with the details its payload object
 * carries.
 */
class ProductNotificationData(
    val notificationId: Int,
    val notificationData: NotificationData,
    payload: JSONObject
) {
    val severity: String = payload.optString(NotificationPayloadKeyConstants.PRD_SEVERITY_KEY)
    /**
     * optString gives "" for an absent key, and optBoolean with false treats a missing or
     * unreadable value as no exception.
     */
    val isException: Boolean = payload.optBoolean(NotificationPayloadKeyConstants.PRD_EXCEPTION_KEY, false)
    val description: String = payload.optString(NotificationPayloadKeyConstants.PRD_DESC_KEY)
    val link: String = payload.optString(NotificationPayloadKeyConstants.PRD_LINK_KEY)
    val channel: ChannelName = ChannelName.PRODUCT
    val groupName: GroupName = GroupName.PRODUCT
}
