/*
 * Defines migration event strings plus a helper that records an error event with a one-entry
 * "Error" map. When asked, the helper then writes a debug log after the event. addErrorEventFrom
 * forwards to that extension.
 */
package com.calvodex.uem.laaf.core.tracking.event

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster

object MigrationEvents {

    const val OLD_DB_FOUND = "Old_DB_Found"
    const val OLD_DB_NOT_FOUND = "Old_DB_Not_Found"
    const val CLOUD_MIGRATION_INITIATED = "Cloud_Migration_Initiated"
    const val OP_MIGRATION_INITIATED = "OP_Migration_Initiated"
    const val UPDATED_USER_FOUND = "User_Updated_From_Old_App"
    const val OP_AUTH_KEY_DECRYPTION_SUCCESS = "OP_Auth_Key_Migration_Success"
    const val OP_MIGRATION_FAILED = "OP_Migration_Failed"

    /**
     * A null errorMsg is recorded as "Unknown error" but logged raw, for example "Old_DB_Found :
     * null".
     */
    fun TrackingService.addErrorEvent(eventGroup: String, eventName: String, errorMsg: String?, isDemo: Boolean = false, toLog: Boolean = false) {
        addEventWithMap(eventGroup, eventName, hashMapOf("Error" to (errorMsg ?: "Unknown error")), isDemo)
        if (toLog) {
            LogMaster.debug(eventGroup, "$eventName : $errorMsg")
        }
    }

    /**
     * This function shares the extension's JVM signature, so the rename avoids a clash; Java
     * callers must pass all six arguments.
     */
    @JvmName("addErrorEventFrom")
    fun addErrorEvent(triggerSource: TrackingService, threadName: String, actionName: String, errorMessage: String?, isDemo: Boolean = false, toLog: Boolean = false) =
        triggerSource.addErrorEvent(threadName, actionName, errorMessage, isDemo, toLog)
}
