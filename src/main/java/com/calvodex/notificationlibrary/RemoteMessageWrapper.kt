package com.calvodex.notificationlibrary

import android.net.Uri

/** The notification part of a push message, as Firebase gives it. */
data class NotificationWrapper(
    val body: String?, val bodyLocalizationArgs: Array<String>?, val bodyLocalizationKey: String?,
    val clickAction: String?, val color: String?, val icon: String?, val link: Uri?, val sound: String?,
    val tag: String?, val title: String?, val titleLocalizationArgs: Array<String>?, val titleLocalizationKey: String?
)

/** A push message handed on to the application, independent of Firebase's class. */
data class RemoteMessageWrapper(
    val from: String?, val data: Map<String, String>, val collapseKey: String?, val messageId: String?,
    val messageType: String?, val notification: NotificationWrapper, val sentTime: Long, val to: String?, val ttl: Int
)
