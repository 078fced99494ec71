package com.calvodex.uem.framework.repository.meta.model.loginmeta

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * How users may sign in to the server (EMS API login meta).
 */
@Serializable
data class LoginMetaEMSAPIModel(
    val isLocalAuthenticationOnly: Boolean? = null,
    val defaultDomain: String? = null,
    val domainList: List<String> = emptyList(),
    val isLoginWebViewSupported: Boolean? = null
) : APIModelParser {
    /**
     * Always valid: this reply has no status field, and missing fields take their defaults.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> = Pair(true, null)
}
