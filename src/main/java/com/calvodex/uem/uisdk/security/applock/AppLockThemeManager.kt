/*
 * Supplies the colors, typeface and style that the app lock library's screens use, with the light
 * or dark choice fixed by the flag given at construction. The primary, accent, settings, settings
 * cell and passcode backgrounds all return one shared value per mode. The theme accent, title,
 * navigation icon, label and text colors are white in dark mode and black in light mode. The alert
 * button and error label colors are the same in both modes, and the hint color is left to the base
 * class.
 */
package com.calvodex.uem.uisdk.security.applock

import android.graphics.Color
import android.graphics.Typeface

import com.calvodex.uem.uisdk.R

/**
 * The flag is a val, so switching modes means building a new instance; each getter reads the flag
 * again on every call.
 */
class AppLockThemeManager(private val isDarkModeEnabled: Boolean) : com.zoho.applock.AppLockThemeManager() {

    override fun getThemeId(): Int {
        return com.calvodex.uem.uisdk.R.style.AppLockerStyle
    }

    override fun getPrimaryColor(): Int {
        return if (isDarkModeEnabled) Color.parseColor("#262626") else Color.parseColor("#FAFBFC")
    }

    override fun getAccentColor(): Int {
        return if (isDarkModeEnabled) Color.parseColor("#262626") else Color.parseColor("#FAFBFC")
    }

    override fun getThemeAccentColor(): Int {
        return if (isDarkModeEnabled) Color.WHITE else Color.BLACK
    }

    override fun getSettingsActionBarTitleColor(): Int {
        return if (isDarkModeEnabled) Color.WHITE else Color.BLACK
    }

    override fun getActionBarNavigationIconColor(): Int {
        return if (isDarkModeEnabled) Color.WHITE else Color.BLACK
    }

    override fun getDefaultLabelColor(): Int {
        return if (isDarkModeEnabled) Color.WHITE else Color.BLACK
    }

    override fun getTextTypeface(): Typeface {
        return Typeface.DEFAULT
    }

    override fun getTextColor(): Int {
        return if (isDarkModeEnabled) Color.WHITE else Color.BLACK
    }

    override fun getHintTextColor(): Int {
        // This keeps the library's default hint color in both modes.
        return super.getHintTextColor()
    }

    override fun getAlertDialogButtonColor(): Int {
        // This color ignores isDarkModeEnabled.
        return Color.parseColor("#1273D7")
    }

    override fun getSettingsBackground(): Int {
        return if (isDarkModeEnabled) Color.parseColor("#262626") else Color.parseColor("#FAFBFC")
    }

    override fun getSettingsCellBackground(): Int {
        return if (isDarkModeEnabled) Color.parseColor("#262626") else Color.parseColor("#FAFBFC")
    }

    override fun getPasscodeLockBackground(): Int {
        return if (isDarkModeEnabled) Color.parseColor("#262626") else Color.parseColor("#FAFBFC")
    }

    override fun getErrorLabelColor(): Int {
        // This color is also independent of the mode.
        return Color.parseColor("#990000")
    }

}
