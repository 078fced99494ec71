/*
 * Chooses which task actions apply to a given status: resume when suspended, suspend for any
 * status but expired and suspended, and delete for every status.
 */
package com.calvodex.uem.module.pmp.actions

import com.calvodex.uem.module.pmp.helper.filters.APDStatus

internal object APDActionHelper {

    fun getAvailableActions(collectionStatus: APDStatus) : List<APDSupportedActions>{
        val availableList = mutableListOf<APDSupportedActions>()
        if (collectionStatus != APDStatus.EXPIRED) {
            if (collectionStatus == APDStatus.SUSPENDED) {
                availableList.add(APDSupportedActions.RESUME)
            } else {
                availableList.add(APDSupportedActions.SUSPEND)
            }
        }
        // Delete goes in last for every status, so an expired task gets only delete and any other
        // status gets two actions.
        availableList.add(APDSupportedActions.DELETE)
        return availableList
    }

}
