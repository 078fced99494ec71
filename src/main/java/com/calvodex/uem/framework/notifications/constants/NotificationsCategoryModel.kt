package com.calvodex.uem.framework.notifications.constants

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource

/**
 * One notification category; alternateTitle defaults to the shared empty string resource when a
 * category supplies none.
 */
class NotificationsCategoryModel(
    val moduleId: Int,
    val moduleKey: String,
    val settingsTitle: StringResource,
    val titleTemplate: StringResource,
    val externalNotificationTitleTemplate: StringResource,
    val externalNotificationMessageTemplate: StringResource,
    val alternateTitle: StringResource = UEMMobileFWResHub.strings.mobilefw_common_empty_string,
)
