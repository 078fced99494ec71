package com.calvodex.uem.framework.notifications.framework

import com.calvodex.uem.framework.notifications.constants.NotificationPayloadKeyConstants
import com.calvodex.uem.framework.notifications.model.NotificationData
import org.json.JSONObject

/**
 * A marketing push: its image and the page it opens, from the payload object.
 */
class MarketingNotificationData(val notificationData: NotificationData, payload: JSONObject) {
    /**
     * A missing key gives an empty URL rather than null, so callers test for empty.
     */
    val imageURL: String = payload.optString(NotificationPayloadKeyConstants.MKTG_IMG_URL_KEY)
    val contentURL: String = payload.optString(NotificationPayloadKeyConstants.MKTG_CONTENT_URL_KEY)
    val channel: ChannelName = ChannelName.MARKETING
    val groupName: GroupName = GroupName.MARKETING
}
