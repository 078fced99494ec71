/*
 * Serializable record of an instance's encoded IDs, account name and summary-server flag; every
 * field has a default, so missing keys still decode.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import kotlinx.serialization.Serializable

@Serializable
data class CurrentInstance(
    var MDM_ENCODED_ID: String = "",
    var ENCODED_ID: String = "",
    var APPACCOUNT_NAME: String = "",
    var isSummaryServer: Boolean = false
)
