/*
 * One parsed action; its name holds the JSON displayName, its endpoint the JSON actionName.
 */
package com.calvodex.uem.framework.datamodels.commondata.inventoryactions

data class ActionModel (
    var actionName: String,
    var isActionEnabled: Boolean = false,
    var actionEndpoint: String? = null,
    var actionGroup: String
)
