package com.calvodex.patchmanagerplus.ui.notification

import com.calvodex.uem.notificationcore.constants.NotificationFCMData

/**
 * Firebase projects of the app, one for the on-premise and one for the cloud edition. The values
 * are placeholders to be replaced with the product's own Firebase project.
 */
enum class NotificationFCMEnums(
    override val projectId: String,
    override val apiKey: String,
    override val appId: String
) : NotificationFCMData {

    PMP("YOUR_PMP_FIREBASE_PROJECT_ID", "YOUR_PMP_FIREBASE_API_KEY", "YOUR_PMP_FIREBASE_APP_ID"),

    PMP_CLOUD("YOUR_PMPCLOUD_FIREBASE_PROJECT_ID", "YOUR_PMPCLOUD_FIREBASE_API_KEY", "YOUR_PMPCLOUD_FIREBASE_APP_ID");

    companion object {
        fun getCurrentProductEnum(isCloud: Boolean): NotificationFCMEnums = if (isCloud) PMP_CLOUD else PMP
    }
}
