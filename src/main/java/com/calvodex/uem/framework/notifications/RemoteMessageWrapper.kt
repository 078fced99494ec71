/*
 * Holds an incoming push message as a plain data class; every field is nullable, so a message
 * missing any part can still be built.
 */
package com.calvodex.uem.framework.notifications

data class RemoteMessageWrapper constructor(
    val from: String?,
    val data: Map<String, String>?,
    val collapseKey: String?,
    val messageId: String?,
    val messageType: String?,
    val notification: NotificationWrapper?,
    val sentTime: Long?,
    val to: String?,
    val ttl: Int?
)
