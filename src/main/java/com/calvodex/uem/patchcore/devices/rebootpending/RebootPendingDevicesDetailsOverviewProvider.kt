/*
 * Builds the ordered list of label/value rows shown for one device that is waiting for a reboot.
 * The single method reads the fields of a RebootPendingSystem one at a time. It pairs each field
 * with a label string resolved through the given Context and appends the pair to one mutable list,
 * in the order the rows are shown. Two entries carry only a heading, which splits the list into a
 * computer group and an agent group. No state is kept between calls, so each call returns a new
 * list.
 */
package com.calvodex.uem.patchcore.devices.rebootpending

import android.content.Context
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystem
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * The type System details overview provider.
 */
internal object RebootPendingDevicesDetailsOverviewProvider {

    /**
     * The Context must be able to resolve this module's string resources, and every label is
     * resolved through it again on each call. Field values are passed through unchanged, with no
     * formatting and no null filtering, so an empty or null field still produces its row.
     */
    fun getKeyValueDetailItems(
        context: Context, systemData: RebootPendingSystem
    ): List<KeyValueListItem> {
        // The order of insertion is the order of display, so moving an add call moves that row in
        // the output. The list always ends up with 21 entries.
        val deviceDetailArray: MutableList<KeyValueListItem> = mutableListOf()

        // Key and value are null and only the third argument is set, so this entry carries the
        // computer-details heading rather than a label/value pair. The rows up to the agents
        // heading follow it.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(
                    R.string.pmpcore_summary_computer_details
                )
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_health),
                systemData.Health, null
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

        // The reboot reason row exists only in this provider, not in the scan-systems one. It sits
        // between the remote office row and the address rows.
        deviceDetailArray.add(
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_reboot_req_reason),
                systemData.RebootRequiredReason, null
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
            KeyValueListItem(
                context.getString(R.string.pmpcore_summary_device_friendly_name),
                systemData.DeviceFriendlyName, null
            )
        )

        deviceDetailArray.add(
            KeyValueListItem(context.getString(R.string.pmpcore_summary_location),
                systemData.Location, null
            )
        )

        // This is the second heading-only entry, and the two agent rows that follow belong to it.
        deviceDetailArray.add(
            KeyValueListItem(
                null, null, context.getString(R.string.pmpcore_summary_agents_details)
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
                context.getString(R.string.pmpcore_summary_last_contact_time),
                systemData.LastContactTime, null
            )
        )
        // The mutable list is returned typed as a read-only List. It holds 21 entries, 2 of them
        // headings, whatever the field values are.
        return deviceDetailArray
    }
}
