/*
 * Pairs each notification error state with a drawable and a string resource for the generic error
 * template. Both entries use the same image and message, so an empty list and a fetch error look
 * the same.
 */
package com.calvodex.uem.notificationcore.constants

import com.calvodex.uem.notificationcore.R
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate

enum class NotificationErrorTemplate(
    override val image: Int,
    override var errorContent: Int,
) : GenericErrorTemplate {
    EMPTY_NOTIFICATIONS(
        R.drawable.empty_notification,
        com.calvodex.uem.framework.R.string.mobilefw_notification_empty_message
    ),

    ERROR_FETCHING_NOTIFICATIONS(
        R.drawable.empty_notification,
        com.calvodex.uem.framework.R.string.mobilefw_notification_empty_message
    ),
}
