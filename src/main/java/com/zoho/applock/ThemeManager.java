/*
 * Process-wide singleton that supplies colors, a theme id and a typeface to the lock and settings
 * screens. Each getter returns a built-in default until an AppLockThemeManager is set. After that,
 * the getter pulls the value from the manager and stores it in the field, so if the manager is
 * later set to null, the last pulled value survives rather than the default. The package-private
 * getters ignore a 0 or null answer and keep the stored value.
 */
package com.zoho.applock;

import android.graphics.Color;
import android.graphics.Typeface;

public class ThemeManager {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static ThemeManager theme = new ThemeManager();
    /**
     * These defaults are resource ids, except the two action bar colors, which are color values.
     */
    public int textColor = R.color.Black;
    public int hintColor = R.color.hint_color;
    public int settingsBackground = R.color.White;
    public int settingsCellBackground = R.color.White;
    public int themeAccentColor = R.color.actionbar_blue;
    private int themeId = R.style.blueTheme;
    private int actionbarBlue = R.color.actionbar_blue;
    public int statusBarColor = R.color.statusbar_blue;
    private int defaultLabelColor = R.color.primaryColor;
    private int errorLabelColor = R.color.Red;
    private int alertDialogColor = R.color.primaryColor;
    private int actionBarTitleColor = Color.WHITE;
    private int actionBarNavigationIconColor = Color.WHITE;
    private AppLockThemeManager themeManager = null;
    private Typeface textTypeFace = null;

    private ThemeManager() {
        // hiding the default constructor;
    }

    public static ThemeManager getInstance() {
        return theme;
    }

    public void setThemeManager(AppLockThemeManager manager){
        this.themeManager = manager;
    }

    /**
     * With a manager set, its value overwrites anything passed to setThemeId.
     */
    public int getThemeId(){
        if(this.themeManager != null){
            this.themeId = this.themeManager.getThemeId();
        }
        return this.themeId;
    }

    public int getSettingsBackground() {
        if(this.themeManager != null){
            this.settingsBackground = this.themeManager.getSettingsBackground();
        }
        return this.settingsBackground;
    }

    public int getThemeAccentColor() {
        if(this.themeManager != null){
            this.themeAccentColor = this.themeManager.getThemeAccentColor();
        }
        return this.themeAccentColor;
    }

    public int getSettingsCellBackground() {
        if(this.themeManager != null){
            this.settingsCellBackground = this.themeManager.getSettingsCellBackground();
        }
        return this.settingsCellBackground;
    }

    public int getTextColor() {
        if(this.themeManager != null){
            this.textColor = this.themeManager.getTextColor();
        }
        return this.textColor;
    }

    public int getHintColor(){
        if(this.themeManager != null){
            this.hintColor = this.themeManager.getHintTextColor();

        }

        return this.hintColor;
    }

    public int getPrimaryColor() {
        if(this.themeManager != null){
            this.actionbarBlue = this.themeManager.getPrimaryColor();
        }
        return this.actionbarBlue;
    }

    /**
     * Returns statusBarColor, filled from the manager's accent color rather than from
     * themeAccentColor.
     */
    public int getSecondaryColor() {
        if(this.themeManager != null){
            this.statusBarColor = this.themeManager.getAccentColor();
        }
        return this.statusBarColor;
    }

    int getDefaultLabelColor() {
        if(this.themeManager != null && this.themeManager.getDefaultLabelColor() != 0){
            this.defaultLabelColor = this.themeManager.getDefaultLabelColor();
        }
        return this.defaultLabelColor;
    }

    int getErrorLabelColor() {
        if(this.themeManager != null && this.themeManager.getErrorLabelColor() != 0){
            this.errorLabelColor = this.themeManager.getErrorLabelColor();
        }
        return this.errorLabelColor;
    }

    Typeface getTextTypeFace(){
        // The typeface stays null until either setTextTypeFace or the manager supplies one.
        if(this.themeManager != null && this.themeManager.getTextTypeface() != null){
            this.textTypeFace = this.themeManager.getTextTypeface();
        }
        return this.textTypeFace;
    }

    int getAlertDialogButtonColor(){
        if(this.themeManager != null && this.themeManager.getAlertDialogButtonColor() != 0){
            this.alertDialogColor = this.themeManager.getAlertDialogButtonColor();
        }
        return this.alertDialogColor;
    }

    int getActionBarTitleColor(){
        if(this.themeManager != null && this.themeManager.getSettingsActionBarTitleColor() != 0){
            this.actionBarTitleColor = this.themeManager.getSettingsActionBarTitleColor();
        }
        return this.actionBarTitleColor;
    }

    void setThemeId(int theme_id) {
        this.themeId = theme_id;
    }

    void setTextTypeFace(Typeface typeFace) {
        this.textTypeFace = typeFace;
    }

    /**
     * Returns -1 for no custom background, whether no manager is set or the manager itself returns
     * -1; nothing is cached.
     */
    int getLockScreenBackground() {
        if (this.themeManager != null && this.themeManager.getPasscodeLockBackground() != -1) {
            return this.themeManager.getPasscodeLockBackground();
        } else {
            return -1;
        }
    }

    /**
     * Reads the manager on every call without caching, so clearing the manager falls straight back
     * to white.
     */
    int getActionBarNavigationIconColor() {
        if(this.themeManager != null){
            return this.themeManager.getActionBarNavigationIconColor();
        }
        return this.actionBarNavigationIconColor;
    }
}
