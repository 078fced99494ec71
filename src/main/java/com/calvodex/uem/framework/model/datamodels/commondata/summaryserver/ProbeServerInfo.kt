/*
 * Holds one probe server's serialized fields and passes its status checks to ProbeStatus, with
 * status defaulting to NOT_INSTALLED when absent.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summaryserver

import kotlinx.serialization.Serializable

/**
 * Probe server entry with its connection details and current [ProbeStatus].
 */
@Serializable
data class ProbeServerInfo(
    val probe_id: String = "",
    val probe_name: String = "",
    val probe_description: String? = null,
    val host: String? = null,
    val fqdn_name: String? = null,
    val ipaddress: String? = null,
    val protocol: String? = null,
    val port: String? = null,
    val build_number: String? = null,
    val installed_time: String? = null,
    val last_contacted_time: String? = null,
    val remarks: String? = null,
    val status: ProbeStatus = ProbeStatus.NOT_INSTALLED,
) {
    /**
     * Getters without backing fields ask status on each read, so these flags cannot drift from
     * status.
     */
    val isLive get() = status.isLive()

    val isDown get() = status.isDown()

    val isNotInstalled get() = status.isNotInstalled()

    /**
     * The label comes from ProbeStatus.displayText for the current status.
     */
    fun statusDisplayText() = status.displayText()
}
