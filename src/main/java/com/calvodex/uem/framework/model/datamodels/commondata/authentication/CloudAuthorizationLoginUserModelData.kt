/*
 * Decoded shape of the cloud login authorization reply; each field has a default, so fields absent
 * from the JSON decode as empty values.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class CloudAuthorizationLoginUserModelData(
    val message_response: AuthorizationMessageResponse = AuthorizationMessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
)
