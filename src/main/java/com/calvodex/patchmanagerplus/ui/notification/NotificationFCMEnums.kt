package com.calvodex.patchmanagerplus.ui.notification

import com.calvodex.uem.notificationcore.constants.NotificationFCMData

/**
 * Firebase projects of the app, one for the on-premise and one for the cloud edition. The values
 * are placeholders to be replaced with the product's own Firebase project; they keep Firebase's
 * formats (an app id that names its sender, a 39-character API key), which Firebase checks before
 * it fetches a push token.
 */
enum class NotificationFCMEnums(
    override val projectId: String,
    override val apiKey: String,
    override val appId: String
) : NotificationFCMData {

    PMP("pmp-onpremise-placeholder", "AIzaPlaceholder-PMP-onpremise-project-0", "1:100000000001:android:0000000000000001"),

    PMP_CLOUD("pmp-cloud-placeholder", "AIzaPlaceholder-PMP-cloud-project-00000", "1:100000000002:android:0000000000000002");

    companion object {
        fun getCurrentProductEnum(isCloud: Boolean): NotificationFCMEnums = if (isCloud) PMP_CLOUD else PMP
    }
}
