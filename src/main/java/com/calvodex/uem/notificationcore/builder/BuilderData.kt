package com.calvodex.uem.notificationcore.builder

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

/**
 * Process-wide holder shared by the notification code; each setter replaces the previous value
 * outright, so the last caller wins.
 */
object BuilderData {
    private var localPersistenceHelper: PersistenceHelper? = null
    fun getLocalPersistenceHelper(): PersistenceHelper? = localPersistenceHelper

    fun setLocalPersistenceHelper(localPersistenceHelper: PersistenceHelper?) {
        this.localPersistenceHelper = localPersistenceHelper
    }

    private var serverConfig: ServerConfig = ServerConfig()
    fun getServerConfig(): ServerConfig = serverConfig

    fun setServerConfig(serverConfig: ServerConfig) {
        this.serverConfig = serverConfig
    }

    /**
     * Captured once when this object is first initialised; later changes to
     * NotificationFCMBuilder.userDetails are not seen here unless setUserDetails is called.
     */
    private var userDetails: UserDetails = NotificationFCMBuilder.userDetails
    fun getUserDetails(): UserDetails = userDetails

    fun setUserDetails(userDetails: UserDetails) {
        this.userDetails = userDetails
    }

    /**
     * Same one-time capture as userDetails: reassigning NotificationFCMBuilder.appDetails
     * afterwards does not update this field.
     */
    private var appDetails: AppDetails = NotificationFCMBuilder.appDetails
    fun getAppDetails(): AppDetails = appDetails

    fun setAppDetails(appDetails: AppDetails) {
        this.appDetails = appDetails
    }

    private var moduleDetails = AllModuleDetails()
    fun getModuleDetails(): AllModuleDetails = moduleDetails

    fun setModuleDetails(moduleDetails: AllModuleDetails) {
        this.moduleDetails = moduleDetails
    }

    /**
     * Held as a lambda so the answer is evaluated at each call; until set, it reports false.
     */
    private var enableCopyToClipboardStatusAllowed:() -> Boolean = {false}
    fun getEnableCopyToClipboardStatusAllowed(): () -> Boolean = enableCopyToClipboardStatusAllowed
    fun setEnableCopyToClipboardStatusAllowed(enableCopyToClipboardStatusAllowed: () -> Boolean) {
        this.enableCopyToClipboardStatusAllowed = enableCopyToClipboardStatusAllowed
    }

    /**
     * Also false until set, so screen capture is treated as disallowed by default.
     */
    private var isScreenCaptureAllowed:() -> Boolean = {false}
    fun isScreenCaptureAllowed(): () -> Boolean = isScreenCaptureAllowed
    fun setScreenCaptureAllowed(isScreenCaptureAllowed: () -> Boolean) {
        this.isScreenCaptureAllowed = isScreenCaptureAllowed
    }
    private var tabletActivityConfig: TabletActivityConfigurations? = null
    fun getTabletActivityConfig(): TabletActivityConfigurations? = tabletActivityConfig
    fun setTabletActivityConfig(tabletActivityConfig: TabletActivityConfigurations?) {
        this.tabletActivityConfig = tabletActivityConfig
    }

    /**
     * Null means no error handler has been registered.
     */
    private var errorHandling: ((Context, ErrorModel) -> Unit)? = null
    fun getErrorHandling(): ((Context, ErrorModel) -> Unit)? = errorHandling

    fun setErrorHandling(errorHandling: ((Context, ErrorModel) -> Unit)?) {
        this.errorHandling = errorHandling
    }

}
