/*
 * Software deployment variant of the configuration list. It narrows the inherited list to the
 * software tab, checks SWDEPLOY read and write permissions, drops the configuration-category
 * filter and opens SDConfigDetailWrapperActivity for a tapped row. The list is handed over through
 * the application's dataHolder while only the row index travels in the intent, so the detail
 * screen depends on that holder being set first.
 */
package com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.activity

import android.content.Intent
import android.os.Bundle

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.detail.SDConfigDetailWrapperActivity
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.trash.SDConfigTrashActivity
import com.calvodex.patchmanagerplus.R

class SDConfigActivity : ConfigActivity() {

    override var filterParams = hashMapOf("SW_TAB" to "true")

    /**
     * Both flags stay false until onCreate sets them after super.onCreate returns, so anything the
     * base class reads during its own onCreate sees false.
     */
    override var hasActionPermission: Boolean = false
    override var hasReadPermission: Boolean = false
    /**
     * SDConfigDetailWrapperActivity declares the same pair of drawer values.
     */
    override var navDrawerTitleID = 9
    override var navDrawerSubItemID = 901

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //check for permissions
        val userPermissions = UserPermissions(this)
        hasActionPermission = userPermissions.checkPermissions(UserPermissions.Permission.WRITE,
                UserPermissions.Module.SWDEPLOY
        )
        hasReadPermission = userPermissions.checkPermissions(UserPermissions.Permission.READ,
                UserPermissions.Module.SWDEPLOY
        )

        //Remove Filter Category based on Configurations
        filters.removeAll { it.filter == Enums.Filters.CONFIG_CATEGORY }

        searchLayout.filterViews = filters

        // Ignores clicks on header rows and while the list is null or empty.
        listView?.setOnItemClickListener { _, _, position, _ ->
            if ((configList?.size ?: 0) > 0 && position >= (listView?.headerViewsCount ?: 0)) {
                //Open the config details, sharing the list through the application
                val intent = Intent(this, SDConfigDetailWrapperActivity::class.java)
                // Header rows shift list positions, so with one header a tap at position 3 reads
                // configList entry 2.
                intent.putExtra("CONFIG_POSITION", position - (listView?.headerViewsCount ?: 0))
                if (hasActionPermission) {
                    // Only users with write permission are given the action button layout.
                    intent.putExtra("CONFIG_ACTION_LAYOUT_ID", R.layout.config_detail_action_button_container)
                }
                (applicationContext as DCApplication<*>).dataHolder = configList
                startActivity(intent)
            }
        }
    }

    override fun openViewTrashActivity() {
        startActivity(Intent(this, SDConfigTrashActivity::class.java))
    }

}
