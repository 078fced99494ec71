/*
 * Software deployment variant of the configuration detail screen. It uses the same drawer IDs as
 * SDConfigActivity and takes its action permission from the SWDEPLOY write check. That check runs
 * after super.onCreate, so the base class sees false until then.
 */
package com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.detail

import android.os.Bundle

import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.ConfigDetailWrapperActivity
import com.calvodex.desktopcentral.logIn.UserPermissions

class SDConfigDetailWrapperActivity : ConfigDetailWrapperActivity() {

    override var hasActionPermission = false
    override var navDrawerTitleID = 9
    override var navDrawerSubItemID = 901

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Action permission
        val userPermissions = UserPermissions(this)
        hasActionPermission = userPermissions.checkPermissions(
            UserPermissions.Permission.WRITE,
            UserPermissions.Module.SWDEPLOY
        )

    }
}
