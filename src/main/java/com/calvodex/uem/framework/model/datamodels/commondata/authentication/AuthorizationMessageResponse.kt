/*
 * Serializable wrapper that nests an Authorization under the authorization key, falling back to a
 * default one when absent.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationMessageResponse(
    val authorization: Authorization = Authorization(),
)
