package com.calvodex.uem.framework.notifications.framework

/**
 * A notification channel: product and marketing messages have fixed channels, generic messages get
 * one channel per notification type.
 */
class ChannelName(val id: String, val name: String) {
    companion object {
        val PRODUCT = ChannelName("PRODUCT_NOTIFICATION_CHANNEL", "Product notifications")
        val MARKETING = ChannelName("MARKETING_NOTIFICATION_CHANNEL", "Marketing notifications")

        /**
         * Type "PATCH" gives id PATCH_NOTIFICATION_CHANNEL and name "Patch notifications". The
         * same type always gives the same id.
         */
        fun createChannel(type: String): ChannelName =
            ChannelName("${type}_NOTIFICATION_CHANNEL", "${type.lowercase().replaceFirstChar { it.uppercase() }} notifications")
    }
}
