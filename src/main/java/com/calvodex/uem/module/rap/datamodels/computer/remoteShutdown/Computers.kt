/*
 * Holds one computer's entry in a remote-shutdown listing as a kotlinx-serialization data class,
 * with every field a string that falls back to empty when its key is missing.
 */
package com.calvodex.uem.module.rap.datamodels.computer.remoteShutdown

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Computers (
        val resource_id_string            : String  = "",
        val os_platform                   : String  = "",
        val agent_logged_on_users         : String  = "",
        val osflavor_id                   : String  = "",
        val computer_status_update_time   : String  = "",
        val agent_last_contact_time       : String  = "",
        val domain_netbios_name           : String  = "",
        @SerialName("managedcomputer.friendly_name")
        val managedComputerFriendlyName   : String  = "",
        val last_sync_time                : String  = "",
        @SerialName("userresource.resource_id")
        val userResourceResourceId        : String  = "",
        val resource_id                   : String  = "",
        val os_name                       : String  = "",
        val computer_live_status          : String  = "",
        val resource_name                 : String  = "",
        val remarks                       : String  = "",
        val shutdown_status               : String  = "",
        val last_action_initiated_on      : String  = "",
        val last_operation                : String  = "",
        val shutdown_status_update_time   : String  = ""
)
