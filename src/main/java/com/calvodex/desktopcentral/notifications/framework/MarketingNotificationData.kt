/*
 * Wraps a marketing notification: group and channel are always MARKETING, and the content and
 * image URLs come from the payload's url and img_url keys, each "" when absent.
 */
package com.calvodex.desktopcentral.notifications.framework

import org.json.JSONObject

class MarketingNotificationData(val notificationData: NotificationData, payload: JSONObject) {

    val groupName: GroupName
    val channel: ChannelName
    val contentURL: String
    val imageURL: String

    init {
        groupName = GroupName.MARKETING
        channel = ChannelName.MARKETING
        contentURL = payload.optString("url")
        imageURL = payload.optString("img_url")
    }

    companion object {
        const val moduleIdKey: String = "MARKETING_NOTIFICATION"
        const val payloadKey: String = "mktg"
    }
}
