/*
 * Maps numeric ids or type strings to an enum constant that carries a drawable icon. Both lookups
 * scan the entries in order and return the first match. Any id or string that matches nothing,
 * including one differing only in letter case, gives INFORMATION instead of an error.
 */
package com.calvodex.uem.uisdk.notifications.base

import com.calvodex.uem.uisdk.R

enum class NotificationType(var id: Int, var type: String, var icon: Int) {
    CRITICAL(0, "CRITICAL", R.drawable.notification_type_critical_icon),
    WARNING(1, "WARNING", R.drawable.notification_type_warning_icon),
    INFORMATION(2, "INFORMATION", R.drawable.notification_type_info_icon),
    ERROR(3, "ERROR", R.drawable.notification_type_error_icon);

    companion object {
        fun setNotificationByType(type: String): NotificationType {
            for (notificationType in NotificationType.entries) {
                if (notificationType.type == type) {
                    return notificationType
                }
            }
            return INFORMATION
        }

        fun setNotificationByTypeId(typeId: Int): NotificationType {
            for (notificationType in NotificationType.entries) {
                if (notificationType.id == typeId) {
                    return notificationType
                }
            }
            return INFORMATION
        }
    }
}
