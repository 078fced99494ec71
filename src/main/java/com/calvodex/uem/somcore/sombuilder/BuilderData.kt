/*
 * Process-wide mutable settings, written by SomCoreBuilder and read elsewhere, such as the error
 * handler that CoreAPIResponseParser calls on failure.
 */
package com.calvodex.uem.somcore.sombuilder

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

object BuilderData {
    var appLockDetails: AppLockDetails? = null
    var enableCopyToClipboardStatusAllowed: (() -> Boolean) = { false }
    /**
     * Null until setGenericErrorHandler runs; until then, failures skip the shared handling step.
     */
    var errorHandling: ((Context, ErrorModel) -> Unit)? = null
    var localPersistenceHelper: PersistenceHelper? = null
    var serverConfig = ServerConfig()
    var userDetails = UserDetails()
    var tabletActivityConfig: TabletActivityConfigurations? = null
}
