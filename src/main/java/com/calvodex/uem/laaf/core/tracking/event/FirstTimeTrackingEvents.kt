/*
 * Holds four string constants for the first app open and first login, with general, Cloud and OP
 * login variants.
 */
package com.calvodex.uem.laaf.core.tracking.event

object FirstTimeTrackingEvents {

    /**
     * Values spell "time" in lowercase, unlike the constant names, and string matching on them is
     * case-sensitive.
     */
    const val First_Time_App_Open = "First_time_app_open"
    const val First_Time_App_Login = "First_time_app_login"
    const val Cloud_First_Time_App_Login = "Cloud_First_time_app_login"
    const val OP_First_Time_App_Login = "OP_First_time_app_login"
}
