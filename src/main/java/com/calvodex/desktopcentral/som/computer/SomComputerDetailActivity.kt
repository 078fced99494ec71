package com.calvodex.desktopcentral.som.computer

import android.content.Intent
import android.view.MenuItem
import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter
import com.calvodex.desktopcentral.Common.Framework.DetailActivity
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.som.SomAgentUninstallOTPDialog
import com.calvodex.patchmanagerplus.R

/**
 * The pages of SomComputerDetailWrapper, one per computer. The last row of each page holds the
 * computer's resource id for the agent actions and is not shown.
 */
class SomComputerDetailActivity : DetailActivity() {

    /**
     * Copies the rows so that dropping the hidden resource-id row leaves detailViewData whole,
     * because onOptionsItemSelected still reads that row. A page with no rows would throw here.
     */
    override fun unWrap() {
        for (i in detailViewData.indices) {
            val rows = ArrayList(detailViewData[i].detailViewListItems)
            rows.removeAt(rows.size - 1)
            listView[i].adapter = DetailViewAdapter(this, rows)
        }
    }

    override fun isRootNavigationActivity() = false

    /** The device-credential screen's answer goes to the waiting agent action. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthUtil.handleDeviceAuthenticationResponse(requestCode, resultCode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val rows = detailViewData[currentPosition].detailViewListItems!!
        // The last row of each page holds the resource id. The actions take a set, and here it
        // holds just this page's computer.
        val resourceIds = hashSetOf(rows[rows.size - 1].value)
        when (item.itemId) {
            R.id.install_agent -> SomComputersActionClass.installAgent(this, resourceIds)
            R.id.uninstall_agent -> SomComputersActionClass.uninstallAgent(this, resourceIds)
            R.id.remove_computer -> SomComputersActionClass.removeComputer(this, resourceIds)
            R.id.agent_uninstall_otp -> SomAgentUninstallOTPDialog().initDialog(this)
        }
        // super runs for every item, so items not matched above keep their default handling.
        return super.onOptionsItemSelected(item)
    }
}
