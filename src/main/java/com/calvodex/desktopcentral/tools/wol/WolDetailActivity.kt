/*
 * Shows the Wake-on-LAN detail pages, where the last detail item of each computer holds its
 * resource id. unWrap hides that item from the visible list, and the wol menu action reads it to
 * wake the computer currently shown.
 */
package com.calvodex.desktopcentral.tools.wol

import android.view.MenuItem

import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter
import com.calvodex.desktopcentral.Common.Framework.DetailActivity
import com.calvodex.desktopcentral.tools.ToolsActionClass
import com.calvodex.patchmanagerplus.R

class WolDetailActivity : DetailActivity() {
    override fun unWrap() {
        for (i in detailViewData.indices) {
            val data = ArrayList(detailViewData[i].detailViewListItems)
            // Copies the list and drops the trailing resource-id item, so the id is never shown
            // while the stored data keeps it.
            data.removeAt(data.size - 1)
            listView[i].adapter = DetailViewAdapter(this, data)
        }
    }

    override fun isRootNavigationActivity(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.wol -> {
                val resourceIDs = HashSet<String>()
                val items = detailViewData[currentPosition].detailViewListItems
                // The last item's value is the resource id, sent as a one-element set.
                resourceIDs.add(items!![items.size - 1].value)
                ToolsActionClass.onWolAction(this, resourceIDs)
            }
        }
        // The base handler still runs for every menu item, including wol.
        return super.onOptionsItemSelected(item)
    }
}
