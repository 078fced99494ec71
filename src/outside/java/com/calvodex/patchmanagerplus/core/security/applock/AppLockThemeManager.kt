/*
 * Supplies the app lock screens' colors, typeface and style by overriding the base
 * AppLockThemeManager it extends. The constructor flag picks one of two palettes: in dark mode
 * backgrounds are #262626 and foreground colors are white, and in light mode backgrounds are
 * #FAFBFC and foreground colors are black. The style resource, typeface, dialog button color and
 * error label color are the same in both modes, and the hint color comes from the base class. The
 * flag is read on every call but can't change after construction, so switching modes needs a new
 * instance.
 */
package com.calvodex.patchmanagerplus.core.security.applock

import android.graphics.Color
import android.graphics.Typeface

import com.calvodex.patchmanagerplus.R

/**
 * isDarkModeEnabled is captured once here and drives every mode-dependent override below.
 */
class AppLockThemeManager(private val isDarkModeEnabled: Boolean): com.zoho.applock.AppLockThemeManager() {

    override fun getThemeId(): Int {
        return R.style.AppLockerStyle
    }

    /**
     * Primary, accent, settings, cell and passcode lock backgrounds all return the same pair of
     * values, so changing one shade means editing each of these methods.
     */
    override fun getPrimaryColor(): Int {
        if (isDarkModeEnabled) {
            return Color.parseColor("#262626")
        }

        return Color.parseColor("#FAFBFC")
    }

    override fun getAccentColor(): Int {
        if (isDarkModeEnabled) {
            return Color.parseColor("#262626")
        }

        return Color.parseColor("#FAFBFC")
    }

    /**
     * Every foreground override uses this same white-or-black choice, so text stays readable on
     * the matching background.
     */
    override fun getThemeAccentColor(): Int {
        if (isDarkModeEnabled) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    override fun getSettingsActionBarTitleColor(): Int {
        if (isDarkModeEnabled) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    override fun getActionBarNavigationIconColor(): Int {
        if (isDarkModeEnabled) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    override fun getDefaultLabelColor(): Int {
        if (isDarkModeEnabled) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    override fun getTextTypeface(): Typeface {
        return Typeface.DEFAULT
    }

    override fun getTextColor(): Int {
        if (isDarkModeEnabled) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    override fun getHintTextColor(): Int {
        // Delegates to the base class, so the hint color does not follow isDarkModeEnabled.
        return super.getHintTextColor()
    }

    /**
     * Returns the same fixed color in both modes.
     */
    override fun getAlertDialogButtonColor(): Int {
        return Color.parseColor("#1273D7")
    }

    override fun getSettingsBackground(): Int {
        if (isDarkModeEnabled) {
            return Color.parseColor("#262626")
        }

        return Color.parseColor("#FAFBFC")
    }

    override fun getSettingsCellBackground(): Int {
        if (isDarkModeEnabled) {
            return Color.parseColor("#262626")
        }

        return Color.parseColor("#FAFBFC")
    }

    override fun getPasscodeLockBackground(): Int {
        if (isDarkModeEnabled) {
            return Color.parseColor("#262626")
        }

        return Color.parseColor("#FAFBFC")
    }

    /**
     * Returns the same fixed color regardless of the mode flag.
     */
    override fun getErrorLabelColor(): Int {
        return Color.parseColor("#990000")
    }

}
