package com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems

import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One computer of the legacy patch/allsystems list.
 */
@Serializable
data class AllSystem(
    val resource_id: String = "",
    val resource_name: String = "",
    @SerialName("managedcomputer.friendly_name")
    val managedcomputer_friendly_name: String = "",
    val domain_netbios_name: String = "",
    val resource_health_status: String = "",
    val ip_address: String = "",
    val mac_address: String = "",
    @SerialName("oslanguage.i18n")
    val oslanguage_i18n: String = "",
    val agent_last_bootup_time: String = "",
    val agent_last_contact_time: String = "",
    val last_patched_time: String = "",
    val last_scan_time: String = "",
    val last_successful_scan: String = "",
    val location: String = "",
    val agent_logged_on_users: String = "",
    val os_name: String = "",
    val os_platform: String = "",
    val owner: String = "",
    val owner_email_id: String = "",
    val remarks: String = "",
    val computer_live_status: String = "",
    val branch_office_name: String = "",
    val search_tag: String = "",
    val service_pack: String = "",
    val scan_status: String = "",
    val installed_ms_patches: String = "0",
    val installed_tp_patches: String = "0",
    val installed_bios_patches: String = "0",
    val installed_driver_patches: String = "0",
    val missing_ms_patches: String = "0",
    val missing_tp_patches: String = "0",
    val missing_bios_patches: String = "0",
    val missing_driver_patches: String = "0",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(os_platform),
    @Transient
    val compLiveStatus: LiveStatus? = LiveStatus.setLiveStatusByID(computer_live_status),
    @Transient
    val scanStatus: ScanStatus = ScanStatus.setScanStatusById(scan_status)
)
