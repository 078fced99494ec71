/*
 * Defines event names for taps and toggles in the settings screens. Most values start with
 * Settings_, but the privacy toggles, the personalization dark mode choices and the tracking
 * consent values use other prefixes. Anything that groups events by prefix must use the values as
 * written.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object SettingsEvents {

    const val SETTINGS_OTP_AUTHENTICATOR_CLICKED = "Settings_OTP_Authenticator_Clicked"
    const val SETTINGS_THEME_CHOOSER_CLICKED = "Settings_Theme_Chooser_Clicked"
    const val SETTINGS_SERVER_DETAILS_CLICKED = "Settings_Server_Details_Clicked"
    const val SETTINGS_PRIVACY_AND_SECURITY_CLICKED = "Settings_Privacy_And_Security_Clicked"
    /**
     * These two values start with Privacy_And_Security_ rather than Settings_; the first also
     * spells the word as Statics.
     */
    const val SETTINGS_PRIVACY_AND_SECURITY_SHARE_USAGE_STATISTICS_ENABLED = "Privacy_And_Security_Share_Usage_Statics_Enabled"
    const val SETTINGS_PRIVACY_AND_SECURITY_CRASH_REPORTING_ENABLED = "Privacy_And_Security_Crash_Reporting_Enabled"
    const val SETTINGS_USER_EMAIL_COPIED = "Settings_User_Email_Copied"
    const val SETTINGS_ABOUT_US_CLICKED = "Settings_About_Us_Clicked"
    const val SETTINGS_CONTACT_SUPPORT_CLICKED = "Settings_Contact_Support_Clicked"
    const val SETTINGS_LOGOUT_CLICKED = "Settings_Logout_Clicked"
    /**
     * The three dark mode values separate turning it off, turning it on, and following the device
     * setting.
     */
    const val PERSONALIZATION_DARK_MODE_DISABLED = "Personalization_DarkMode_Disabled"
    const val PERSONALIZATION_DARK_MODE_ENABLED = "Personalization_DarkMode_Enabled"
    const val PERSONALIZATION_DARK_MODE_SYNCED_DEVICE_SETTINGS = "Personalization_DarkMode_Synced_Device_Settings"
    /**
     * These consent values have no prefix at all.
     */
    const val SETTINGS_DISABLE_TRACKING_COMPLETELY = "Disable_Tracking_Completely"
    const val SETTINGS_SHARE_USAGE_STATS_AND_CRASH_STATS_ENABLED = "Share_Usage_Stats_And_Crash_Stats_Enabled"

}
