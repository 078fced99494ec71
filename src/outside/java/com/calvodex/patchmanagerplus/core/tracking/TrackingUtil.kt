/*
 * Keeps first-run markers as booleans in LocalPersistenceService under the keys FirstTimeAppOpen
 * and FirstTimeAppLogin. The open flag defaults to false when missing and is only ever set to true
 * here.
 */
package com.calvodex.patchmanagerplus.core.tracking

import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.uem.laaf.util.environment.ServerType

object TrackingUtil {

    /**
     * Writes only when the stored value is false or absent, so repeated calls leave it true.
     */
    fun trackFirstTimeAppOpen() {
        if (!LocalPersistenceService.getInstance().getBoolean("FirstTimeAppOpen", false)) {
            LocalPersistenceService.getInstance().putBoolean("FirstTimeAppOpen", true)
        }
    }

    fun isFirstTimeAppOpen(): Boolean {
        return LocalPersistenceService.getInstance().getBoolean("FirstTimeAppOpen", false)
    }

    /**
     * Reads the login key only after the open flag is true; that key defaults to true when absent.
     */
    fun trackFirstTimeAppLogin() {
        if (LocalPersistenceService.getInstance().getBoolean("FirstTimeAppOpen", false)) {
            if (LocalPersistenceService.getInstance().getBoolean("FirstTimeAppLogin", true)) {
                val isCloud = ServerType.getCurrentServerType() == ServerType.CLOUD
            }
        }
    }
}
