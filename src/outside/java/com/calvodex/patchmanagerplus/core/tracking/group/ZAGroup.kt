/*
 * Names the tracking groups under which analytics events are filed; AuthManager, for one, passes
 * ADDITIONAL_AUTH as the group of every event it records.
 */
package com.calvodex.patchmanagerplus.core.tracking.group

object ZAGroup {

    /**
     * Shared by the success, failure, missing-lock and settings events in AuthManager.
     */
    const val ADDITIONAL_AUTH = "ADDITIONAL_AUTH"
    const val IN_APP_UPDATE = "In_App_Update"
    const val IN_APP_RATING = "In_App_Rating"
    const val SCREEN_NAVIGATION = "Screen_Navigation"
    const val PERMISSION = "Permission"
    const val DEPLOY_PATCH = "Deploy_Patch"
    const val APP_SESSION = "App_Session"
    const val ACTION = "Action"
    const val PATCHES = "Patches"
    const val DEVICES = "Devices"
    const val DASHBOARD = "Dashboard"
    const val APP_LOCK = "App_Lock"
    const val SETTINGS = "Settings"
    const val CONFIG = "Config"
    const val AGENT_UNINSTALL_OTP = "Agent_Uninstall_OTP"
}
