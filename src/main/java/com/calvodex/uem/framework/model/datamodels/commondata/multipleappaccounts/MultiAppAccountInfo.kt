/*
 * Serializable holder for an optional DefaultInstance, which stays null when the payload omits it.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import kotlinx.serialization.Serializable

@Serializable
data class MultiAppAccountInfo(

    var defaultInstance: DefaultInstance ?= null
)
