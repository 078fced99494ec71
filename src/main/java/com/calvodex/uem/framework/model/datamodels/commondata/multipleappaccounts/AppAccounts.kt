/*
 * Holds one app account record as a mutable value that kotlinx.serialization can encode and
 * decode, with a default for every field.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import kotlinx.serialization.Serializable

/**
 * Serialized keys match the property names exactly, and the defaults let input with missing keys
 * still decode, leaving empty strings, false or null.
 */
@Serializable
data class AppAccounts (

    var ENCODED_NAME: String = "",

    var DESCRIPTION: String = "",

    var LOGO_URL: String = "",

    var ENCODED_ID: String = "",

    var APPACCOUNT_NAME: String = "",

    var CREATED_TIME: String = "",

    var MANAGED_DEVICES: String = "",

    var isDefault: Boolean = false,

    var isSummaryServer: Boolean = false,

    var INSTANCE_COUNT : Int? = null,
)
