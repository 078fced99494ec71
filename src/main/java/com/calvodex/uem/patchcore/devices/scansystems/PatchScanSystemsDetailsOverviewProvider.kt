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
     * Builds the rows for a scanned device's overview, in display order: scan details, computer
     * details, then agent details, each starting with a header row.
     */
    fun getKeyValueDetailItems(
        context: Context, systemData: System
    ): List<KeyValueListItem> {
        val deviceDetailArray: MutableList<KeyValueListItem> = mutableListOf()

        // A row with only the third argument set, and no key or value, acts as a section header;
        // the other two sections use the same form.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(R.string.pmpcore_summary_scan_details)
            )
        )

        // scanStatus and health are read without a null check, while liveStatus below uses a safe
        // call.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_scan_status),
                systemData.scanStatus.status, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_scan),
                systemData.lastScan, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_success_scan),
                systemData.lastSuccessfulScan, null
            )
        )

        // Remarks are shown through getRemarksConverted(), not read straight from a field.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_scan_remarks),
                systemData.getRemarksConverted(), null
            )
        )

        // The computer details section comes after the scan details section, so scan results are
        // the first rows shown.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(
                    R.string.pmpcore_summary_computer_details
                )
            )
        )

        // If liveStatus is null, the safe call passes null as the row's value.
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
                systemData.computerName, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_logged_on_user),
                systemData.loggedOnUsers, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(context.getString(R.string.pmpcore_summary_domain), systemData.domain, null))

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_remote_office),
                systemData.remoteOffice, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_ip_address),
                systemData.ipAddress, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_mac_address),
                systemData.macAddress, null
            )
        )

        // Platform appears only in this overview; the reboot pending overview has no such row.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_platform),
                systemData.osPlatform, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_os_version),
                systemData.operatingSystem, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_service_pack),
                systemData.servicePack, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_language),
                systemData.language, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_boot_time),
                systemData.lastBootTime, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_owner),
                systemData.owner, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_owner_email),
                systemData.ownerEmail, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_search_tag),
                systemData.searchTag, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(context.getString(R.string.pmpcore_summary_location),
                systemData.location, null
            )
        )

        // The agent details section comes last, after all the device rows.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(R.string.pmpcore_summary_agents_details)
            )
        )

        // Agent status, installed directory and installed date appear only in this overview.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_agents_status),
                systemData.agentStatus, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_version),
                systemData.agentVersion, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_installed_dir),
                systemData.agentInstalledDirectory, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_installed_on),
                systemData.agentInstalledDate, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_last_contact_time),
                systemData.lastContactTime, null
            )
        )

        // The mutable list is returned as a read-only List and is a new list on every call.
        return deviceDetailArray
    }
}
