/*
 * Holds fixed event group names for tracking; TrackingUtil passes FIRST_TIME_LOGIN_TRACKING as the
 * group of every TrackingService event it sends.
 */
package com.calvodex.uem.laaf.core.tracking.group

object ZAGroup {

    const val META = "Meta"

    const val MIGRATION = "Migration"

    const val LICENSE = "License"

    const val DEMO = "Demo"

    const val SGS = "SGS"

    const val SCOPE_ENHANCEMENT = "Scope_Enhancement"

    const val ON_BOARDING = "OnBoarding"

    const val QR_LOGIN = "QR_Login"

    const val LOGIN = "Login"

    const val SCREEN_NAVIGATION = "Screen_Navigation"

    const val FIRST_TIME_LOGIN_TRACKING = "First_time_app_open_and_login"
}
