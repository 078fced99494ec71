/*
 * A test Application that NotificationInboxTest selects through @Config. Incoming messages go to
 * NotificationCoreReceiver to be shown as notifications. A token update registers the device only
 * while NotificationPersistenceHelper reports that it is not yet registered.
 */
package com.calvodex.uem.notificationcore

import android.app.Application
import com.calvodex.uem.framework.notifications.NotificationServiceReceiver
import com.calvodex.uem.framework.notifications.RemoteMessageWrapper
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.notificationcore.receiver.NotificationCoreReceiver
import com.calvodex.uem.notificationcore.utils.NotificationCoreFCMUtils

/** Hands messages and tokens on the way PMPApplication does (that class joins with the app part). */
class NotifTestApp : Application(), NotificationServiceReceiver {
    override fun onMessageReceivedInService(message: RemoteMessageWrapper) {
        NotificationCoreReceiver(applicationContext).showNotification(message)
    }

    override fun onTokenUpdated() {
        // The deviceRegistered check keeps every token refresh after the first successful
        // registration from registering again.
        if (!NotificationPersistenceHelper.deviceRegistered) NotificationCoreFCMUtils.initialiseNotificationAndRegister(applicationContext)
    }
}
