/*
 * Turns a list of computer records into the data for the agent detail screen and opens that
 * screen, all inside the constructor. Each record becomes a titled DetailViewData made of two
 * section headers and label/value rows. The whole list is stored on the application object's
 * dataHolder, and SomComputerDetailActivity is then started with the chosen position and
 * permission flags as intent extras. The row data reaches the activity only through dataHolder, so
 * dataHolder has to be set before startActivity runs. The instance keeps no state afterwards, so
 * constructing it is its whole use.
 */
package com.calvodex.desktopcentral.som.computer

import android.content.Context
import android.content.Intent
import com.calvodex.desktopcentral.Common.Data.DetailViewData
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.som.computer.data.SomComputerData
import com.calvodex.patchmanagerplus.R

class SomComputerDetailWrapper(
    context: Context,
    computerDetailList: ArrayList<SomComputerData>,
    position: Int,
    hasActionPermission: Boolean
) {

    init {
        val detailViewData = ArrayList<DetailViewData>()
        for (i in computerDetailList.indices) {
            // A remark other than "--" is treated as the name of a string resource. getIdentifier
            // returns 0 when no string with that name exists in the package, and then the raw text
            // is kept. The translated text is written back into the caller's list item, so
            // anything else holding that list sees the changed remark too.
            if (computerDetailList[i].remarks != "--") {
                val remarksDisplayName = context.resources.getIdentifier(
                    computerDetailList[i].remarks,
                    "string",
                    context.packageName
                )
                if (remarksDisplayName != 0) {
                    computerDetailList[i].remarks = context.getString(remarksDisplayName)
                }
            }
            // Rows are added in a fixed order. It starts with a section row that has an empty
            // value and true as the last argument, followed by the agent rows. A second section
            // row comes next, then the computer rows, and finally the unlabeled resource id row.
            // The third argument is the colour, and an empty string is passed wherever no colour
            // is set.
            val detailViewListItems = ArrayList<DetailViewListItem>()
            detailViewListItems.add(
                DetailViewListItem(
                    "",
                    context.getString(R.string.dc_mobileapp_som_comp_agent_details),
                    "",
                    true
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentVersion,
                    context.getString(R.string.dc_mobileapp_common_version),
                    "",
                    false
                )
            )
            // The shown text comes from realInstallationStatus, but the colour is derived from
            // installationStatus through Enums().dsStatusColor. The two fields have to describe
            // the same state for the colour to match the text.
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].realInstallationStatus,
                    context.getString(R.string.dc_mobileapp_common_status),
                    Enums().dsStatusColor(computerDetailList[i].installationStatus),
                    false
                )
            )
            // This shows the remark after the resource lookup above, so it is either the localized
            // string or the text as it arrived.
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].remarks,
                    context.getString(R.string.dc_mobileapp_common_remarks),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentLastContactTime,
                    context.getString(R.string.dc_mobileapp_common_last_contact),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentInstalledOn,
                    context.getString(R.string.dc_mobileapp_som_comp_installed_at),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentUpgradedOn,
                    context.getString(R.string.dc_mobileapp_som_comp_upgraded_at),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentUninstalledOn,
                    context.getString(R.string.dc_mobileapp_som_comp_uninstall_at),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    "",
                    context.getString(R.string.dc_mobileapp_common_comp_details),
                    "",
                    true
                )
            )
            // The live status row takes both its value and its colour from computerLiveStatus. It
            // is the only computer row that passes a non-empty colour.
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].computerLiveStatus.value, context.getString(
                        R.string.dc_mobileapp_common_live_status
                    ), computerDetailList[i].computerLiveStatus.colour, false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].resourceName,
                    context.getString(R.string.dc_mobileapp_common_computer),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].agentLoggedOnUsers,
                    context.getString(R.string.dc_mobileapp_rc_logged_on_users),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].domainNetBiosName,
                    context.getString(R.string.dc_mobileapp_common_domain),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].branchOfficeName,
                    context.getString(R.string.dc_mobileapp_som_remoteffice_title),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].ipAddress,
                    context.getString(R.string.dc_mobileapp_common_ip_address),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].macAddress,
                    context.getString(R.string.dc_mobileapp_common_mac_address),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].osPlatformName,
                    context.getString(R.string.dc_mobileapp_common_platform),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].osName,
                    context.getString(R.string.dc_mobileapp_common_os_name),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].osVersion,
                    context.getString(R.string.dc_mobileapp_common_osversion),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].servicePack,
                    context.getString(R.string.dc_mobileapp_common_service_pack),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].owner,
                    context.getString(R.string.dc_mobileapp_common_owner),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].ownerEmailId,
                    context.getString(R.string.dc_mobileapp_common_owner_email),
                    "",
                    false
                )
            )
            detailViewListItems.add(
                DetailViewListItem(
                    computerDetailList[i].location,
                    context.getString(R.string.dc_mobileapp_common_location),
                    "",
                    false
                )
            )
            // Hidden entry carrying the resource id for the detail screen
            detailViewListItems.add(DetailViewListItem(computerDetailList[i].resourceId, "", "", false))
            // Each record yields exactly one DetailViewData, titled with its resourceName and
            // appended in list order. So index position in detailViewData refers to the same
            // computer as position in computerDetailList.
            detailViewData.add(DetailViewData(computerDetailList[i].resourceName, detailViewListItems))
        }
        // The cast requires the application class to be a DCApplication, and would throw
        // otherwise. Assigning dataHolder replaces whatever detail data it held before.
        val data = context.applicationContext as DCApplication<*>
        data.dataHolder = detailViewData
        val intent = Intent(context, SomComputerDetailActivity::class.java)
        intent.putExtra("ComputerPosition", position)
        intent.putExtra("navigationDrawerPosition", 102)
        intent.putExtra("som_write_permission", hasActionPermission)
        // Only the selected computer's installationStatus travels in the intent itself; all other
        // fields reach the activity through dataHolder.
        intent.putExtra("som_comp_install_status", computerDetailList[position].installationStatus)
        // The menu resource follows the permission flag. With action permission the activity gets
        // som_computer_detail_menu, and without it the general detail_activity_menu.
        if (hasActionPermission) {
            intent.putExtra("menuId", R.menu.som_computer_detail_menu)
        } else {
            intent.putExtra("menuId", R.menu.detail_activity_menu)
        }
        // On tablets the launch suppresses the transition animation; on other devices the default
        // animation is kept.
        if (Utilities.isTablet(context.resources)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        // The context must be able to start an activity, and the launch happens as soon as the
        // object is constructed.
        context.startActivity(intent)
    }
}
