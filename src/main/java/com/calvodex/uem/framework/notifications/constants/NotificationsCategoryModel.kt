/*
 * Holds the fixed text resources for one notification category, keyed by a numeric module id and a
 * module name. Each constructor argument is copied unchanged into a property with a different
 * name, so callers read the settings title, title templates and alternate title through those
 * property names. The alternate title defaults to a shared framework string resource when omitted.
 */
package com.calvodex.uem.framework.notifications.constants

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource

class NotificationsCategoryModel(
    val moduleId: Int,
    moduleName: String,
    categoryName: StringResource,
    defaultNotificationMessage: StringResource,
    internalNotificationMessage: StringResource,
    notificationCTA: StringResource,
    alternateNotificationTitle: StringResource = UEMMobileFWResHub.strings.mobilefw_common_empty_string,
) {
    val moduleKey: String = moduleName
    val settingsTitle: StringResource = categoryName
    /**
     * The default message resource becomes the title template, and the internal message and
     * call-to-action resources become the external title and message templates below.
     */
    val titleTemplate: StringResource = defaultNotificationMessage
    val externalNotificationTitleTemplate: StringResource = internalNotificationMessage
    val externalNotificationMessageTemplate: StringResource = notificationCTA
    val alternateTitle: StringResource = alternateNotificationTitle
}
