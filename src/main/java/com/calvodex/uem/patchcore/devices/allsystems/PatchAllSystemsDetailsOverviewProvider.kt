/*
 * Turns one ResourceData record into the ordered rows of a key-value details list. The list opens
 * with a computer-details header followed by nineteen labelled fields, then a scan-details header
 * followed by four scan fields, giving twenty-five items in all. Labels come from string resources
 * through the given Context, and each value is read straight from the record, with no formatting
 * or filtering here.
 */
package com.calvodex.uem.patchcore.devices.allsystems

import android.content.Context
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

object PatchAllSystemsDetailsOverviewProvider {
    /**
     * Builds a new mutable list on each call, so callers get their own list; the order of the add
     * calls is the display order, and a row is added even when its value is null.
     */
    fun getKeyValueDetailItems(
        context: Context,
        resourceData: ResourceData
    ): List<KeyValueListItem> {
        // apply returns the list it filled, and that list is the result.
        return mutableListOf<KeyValueListItem>().apply {
            // Header rows set only groupHeader and leave keyName and value null; every data row
            // below does the reverse, with groupHeader null.
            add(
                KeyValueListItem(
                    keyName = null,
                    value = null,
                    groupHeader = context.getString(R.string.pmpcore_summary_computer_details)
                )
            )
            // Safe call: when compLiveStatus is null the row still appears with a null value
            // instead of throwing.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_live_status),
                    value = resourceData.compLiveStatus?.statusName,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_health),
                    value = resourceData.health,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_details_overview_device_name),
                    value = resourceData.computerName,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_logged_on_user),
                    value = resourceData.loggedOnUsers,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_domain),
                    value = resourceData.domain,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_remote_office),
                    value = resourceData.remoteOffice,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_ip_address),
                    value = resourceData.ipAddress,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_mac_address),
                    value = resourceData.macAddress,
                    groupHeader = null
                )
            )
            // Like the live status, the platform row gets a null value when platformType is null,
            // so the row count stays fixed at twenty-five.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_platform),
                    value = resourceData.platformType?.platformName,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_os_version),
                    value = resourceData.operatingSystem,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_service_pack),
                    value = resourceData.servicePack,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_language),
                    value = resourceData.language,
                    groupHeader = null
                )
            )
            // The three time rows show lastPatchedTime, lastBootTime and lastContactTime as stored
            // in ResourceData, with no date formatting in this method.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_last_patch_time),
                    value = resourceData.lastPatchedTime,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_last_boot_time),
                    value = resourceData.lastBootTime,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_last_contact_time),
                    value = resourceData.lastContactTime,
                    groupHeader = null
                )
            )
            // Owner and owner email are separate rows, so one can hold a value while the other is
            // null.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_owner),
                    value = resourceData.owner,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_owner_email),
                    value = resourceData.ownerEmail,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_search_tag),
                    value = resourceData.searchTag,
                    groupHeader = null
                )
            )
            // Location is the last of the nineteen computer-detail rows; rows added after the next
            // header belong to the scan group.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_location),
                    value = resourceData.location,
                    groupHeader = null
                )
            )
            // Second header; it is the twenty-first item in the list, after the first header and
            // the nineteen computer rows.
            add(
                KeyValueListItem(
                    keyName = null,
                    value = null,
                    groupHeader = context.getString(R.string.pmpcore_summary_scan_details)
                )
            )
            // scanStatus is nullable, so its status text is read with a safe call and may be null.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_scan_status),
                    value = resourceData.scanStatus?.status,
                    groupHeader = null
                )
            )
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_last_scan),
                    value = resourceData.lastScan,
                    groupHeader = null
                )
            )
            // lastScan and lastSuccessfulScan are separate fields, so both times appear next to
            // each other as stored.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_last_success_scan),
                    value = resourceData.lastSuccessfulScan,
                    groupHeader = null
                )
            )
            // The remarks row reads remarksConverted and is the twenty-fifth and final item, so
            // inserting a row anywhere shifts the positions of everything after it.
            add(
                KeyValueListItem(
                    keyName = context.getString(R.string.pmpcore_summary_scan_remarks),
                    value = resourceData.remarksConverted,
                    groupHeader = null
                )
            )
        }
    }
}
