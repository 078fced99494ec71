/*
 * Holds mutable process-wide settings for the notification builder: persistence, server, user, app
 * and module details, clipboard and screen-capture checks, and an optional error callback.
 */
package com.calvodex.uem.notificationcore.builder

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

object BuilderData {
    var localPersistenceHelper: PersistenceHelper? = null

    var serverConfig: ServerConfig = ServerConfig()

    /**
     * Taken from NotificationFCMBuilder when BuilderData is first accessed.
     */
    var userDetails: UserDetails = NotificationFCMBuilder.userDetails

    var appDetails: AppDetails = NotificationFCMBuilder.appDetails

    var moduleDetails = AllModuleDetails()

    var enableCopyToClipboardStatusAllowed:() -> Boolean = {false}

    var screenCaptureAllowed:() -> Boolean = {false}
    var tabletActivityConfig: TabletActivityConfigurations? = null

    /**
     * When null, there is no handler, so callers must check it before invoking it.
     */
    var errorHandling: ((Context, ErrorModel) -> Unit)? = null

}
