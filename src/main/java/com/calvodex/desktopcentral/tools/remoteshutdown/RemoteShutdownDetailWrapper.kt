/*
 * Its constructor does all the work: it turns a list of remote shutdown computers into detail
 * pages and opens RemoteShutdownDetailActivity at the tapped position. For each computer it builds
 * one DetailViewData, titled with the computer's name. That holds a header row, the computer's
 * fields and a final unlabelled row carrying the resource id. The finished list goes through the
 * application's dataHolder rather than through the intent. The intent carries the start position
 * and the options menu to show.
 */
package com.calvodex.desktopcentral.tools.remoteshutdown

import android.content.Context
import android.content.Intent
import com.calvodex.desktopcentral.Common.Data.DetailViewData
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.tools.remoteshutdown.data.RemoteShutdownComputersData
import com.calvodex.patchmanagerplus.R

class RemoteShutdownDetailWrapper(
    context: Context,
    computerDetailList: ArrayList<RemoteShutdownComputersData>,
    position: Int,
    isRemoteAccessProduct: Boolean,
    hasActionPermission: Boolean
) {
    init {
        var computerName: String
        val detailViewDataList = ArrayList<DetailViewData>()
        for (i in computerDetailList.indices) {
           // rapResName is used only for the remote access product on a non-cloud connection;
           // otherwise resourceName is used, matching the list rows.
           computerName = if (isRemoteAccessProduct && !Utilities.isCloudConnection(context)) {
               computerDetailList[i].rapResName
           } else {
               computerDetailList[i].resourceName
           }
            // A remark other than "--" is treated as the name of a string resource. If a resource
            // is found, the remark is replaced by its text, which changes the caller's data object
            // in place. Otherwise the remark text stays as it is.
            if(computerDetailList[i].remarks!="--") {
                val remark = context.resources.getIdentifier(computerDetailList[i].remarks, "string", context.packageName)
                if(remark!=0){
                    computerDetailList[i].remarks = context.getString(remark)
                }
            }
            val detailViewListItems = ArrayList<DetailViewListItem>()
            // The true flag marks this first item as the section header; the later field items
            // pass false.
            var detailViewListItem = DetailViewListItem(
                "",
                context.getString(R.string.dc_mobileapp_common_details),
                "",
                true
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].domainNetbiosName,
                context.getString(R.string.dc_mobileapp_common_domain_name),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            // The status row is the only row given a colour, taken from the live status.
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].computerLiveStatus.value,
                context.getString(R.string.dc_mobileapp_common_status),
                computerDetailList[i].computerLiveStatus.colour,
                false
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].osName,
                context.getString(R.string.dc_mobileapp_common_os_platform),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].lastOperation.title,
                context.getString(R.string.dc_mobileapp_common_last_operation),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                Utilities.timeStampConversion(
                    computerDetailList[i].lastActionInitiatedOn
                ),
                context.getString(R.string.dc_mobileapp_remoteshutdown_lastAction),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].shutdownStatus.value,
                context.getString(R.string.dc_mobileapp_remoteshutdown_status),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].remarks,
                context.getString(R.string.dc_mobileapp_common_remarks),
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            // This row must stay last: RemoteShutdownDetailActivity removes the last item from
            // display and reads its value as the target resource id.
            detailViewListItem = DetailViewListItem(
                computerDetailList[i].resId,
                "",
                "",
                false
            )
            detailViewListItems.add(detailViewListItem)
            val detailViewData =
                DetailViewData(computerName, detailViewListItems)
            detailViewDataList.add(detailViewData)
        }
        (context.applicationContext as DCApplication<*>).dataHolder = detailViewDataList
        val detailActivityIntent = Intent(context, RemoteShutdownDetailActivity::class.java)
        // position picks the computer page to open first; the navigation drawer position is the
        // fixed value 402.
        detailActivityIntent.putExtra("ComputerPosition", position)
        detailActivityIntent.putExtra("navigationDrawerPosition", 402)
        // Only users with action permission get the menu that carries the shutdown actions; others
        // get the plain detail menu.
        if (hasActionPermission) {
            detailActivityIntent.putExtra("menuId", R.menu.remote_shutdown_detail_menu)
        } else {
            detailActivityIntent.putExtra("menuId", R.menu.detail_activity_menu)
        }
        // On tablets the activity opens without a transition animation.
        if (Utilities.isTablet(context.resources))
            detailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(detailActivityIntent)
    }
}
