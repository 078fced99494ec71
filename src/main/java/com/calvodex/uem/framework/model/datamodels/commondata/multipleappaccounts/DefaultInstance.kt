/*
 * Serializable pair of an encoded ID and account name, both defaulting to empty strings.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import kotlinx.serialization.Serializable

@Serializable
data class DefaultInstance(
    var ENCODED_ID: String = "",
    var APPACCOUNT_NAME: String = ""
)
