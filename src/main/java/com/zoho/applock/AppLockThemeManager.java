package com.zoho.applock;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Colours, theme and typeface of the App-Lock screens. A client extends it and overrides what it
 * wants to change; ThemeManager reads it. A label colour of 0 means "not set" and -1 as lock
 * background means "use the window background".
 */
public class AppLockThemeManager {

    /**
     * Overriding the theme alone leaves the colour getters as they are; override them together to
     * keep them matching.
     */
    public int getThemeId() {
        return R.style.blueTheme;
    }

    public int getPrimaryColor() {
        return Color.parseColor("#1273D7");
    }

    public int getAccentColor() {
        return Color.parseColor("#0E5BAB");
    }

    public int getThemeAccentColor() {
        return Color.parseColor("#1273D7");
    }

    public int getSettingsActionBarTitleColor() {
        return Color.WHITE;
    }

    public int getActionBarNavigationIconColor() {
        return Color.WHITE;
    }

    public int getDefaultLabelColor() {
        return 0;
    }

    public int getErrorLabelColor() {
        return 0;
    }

    public Typeface getTextTypeface() {
        // null keeps the default typeface.
        return null;
    }

    public int getTextColor() {
        return Color.BLACK;
    }

    public int getHintTextColor() {
        return Color.parseColor("#8A8A8A");
    }

    public int getAlertDialogButtonColor() {
        return 0;
    }

    public int getSettingsBackground() {
        return Color.WHITE;
    }

    public int getSettingsCellBackground() {
        return Color.WHITE;
    }

    public int getPasscodeLockBackground() {
        // -1 is also the value of Color.WHITE, so opaque white here is read as "use the window
        // background".
        return -1;
    }
}
