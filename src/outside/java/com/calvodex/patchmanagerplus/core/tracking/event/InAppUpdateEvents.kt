/*
 * Defines the single event name for starting an in-app update.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object InAppUpdateEvents {

    const val IN_APP_UPDATE_INITIATED = "In_App_Update_Initiated"

}
