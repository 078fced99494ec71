/*
 * Sixteen distinct strings naming feature areas such as login, settings and demo. Casing varies
 * between values, as with AppLock beside som_computers, and each must be used exactly as written.
 */
package com.calvodex.uem.framework.apptics.tracking

object UEMZAGroups {
    const val NOTIFICATION = "Notification"
    const val ROOT_DETECTION = "Root_Detection"
    const val APP_LOCK = "AppLock"
    const val SGS = "SGS"
    const val ADDITIONAL_AUTH = "Additional_Authentication"
    const val LOGIN = "Login"
    const val MIGRATION = "Migration"
    const val FIRST_TIME_APP_OPEN_AND_LOGIN = "First_time_app_open_and_login"
    const val SETTINGS = "Settings"
    const val UPDATE_AND_RATING = "Update_And_Rating"
    const val DEMO = "Demo"
    const val CONTACT_US = "ContactUs"
    const val SUMMARY_SERVER = "Summary_Server"
    const val USER_LICENSE_TRACKING = "User_License_Tracking"
    const val LOGIN_TRACKING = "Login_tracking"
    const val SOM_COMPUTERS = "som_computers"
}
