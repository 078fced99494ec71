/*
 * Holds one enabled and one disabled string value for each of three channels: mobile app, web
 * console and external API.
 */
package com.calvodex.uem.laaf.core.tracking.event

object SGSEvents {

    const val MOBILE_APP_ENABLED = "Mobile_App_Enabled"
    const val MOBILE_APP_DISABLED = "Mobile_App_Disabled"

    const val WEB_CONSOLE_ENABLED = "Web_Console_Enabled"
    const val WEB_CONSOLE_DISABLED = "Web_Console_Disabled"

    const val EXTERNAL_API_ENABLED = "External_API_Enabled"
    const val EXTERNAL_API_DISABLED = "External_API_Disabled"
}
