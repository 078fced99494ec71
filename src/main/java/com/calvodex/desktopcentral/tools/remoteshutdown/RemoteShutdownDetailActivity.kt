/*
 * Shows the details of remote shutdown computers and runs tool actions from the options menu. Each
 * entry in detailViewData ends with an unlabelled item holding the computer's resource id. unWrap
 * hides that item from the displayed lists, and onOptionsItemSelected reads it to say which
 * computer the chosen action targets.
 */
package com.calvodex.desktopcentral.tools.remoteshutdown

import android.view.MenuItem
import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Framework.DetailActivity
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.tools.ToolsActionClass
import com.zoho.apptics.analytics.ZAEvents
import java.util.HashSet

class RemoteShutdownDetailActivity : DetailActivity() {

    override fun unWrap() {
        var i = 0
        // One tracking event is added per entry, so a list of N computers logs N events.
        while (i < detailViewData.size) {
            TrackingService.addEvent(
                ZAEvents.Funnel_Tools.In_Remote_Shutdown_Detail_Activity
            )
            // The last item is removed from a copy, so the resource id stays in detailViewData for
            // onOptionsItemSelected.
            val detailViewListItemArrayList = ArrayList(detailViewData[i].detailViewListItems)

            detailViewListItemArrayList.removeAt(detailViewListItemArrayList.size - 1)
            val adapter = DetailViewAdapter(
                this@RemoteShutdownDetailActivity,
                detailViewListItemArrayList
            )
            listView[i].adapter = adapter
            i++
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val actionTitle = item.title.toString()
        val resourceId = HashSet<String>()
        // Reads the last item of the current page, which is the resource id row, as the single
        // target of the action.
        resourceId.add(detailViewData[currentPosition].detailViewListItems[detailViewData[currentPosition].detailViewListItems.size - 1].value)
        // The action type comes from the menu item's title text, so titles must match what
        // getActionType recognises.
        val actionType = Enums.ToolsAction.getActionType(actionTitle,this)
        ToolsActionClass.onToolsAction(this, actionType, resourceId)
        return super.onOptionsItemSelected(item)
    }

    override fun isRootNavigationActivity(): Boolean {
        return false
    }
}
