package com.calvodex.uem.framework.notifications

import android.net.Uri

// Holds the data of a received notification
data class NotificationWrapper(
    val body: String?, val bodyLocalizationArgs: Array<String>?, val bodyLocalizationKey: String?,
    val clickAction: String?, val color: String?, val icon: String?, val link: Uri?, val sound: String?, val tag: String?, val title: String?,
    val titleLocalizationArgs: Array<String>?, val titleLocalizationKey: String?
)
