package com.calvodex.desktopcentral.notifications.framework

/**
 * The notification channels of the older version: the channel id, and the enum name as the
 * channel's name in the system settings.
 */
enum class ChannelName(val id: String) {
    /**
     * The system keys a channel on this id, so changing it creates a new channel and leaves the
     * old one in the settings.
     */
    PRODUCT("com.calvodex.desktopcentral.notifications.product"),
    MARKETING("com.calvodex.desktopcentral.notifications.marketing")
}

/** The groups that bundle product and marketing notifications in the notification drawer. */
enum class GroupName(val id: String) {
    /**
     * Notifications are bundled by this id, so product and marketing notifications never share a
     * group.
     */
    PRODUCT("com.calvodex.desktopcentral.notifications.group.product"),
    MARKETING("com.calvodex.desktopcentral.notifications.group.marketing")
}
