/*
 * Contract that exposes a project id, an API key and an app id as strings.
 */
package com.calvodex.uem.notificationcore.constants

interface NotificationFCMData {
    val projectId: String
    val apiKey: String
    val appId: String
}
