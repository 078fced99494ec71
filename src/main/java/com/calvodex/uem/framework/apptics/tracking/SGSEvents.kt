/*
 * Paired enabled and disabled strings for the mobile app, as compile-time constants.
 */
package com.calvodex.uem.framework.apptics.tracking

object SGSEvents {
    const val MOBILE_APP_ENABLED = "Mobile_App_Enabled"
    const val MOBILE_APP_DISABLED = "Mobile_App_Disabled"
}
