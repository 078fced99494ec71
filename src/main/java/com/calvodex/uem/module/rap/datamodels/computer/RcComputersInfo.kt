/*
 * Holds one computer's record as decoded by kotlinx.serialization; every property has a default,
 * so a JSON object that omits a key still decodes, with zero, empty string, null or UNKNOWN in its
 * place.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The two SerialName keys carry a dotted prefix that no Kotlin name can hold. agentInstallStatus
 * is Transient, so it is never read or written; it is computed at construction from
 * installation_status, with INSTALLED passed as the second argument.
 */
@Serializable
data class RcComputersInfo(
    val client_domain: String = "",
    val remarks_args: String = "",
    val status_updated_time: Long = 0L,
    @SerialName("managedcomputer.remarks_args")
    val managed_comp_remarks_args : String = "",
    val os_platform_name : String = "",
    val resource_id_string : String = "",
    @SerialName("resourcemacip.ip_address")
    val resourcemacip_ip_address : String = "",
    val os_platform_id: OSPlatformType? = null,
    val login_id : String = "",
    val os_platform : Int = 0,
    val resource_type: Int = 0,
    val agent_logged_on_users: String = "",
    val meeting_status: String = "",
    val ip_address: String = "",
    val os_name: String = "",
    val computer_live_status: LiveStatus = LiveStatus.UNKNOWN,
    val resource_name: String = "",
    val customer_id : Long = 0L,
    val remarks : String = "",
    val installation_status : String = "",
    @Transient val agentInstallStatus: AgentInstallStatus? = AgentInstallStatus.setInstallationStatusByID(installation_status, AgentInstallStatus.INSTALLED)
)
