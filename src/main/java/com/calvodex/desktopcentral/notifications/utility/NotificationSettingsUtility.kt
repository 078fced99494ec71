/*
 * Loads and interprets notification preferences, which are stored as one JSON string in a private
 * SharedPreferences file. Callers get the file with getSettingsSharedPreferences and pass it to
 * getSettingsJsonObject, which parses the string and adds defaults. The remaining functions map a
 * module key to its settings group or to its title resource.
 */
package com.calvodex.desktopcentral.notifications.utility

import android.content.Context
import android.content.SharedPreferences
import com.calvodex.desktopcentral.notifications.constants.NotificationConstants
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

object NotificationSettingsUtility {

    fun getSettingsSharedPreferences(context: Context): SharedPreferences {
        val notificationSettingsSP: SharedPreferences

        context.let {
            // The file name comes from a string resource, not a literal.
            notificationSettingsSP = it.getSharedPreferences(it.getString(R.string.dc_mobileapp_notificationSettings_sharedPrefName), Context.MODE_PRIVATE)
        }

        return notificationSettingsSP
    }

    fun getSettingsJsonObject(sharedPreferences: SharedPreferences): JSONObject {
        // With no stored string, parsing starts from an empty object. A malformed string makes the
        // JSONObject constructor throw JSONException. Defaults added below go only into the
        // returned object and are not saved back here.
        val settingsJsonObject = JSONObject(sharedPreferences.getString("Notification Preferences Key", "{}"))
        checkSettingsJsonObject(settingsJsonObject)
        return settingsJsonObject
    }

    // Any module without a stored setting is treated as enabled
    private fun checkSettingsJsonObject(settingsJsonObject: JSONObject) {
        for (notificationConstantsModel in NotificationConstants.notificationConstantsArray) {
            // Entries with an empty module key get no setting.
            if (notificationConstantsModel.moduleKey.isNotEmpty()) {
                // A stored false is kept, so only absent keys become enabled.
                if (!settingsJsonObject.has(notificationConstantsModel.moduleKey)) {
                    settingsJsonObject.put(notificationConstantsModel.moduleKey, true)
                }
            }
        }
    }

    /**
     * Each predicate is true only for an exact match with one of its listed module keys; any other
     * string gives false.
     */
    fun isDeploymentSetting(setting: String): Boolean = (NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.SW_PUSH_NOTIFICATION.moduleKey == setting)

    fun isServerSetting(setting: String): Boolean = (NotificationConstants.INV_SCHEDULE_SCAN_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleKey == setting)

    fun isPatchSetting(setting: String): Boolean = (NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.PATCH_DB_SYNC_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.APD_FAILURE_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.APD_STATUS_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.APD_EXPIRY_PUSH_NOTIFICATION.moduleKey == setting
            || NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleKey == setting
            )

    fun getSettingTitle(moduleKey: String): Int {
        // Scans the constants in order, and the first model whose key matches supplies the title
        // resource ID.
        for (model in NotificationConstants.notificationConstantsArray) {
            if (model.moduleKey == moduleKey) {
                return model.settingsTitle
            }
        }
        // Reached only when no constant has this key.
        return R.string.dc_mobileapp_notificationSettings_title_UNKNOWN_NOTIFICATION
    }

}
