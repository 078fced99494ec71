package com.calvodex.uem.notificationcore.builder

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

/**
 * The constructor arguments are copied into BuilderData only when initialize() runs, while the
 * fluent setters write to BuilderData immediately.
 */
class NotificationBuilder(
    private val localPersistenceHelper: PersistenceHelper,
    private val serverConfig: ServerConfig,
    private val moduleDetails: AllModuleDetails
) {

    /**
     * Overwrites any values BuilderData already holds, so the last builder to initialize wins.
     */
    private fun setData() {
        BuilderData.localPersistenceHelper = localPersistenceHelper
        BuilderData.serverConfig = serverConfig
        BuilderData.moduleDetails = moduleDetails
    }

    /**
     * To check if a user is allowed to capture the screen the app or not
     */
    fun isScreenCaptureAllowed(isScreenCaptureAllowed: () -> Boolean): NotificationBuilder {
        // The lambda is stored rather than its result, so the answer can change between calls.
        BuilderData.screenCaptureAllowed = isScreenCaptureAllowed
        return this
    }

    /**
     * To know if a user can CopyDevice information to his clipboard or not
     */
    fun setCopyToClipboardStatusAllowed(enableCopyToClipboardStatusAllowed: () -> Boolean): NotificationBuilder {
        BuilderData.enableCopyToClipboardStatusAllowed = enableCopyToClipboardStatusAllowed
        return this
    }

    /**
     * A way to send custom toolbar settings from client app
     */
    fun setTabletActivityConfiguration(tabletActivityConfigurations: TabletActivityConfigurations): NotificationBuilder {
        BuilderData.tabletActivityConfig = tabletActivityConfigurations
        return this
    }

    /**
     * To set the generic error handling as per the client
     */
    fun setGenericErrorHandler(errorHandler: (Context, ErrorModel) -> Unit): NotificationBuilder {
        BuilderData.errorHandling = errorHandler
        return this
    }

    /**
     * After all the necessary configurations, the process to initialize the notification module core will be launched using this method
     */
    fun initialize(): NotificationBuilder {
        // Without this call, BuilderData never receives the persistence helper, server config or
        // module details passed to the constructor.
        setData()
        return this
    }
}
