/*
 * Shows the trash list of software deployment configurations by reusing the generic trash screen
 * with a software-tab filter and its own navigation drawer IDs. On creation it checks write
 * permission for the software deployment module. Tapping a row opens the detail wrapper screen,
 * which gets the row position and, if permitted, a trash action button layout.
 */
package com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.trash

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.configurations.viewconfigurations.trash.ConfigTrashActivity
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.detail.SDConfigDetailWrapperActivity
import com.calvodex.patchmanagerplus.R

class SDConfigTrashActivity : ConfigTrashActivity() {

    override var hasActionPermission = false
    override var filterParams: HashMap<String, String> = hashMapOf("SW_TAB" to "true")
    override var navDrawerTitleID = 9
    override var navDrawerSubItemID = 901

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the field still holds its default false while the
        // base class is creating itself.
        hasActionPermission = UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.SWDEPLOY)
        listView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if ((configList?.size ?: 0) > 0) {
                val intent = Intent(this, SDConfigDetailWrapperActivity::class.java)
                // Header rows shift adapter positions; for example, with one header, tapping
                // position 3 sends index 2 into configList.
                intent.putExtra("CONFIG_POSITION", position - (listView?.headerViewsCount ?: 0))
                if (hasActionPermission) {
                    intent.putExtra("CONFIG_ACTION_LAYOUT_ID", R.layout.config_trash_action_button_container)
                }
                (applicationContext as DCApplication<*>).dataHolder = configList
                startActivity(intent)
            }
        }
    }

}
