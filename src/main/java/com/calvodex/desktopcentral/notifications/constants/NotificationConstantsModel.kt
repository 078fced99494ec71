/*
 * Immutable holder for one notification kind's id, key, settings-title resource and text
 * templates; alternateTitle defaults to an empty string.
 */
package com.calvodex.desktopcentral.notifications.constants

class NotificationConstantsModel(
    val moduleId: Int,
    val moduleKey: String,
    val settingsTitle: Int,
    val titleTemplate: String,
    val externalNotificationTitleTemplate: String,
    val externalNotificationMessageTemplate: String,
    val alternateTitle: String = ""
)
