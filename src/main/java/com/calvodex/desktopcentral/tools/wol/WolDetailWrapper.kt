/*
 * Turns the Wake-on-LAN list rows into one detail page per computer and opens WolDetailActivity at
 * the tapped position. All the work runs in init, so constructing this class both builds the pages
 * and starts the activity. The pages travel through the application's dataHolder. Only the
 * position, a navigation value and the menu id go into the Intent extras. The menu id depends on
 * whether the user may perform actions.
 */
package com.calvodex.desktopcentral.tools.wol

import android.content.Context
import android.content.Intent

import com.calvodex.desktopcentral.Common.Data.DetailViewData
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.tools.wol.data.WolComputersData
import com.calvodex.patchmanagerplus.R

class WolDetailWrapper(context: Context, computerDetailList: ArrayList<WolComputersData>, position: Int, isRemoteAccessProduct: Boolean, hasActionPermission: Boolean) {
    init {
        var resId: Int
        val computerDetails: ArrayList<DetailViewData?> = ArrayList()
        for (i in computerDetailList.indices) {
            var computerName: String? = null
            // The title follows the same name rule as the list rows, so a page's title matches the
            // row that was tapped.
            if (isRemoteAccessProduct && !Utilities.isCloudConnection(context)) {
                computerName = computerDetailList[i]?.rapResName
            } else {
                computerName = computerDetailList[i]?.resourceName
            }
            // Remarks other than "--" are treated as the name of a string resource. When a match
            // is found (resId not 0), the text is replaced in the caller's own data object. An
            // unknown name is left as it is.
            if (computerDetailList[i]!!.remarks != "--") {
                resId = context.resources.getIdentifier(computerDetailList[i]!!.remarks, "string", context.packageName)
                if (resId != 0) {
                    computerDetailList[i]!!.remarks = context.getString(resId)
                }
            }
            val detailViewListItemArrayList: ArrayList<DetailViewListItem?> = ArrayList()
            // The first item is a section header, marked by the true flag and given an empty
            // value.
            detailViewListItemArrayList.add(DetailViewListItem("", context.getString(R.string.dc_mobileapp_common_details), "", true))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.domainNetbiosName, context.getString(R.string.dc_mobileapp_common_domain_name), "", false))
            // The status row passes the status colour as its third argument, so the detail view
            // can tint it.
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.computerLiveStatus!!.value, context.getString(R.string.dc_mobileapp_common_status), computerDetailList[i]!!.computerLiveStatus!!.colour, false))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.macAddress, context.getString(R.string.dc_mobileapp_common_mac_address), "", false))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.ipAddress, context.getString(R.string.dc_mobileapp_common_ip_address), "", false))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.subnetMask, context.getString(R.string.dc_mobileapp_wol_subnet_mask), "", false))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.broadcastAddress, context.getString(R.string.dc_mobileapp_wol_broadcast_address), "", false))
            detailViewListItemArrayList.add(DetailViewListItem(Utilities.timeStampConversion(computerDetailList[i]!!.statusUpdateTime), context.getString(R.string.dc_mobileapp_wol_status_update_time), "", false))
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.remarks, context.getString(R.string.dc_mobileapp_common_remarks), "", false))
            // The resource id must stay the last item, because WolDetailActivity removes the last
            // item before display and reads the last item for the wake action.
            detailViewListItemArrayList.add(DetailViewListItem(computerDetailList[i]!!.resId, "", "", false))
            computerDetails.add(DetailViewData(computerName, detailViewListItemArrayList))
        }

        (context.applicationContext as DCApplication<*>).dataHolder = computerDetails
        val intent = Intent(context, WolDetailActivity::class.java)
        intent.putExtra("ComputerPosition", position)
        intent.putExtra("navigationDrawerPosition", 403)
        // Users with action permission get the Wake-on-LAN detail menu, and everyone else gets the
        // generic detail menu.
        if (hasActionPermission) {
            intent.putExtra("menuId", R.menu.wol_detail_menu)
        } else {
            intent.putExtra("menuId", R.menu.detail_activity_menu)
        }
        // On tablets the detail screen opens without a transition animation.
        if (Utilities.isTablet(context.resources)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        context.startActivity(intent)

    }
}
