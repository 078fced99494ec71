/*
 * Serializable wrapper whose authentication field defaults to an empty Authentication.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val authentication: Authentication = Authentication()
)
