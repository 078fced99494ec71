/*
 * Stores the app's theme choice as an integer under the "NightMode" key (0 light, 1 dark, 2 follow
 * system, default 2) and applies it through AppCompatDelegate. showThemeChooser saves and applies
 * a choice from a dialog, setAppTheme reapplies the saved value, and isNightMode reads it together
 * with the current configuration. The chooser's item order must match this 0/1/2 meaning.
 */
package com.calvodex.patchmanagerplus.ui.settings.theme

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.uem.framework.log.LogMaster

object ThemeManager {

    fun showThemeChooser(context:Context){

        // The array position is the stored index: 0 light, 1 dark, 2 system default, matching the
        // when branches below.
        val items = arrayOf<String>(
            context.getString(R.string.settings_theme_light),
            context.getString(R.string.settings_theme_dark),
            context.getString(R.string.settings_theme_system_default)
        )

        // Stored choice: 0 = light, 1 = dark, 2 = system default
        val selectItem:Int = LocalPersistenceService.getInstance().getInt("NightMode", 2)

        // The positive button carries the cancel label and only dismisses the dialog; a choice
        // takes effect as soon as an item is tapped.
        val builder = MaterialAlertDialogBuilder(context, R.style.UEMMaterialAlertDialogStyle)
            .setTitle(context.getString(R.string.settings_theme))
            .setPositiveButton(context.getString(R.string.common_actions_cancel)) { dialog, _ -> dialog.cancel() }
            .setSingleChoiceItems(items, selectItem) { dialog, selectedItem ->
                LocalPersistenceService.getInstance().putInt("NightMode", selectedItem)

                // An index outside 0 to 2 would still be saved but would leave the night mode
                // unchanged.
                when (selectedItem) {
                    0 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        LogMaster.info("SETTINGS", "PERSONALIZATION_DARK_MODE_DISABLED")
                    }

                    1 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        LogMaster.info("SETTINGS", "PERSONALIZATION_DARK_MODE_ENABLED")
                    }

                    2 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        LogMaster.info("SETTINGS", "PERSONALIZATION_DARK_MODE_SYNCED_DEVICE_SETTINGS")
                    }
                }
                dialog.cancel()
            }
            .setCancelable(true)
        val dialog = builder.create()
        dialog.show()
        // The buttons exist only once the dialog is shown, so this line must come after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
    }
    /**
     * Returns true when the configuration is in night mode or the stored choice is 1, so a stored
     * 0 (light) under a night system configuration still returns true.
     */
    fun isNightMode(context: Context): Boolean {
        val isUiModeNight = (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val isDarkMode = LocalPersistenceService.getInstance().getInt("NightMode", 2) == 1
        return (isUiModeNight || isDarkMode)
    }
    /**
     * Reapplies the stored choice, defaulting to follow-system when none is saved; a value other
     * than 0, 1 or 2 leaves the night mode as it is.
     */
    fun setAppTheme() {
        when (LocalPersistenceService.getInstance().getInt(
            "NightMode",
            2)
        ) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }
}
