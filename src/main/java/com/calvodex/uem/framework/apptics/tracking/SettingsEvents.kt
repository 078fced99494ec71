/*
 * Enabled and disabled string pairs for two privacy and security toggles: crash reporting and
 * usage sharing. The longer values wrap onto a second line only for layout, and each is still one
 * string.
 */
package com.calvodex.uem.framework.apptics.tracking

object SettingsEvents {
    const val PRIVACY_AND_SECURITY_CRASH_REPORTING_ENABLED = "Privacy_And_Security_Crash_Reporting_Enabled"
    const val PRIVACY_AND_SECURITY_CRASH_REPORTING_DISABLED = "Privacy_And_Security_Crash_Reporting_Disabled"
    const val PRIVACY_AND_SECURITY_SHARE_USAGE_STATICS_ENABLED =
        "Privacy_And_Security_Share_Usage_Statics_Enabled"
    const val PRIVACY_AND_SECURITY_SHARE_USAGE_STATICS_DISABLED =
        "Privacy_And_Security_Share_Usage_Statics_Disabled"
}
