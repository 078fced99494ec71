package com.calvodex.uem.framework.som.datamodel.computer.api1_3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One computer of the legacy (1.3/1.4) SOM computers list.
 */
@Serializable
data class Computer(
    @SerialName("resource_id") val resourceId: String? = null,
    @SerialName("resource_name") val resourceName: String? = null,
    @SerialName("ip_address") val ipAddress: String? = null,
    @SerialName("domain_netbios_name") val domainName: String? = null,
    @SerialName("os_name") val osName: String? = null,
    @SerialName("agent_version") val agentVersion: String? = null,
    @SerialName("installation_status") val installationStatus: String? = null,
    @SerialName("computer_live_status") val liveStatus: String? = null,
    @SerialName("agent_last_contact_time") val lastContactTime: String? = null
)
