/*
 * Bundles one action group's parsed actions with the response's device ID.
 */
package com.calvodex.uem.framework.datamodels.commondata.inventoryactions

data class ActionGroupModel (
    var actionGroup: String,
    var actionsList: List<ActionModel>,
    var deviceIdForMDM: String?
)
