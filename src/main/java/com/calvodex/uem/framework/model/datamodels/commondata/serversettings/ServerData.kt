package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

/**
 * server_data of the legacy server info and discover replies.
 */
@Serializable
data class ServerData(
    val is_msp: Boolean = false,
    val build_no: String = "",
    val base_language: String = "",
    val license_type: String = "",
    val jatracking_enabled: Boolean = false,
    val sec_ip: String = "",
    val server_ip: String = "",
    val product_type: String = "",
    val sgs_configured: Boolean = false,
    val product_name: String = ""
)

/**
 * login_data of the legacy discover reply.
 */
@Serializable
data class LoginData(
    val is_local_authentication_only: Boolean = false,
    val default_domain: String = "",
    val domain_list: List<String> = emptyList()
)
