/*
 * Maps a notification's type string to a title colour and an icon drawable resource.
 * setNotificationType picks the enum entry whose type equals the given string and falls back to
 * INFORMATION when none does.
 */
package com.calvodex.desktopcentral.notifications.constants

import com.calvodex.patchmanagerplus.R

enum class NotificationType(
    var type: String,
    var titleTxtColor: Int,
    var icon: Int
) {
    /**
     * type, titleTxtColor and icon are var, so assigning one of them on a constant changes it for
     * every user of that constant in the process.
     */
    INFORMATION("INFORMATION",
        R.color.title_blue,
        R.drawable.notification_type_info_icon),

    ERROR("ERROR",
        R.color.notification_error_title_color,
        R.drawable.notification_type_error_icon),

    CRITICAL("CRITICAL",
        R.color.rooted_device_alert_closeApp_btn_color,
        R.drawable.notification_type_critical_icon),

    WARNING("WARNING",
        R.color.four_color_view_yellow,
        R.drawable.notification_type_warning_icon);


    companion object {
        /**
         * The match is exact and case-sensitive. "ERROR" gives ERROR, while "error", an empty
         * string or any other text gives INFORMATION.
         */
        fun setNotificationType(type: String): NotificationType {
            for (notificationType in values()) {
                if (notificationType.type == type)
                    return notificationType
            }
            return INFORMATION
        }
    }
}
