package com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems

import com.calvodex.uem.framework.filters.OSPlatformType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One computer of the legacy patch/scandetails list.
 */
@Serializable
data class ScanDetail(
    val resource_id: String = "",
    val resource_name: String = "",
    @SerialName("managedcomputer.friendly_name")
    val managedcomputer_friendly_name: String = "",
    val domain_netbios_name: String = "",
    val ip_address: String = "",
    val mac_address: String = "",
    @SerialName("oslanguage.i18n")
    val oslanguage_i18n: String = "",
    val agent_installed_on: String = "",
    val agent_installed_dir: String = "",
    val agent_version: String = "",
    val installation_status: String = "",
    val agent_last_bootup_time: String = "",
    val agent_last_contact_time: String = "",
    val agent_last_ds_contact_time: String = "",
    val last_scan_time: String = "",
    val last_successful_scan: String = "",
    val scan_status: String = "",
    val scan_remarks: String = "",
    val location: String = "",
    val agent_logged_on_users: String = "",
    val os_name: String = "",
    val os_platform: String = "",
    val os_platform_name: String = "",
    val owner: String = "",
    val owner_email_id: String = "",
    val branch_office_name: String = "",
    val search_tag: String = "",
    val service_pack: String = "",
    val resource_health_status: String = "",
    val computer_live_status: String = "",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(os_platform)
)
