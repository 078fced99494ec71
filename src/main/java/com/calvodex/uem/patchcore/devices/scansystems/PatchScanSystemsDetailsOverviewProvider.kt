/*
 * Builds the ordered label/value rows shown for one system in the patch-scan view. The method
 * reads a System field by field and pairs each value with a label string resolved through the
 * given Context. Each pair is appended to a new list, and that list is returned. Three
 * heading-only entries split the output into scan, computer and agent groups, with the scan group
 * first. The method keeps no state and needs no particular call order, only a Context that can
 * resolve the module's strings.
 */
package com.calvodex.uem.patchcore.devices.scansystems

import android.content.Context
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * The type System details overview provider.
 */
internal object PatchScanSystemsDetailsOverviewProvider {

    /**
     * Values are passed through unchanged, and liveStatus is the only nested object read with a
     * safe call. Labels are resolved through the Context on each call, so the text follows
     * whatever resources that Context holds.
     */
    fun getKeyValueDetailItems(
        context: Context, systemData: System
    ): List<KeyValueListItem> {
        // The order of insertion is the order of display: 3 headings, each followed by its rows,
        // for 29 entries in all.
        val deviceDetailArray: MutableList<KeyValueListItem> = mutableListOf()

        // Key and value are null and the third argument carries the scan-details heading, so the
        // four scan rows below are grouped under it.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(R.string.pmpcore_summary_scan_details)
            )
        )

        // The status text comes from the nested scanStatus object, not from a flat field as most
        // rows here do.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_scan_status),
                systemData.scanStatus.status, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_scan),
                systemData.LastScan, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_success_scan),
                systemData.LastSuccessfulScan, null
            )
        )

        // RemarksConverted is shown exactly as the System holds it, and this method does no
        // further conversion.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_scan_remarks),
                systemData.RemarksConverted, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(
                    R.string.pmpcore_summary_computer_details
                )
            )
        )

        // Because of the safe call, a System without liveStatus still produces this row, with a
        // null value, instead of throwing. The health and scanStatus reads have no such guard.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_live_status),
                systemData.liveStatus?.statusName, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_health),
                systemData.health.status, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_details_overview_device_name),
                systemData.ComputerName, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_logged_on_user),
                systemData.LoggedOnUsers, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(context.getString(R.string.pmpcore_summary_domain), systemData.Domain, null))

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_remote_office),
                systemData.RemoteOffice, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_ip_address),
                systemData.IpAddress, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_mac_address),
                systemData.MacAddress, null
            )
        )

        // Only this provider emits an OsPlatform row. The reboot-pending provider goes straight
        // from the address rows to the OS version.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_platform),
                systemData.OsPlatform, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_os_version),
                systemData.OperatingSystem, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_service_pack),
                systemData.ServicePack, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_language),
                systemData.Language, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_boot_time),
                systemData.LastBootTime, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_owner),
                systemData.Owner, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_owner_email),
                systemData.OwnerEmail, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_search_tag),
                systemData.SearchTag, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(context.getString(R.string.pmpcore_summary_location),
                systemData.Location, null
            )
        )

        // This is the third heading-only entry. The five agent rows after it, from agent status to
        // last contact time, close the list.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(R.string.pmpcore_summary_agents_details)
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_agents_status),
                systemData.AgentStatus, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_version),
                systemData.AgentVersion, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_installed_dir),
                systemData.AgentInstalledDirectory, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_installed_on),
                systemData.AgentInstalledDate, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_contact_time),
                systemData.LastContactTime, null
            )
        )

        // The caller receives the list typed as a read-only List. Every call that completes
        // returns all 29 entries, whatever the field values are.
        return deviceDetailArray
    }
}
