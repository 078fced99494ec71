/*
 * The reply is nested as message_response, then DiscoverResponse, then Discover, then LoginData,
 * which holds the sign-in options. Only the envelope status is checked.
 */
package com.calvodex.uem.framework.repository.authentication.model.discover

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy discover reply: how users of this server sign in.
 */
@Serializable
data class DiscoverLegacyModel(
    @SerialName("message_response") val response: DiscoverResponse? = null,
    val message_type: String? = null,
    val message_version: String? = null,
    val status: String? = null,
    val error_code: String? = null,
    val error_description: String? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A case-insensitive "success" passes even without discover or login_data, so callers must
        // allow both to be null. Any other status, including null, goes to ErrorParser with the
        // reply's error_code and error_description.
        return if (status.equals("success", true)) Pair(true, null)
        else ErrorParser.appendErrorDescForDefaultError(error_code, error_description)
    }
}

@Serializable
data class DiscoverResponse(
    val discover: Discover? = null
)

@Serializable
data class Discover(
    @SerialName("login_data") val loginData: LoginData? = null
)

/**
 * The Boolean flags stay null when their keys are absent, so callers can tell "not sent" from
 * false. domainList becomes empty when absent. The key of isLoginWebViewSupported is the camelCase
 * property name itself, unlike the snake_case keys around it.
 */
@Serializable
data class LoginData(
    @SerialName("is_local_authentication_only") val isLocalAuthenticationOnly: Boolean? = null,
    @SerialName("default_domain") val defaultDomain: String? = null,
    @SerialName("domain_list") val domainList: List<String> = emptyList(),
    @SerialName("hide_domain_listing_on_login") val hideDomainListingOnLogin: Boolean? = null,
    @SerialName("isLoginWebViewSupported") val isLoginWebViewSupported: Boolean? = null,
    @SerialName("is_sgs_mob_app_comm_enabled") val isSGSMobAppCommEnabled: Boolean? = null,
    @SerialName("is_sgs_ext_api_access_enabled") val isSGSExtAPIAccessEnabled: Boolean? = null,
    @SerialName("is_sgs_web_console_access_enabled") val isSGSWebConsoleAccessEnabled: Boolean? = null,
    @SerialName("is_custom_scope_allowed") val isCustomScopeAllowed: Boolean? = null
)
