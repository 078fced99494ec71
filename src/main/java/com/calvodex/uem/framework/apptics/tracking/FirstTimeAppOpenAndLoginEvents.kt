/*
 * Strings for first app open and first login, with separate login variants prefixed OP and Cloud
 * alongside the unprefixed one.
 */
package com.calvodex.uem.framework.apptics.tracking

object FirstTimeAppOpenAndLoginEvents {
    const val FIRST_TIME_APP_OPEN = "First_time_app_open"
    const val FIRST_TIME_APP_LOGIN = "First_time_app_login"
    const val OP_FIRST_TIME_APP_LOGIN = "OP_First_time_app_login"
    const val CLOUD_FIRST_TIME_APP_LOGIN = "Cloud_First_time_app_login"
}
