/*
 * Fills the BuilderData singleton. Each optional setter writes its value immediately and returns
 * the builder for chaining. The three constructor values reach BuilderData only when initialize
 * runs. Setters therefore work before or after initialize, but readers that run before initialize
 * see the default server and user settings and a null persistence helper.
 */
package com.calvodex.uem.somcore.sombuilder

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

class SomCoreBuilder(private val localPersistence: PersistenceHelper,
                     private val serverConfig: ServerConfig,
                     private val userDetails: UserDetails) {

    private fun setData() {
        BuilderData.localPersistenceHelper = localPersistence
        BuilderData.serverConfig = serverConfig
        BuilderData.userDetails = userDetails
    }

    fun setAppLockDetails(appLockDetails: AppLockDetails): SomCoreBuilder{
        BuilderData.appLockDetails = appLockDetails
        return this
    }

    fun setCopyToClipboardStatusAllowed(enableCopyToClipboardStatusAllowed: (() -> Boolean)): SomCoreBuilder {
        BuilderData.enableCopyToClipboardStatusAllowed = enableCopyToClipboardStatusAllowed
        return this
    }

    fun setTabletActivityConfiguration(tabletActivityConfigurations: TabletActivityConfigurations): SomCoreBuilder{
        BuilderData.tabletActivityConfig = tabletActivityConfigurations
        return this
    }

    fun setGenericErrorHandler(errorHandler: (Context, ErrorModel)-> Unit): SomCoreBuilder {
        BuilderData.errorHandling = errorHandler
        return this
    }

    /**
     * Calling this again, or on another builder, overwrites the stored values with that builder's
     * values.
     */
    fun initialize(): SomCoreBuilder {
        setData()
        return this
    }


}
