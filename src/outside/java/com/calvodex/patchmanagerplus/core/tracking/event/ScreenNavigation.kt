/*
 * Lists screen names used for navigation tracking. Each value is distinct and ends in _Screen.
 * Nested detail screens build their names along the path taken. For example, opening a patch, then
 * its devices, then one device gives Patch_Detail_Device_Detail_Screen. The mirror path through a
 * device gives Device_Detail_Patch_Detail_Screen, so the two routes stay apart.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object ScreenNavigation {

    const val SETTINGS_SCREEN = "Settings_Screen"
    const val SERVER_SETTINGS_SCREEN = "Server_Settings_Screen"
    const val DEVICES_SCREEN = "Devices_Screen"
    const val DEPLOY_PATCHES_SCREEN = "Deploy_Patches_Screen"
    const val DEPLOY_PATCHES_ITEM_CHOOSER_SCREEN = "Deploy_Patches_Item_Chooser_Screen"
    const val ABOUT_US_SCREEN = "About_Us_Screen"
    const val PRIVACY_SETTINGS_SCREEN = "Privacy_Settings_Screen"
    const val CONTACT_SUPPORT_SCREEN = "Contact_Support_Screen"
    const val CONFIG_SCREEN = "Config_Screen"
    const val CONFIG_DETAIL_SCREEN = "Config_Detail_Screen"
    const val PATCHES_SCREEN = "Patches_Screen"
    const val PATCH_DETAIL_SCREEN = "Patch_Detail_Screen"
    const val PATCH_DETAIL_DEVICES_SCREEN = "Patch_Detail_Devices_Screen"
    const val PATCH_DETAIL_DEVICE_DETAIL_SCREEN = "Patch_Detail_Device_Detail_Screen"
    const val DEVICE_DETAIL_SCREEN = "Device_Detail_Screen"
    const val DEVICE_DETAIL_PATCHES_SCREEN = "Device_Detail_Patches_Screen"
    const val DEVICE_DETAIL_PATCH_DETAIL_SCREEN = "Device_Detail_Patch_Detail_Screen"
    const val DASHBOARD_SCREEN = "Dashboard_Screen"

}
