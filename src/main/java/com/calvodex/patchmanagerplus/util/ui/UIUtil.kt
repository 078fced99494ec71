/*
 * Maps patch severities and OS platforms to drawable resource ids, and maps platform icons back to
 * platforms, alongside a pane-mode check and a string-shortening extension. Platform icons can be
 * looked up from the enum, including null, or from free text, and null or unmatched input gets the
 * Windows icon. The object holds no state, so its calls can be made in any order.
 */
package com.calvodex.patchmanagerplus.util.ui

import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.uisdk.tablet.TabletUtils

object UIUtil {


    // Checking if this app is operating in a tablet
    fun isSinglePaneMode(resources: android.content.res.Resources): Boolean {
        // Returns true only when the device is not a tablet, the negation of the tablet check.
        return !TabletUtils.isTablet(resources)
    }


    /**
     *
     * Text truncate to 36(default value) characters with "..."
     *
     */
    fun String.truncateWithDots(maxLength: Int = 36): String {
        // For example, a 40-character string becomes its first 36 characters plus "..." (39 in
        // total), so results can exceed maxLength by three; a 36-character string is returned
        // unchanged.
        return if (length > maxLength) take(maxLength) + "..." else this
    }


    /**
     *
     * Getting Icon based on patches severity
     *
     */
    fun getIconBasedOnSeverityStatus(severity: Severity): Int {
        return when (severity) {
            Severity.UNRATED -> R.drawable.ic_patch_unrated
            Severity.LOW -> R.drawable.ic_patch_low
            Severity.MODERATE -> R.drawable.ic_patch_moderate
            Severity.IMPORTANT -> R.drawable.ic_patch_important
            Severity.CRITICAL -> R.drawable.ic_patch_critical
        }
    }

    /**
     *
     * Getting Icon based on OS Platform
     *
     */
    fun getSystemIconBasedOnPlatform(platform: OSPlatformType?): Int {
        return when (platform) {
            OSPlatformType.WINDOWS -> R.drawable.windows_list_icon
            OSPlatformType.MAC -> R.drawable.apple_list_icon
            OSPlatformType.LINUX -> R.drawable.linux_list_icon
            // A missing platform falls back to the Windows icon, the same default the String
            // overload uses.
            null -> R.drawable.windows_list_icon
        }

    }

    /**
     * Reverses the enum-to-icon mapping, so a null platform turned into the Windows icon comes
     * back as WINDOWS, not null; any other id yields null.
     */
    fun getPlatformBasedOnSystemIcon(icon: Int?): OSPlatformType? {
        return when (icon) {
            R.drawable.windows_list_icon -> OSPlatformType.WINDOWS
            R.drawable.apple_list_icon -> OSPlatformType.MAC
            R.drawable.linux_list_icon -> OSPlatformType.LINUX
            else -> null
        }
    }

    /**
     *
     * Getting Icon based on provided platform
     *
     */
    fun getSystemIconBasedOnPlatform(platform: String): Int {

        // Case-insensitive substring checks run in the order Windows, Mac, Linux, so text
        // containing more than one platform name resolves to the first match.
        if (platform.lowercase().contains(OSPlatformType.WINDOWS.platformName.lowercase()))
            return R.drawable.windows_list_icon


        if (platform.lowercase().contains(OSPlatformType.MAC.platformName.lowercase()))
            return R.drawable.apple_list_icon

        if (platform.lowercase().contains(OSPlatformType.LINUX.platformName.lowercase()))
            return R.drawable.linux_list_icon

        // Text matching no platform name gets the Windows icon.
        return R.drawable.windows_list_icon
    }
}
