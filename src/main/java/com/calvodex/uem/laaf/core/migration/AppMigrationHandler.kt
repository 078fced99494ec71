/*
 * Reads the legacy SharedPreferences file and moves its server, login and notification values into
 * the new storage. checkIfOldDBExists must run first because it sets the lateinit
 * sharedPreferences that every other method reads; otherwise Kotlin throws on access. Its second
 * boolean tells cloud logins from others, which matches the two sync methods. clearOldDB blanks
 * the key values afterwards.
 */
package com.calvodex.uem.laaf.core.migration

import android.content.Context
import android.content.SharedPreferences
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

object AppMigrationHandler {

    lateinit var sharedPreferences: SharedPreferences
    val oldDBName = "com.calvodex.desktopcentral.shared_preference_name"
    val oldNotificationDB = "COM_CALVODEX_NOTIFICATION_LIB_SHARED_PREF_NAME"
    /**
     * Becomes true only when the old file holds a non-empty server name.
     */
    var isAppMigrated: Boolean = false

    /**
     * Returns (migration needed, was cloud login). A demo setup always gives (false, false). For
     * example, server name "host" with the cloud flag set gives (true, true), and an empty server
     * name gives (false, false).
     */
    fun checkIfOldDBExists(context: Context): Pair<Boolean, Boolean> {
        sharedPreferences = context.getSharedPreferences(oldDBName, 0)
        if (sharedPreferences.getBoolean(MigrationKeySet.IS_DEMO_SERVER, false))
            return Pair(false, false)
        if (sharedPreferences.contains(MigrationKeySet.SERVER_NAME)) {
            if (sharedPreferences.getString(MigrationKeySet.SERVER_NAME, "") != "") {
                isAppMigrated = true
                val isCloudLogin =
                    sharedPreferences.getBoolean(MigrationKeySet.IS_CLOUD_LOGIN, false)
                return Pair(true, isCloudLogin)
            }
            return Pair(false, false)
        }
        return Pair(false, false)
    }

    /**
     * Copies only keys that exist, so missing ones do not overwrite the helper's current values
     * with "".
     */
    private fun checkAndStoreInsId(sharedPreferences: SharedPreferences) {
        if(sharedPreferences.contains(MigrationKeySet.INS_ID))
            NotificationPersistenceHelper.insId = sharedPreferences.getString(MigrationKeySet.INS_ID, "") ?: ""
        if(sharedPreferences.contains(MigrationKeySet.FCM_DEVICE_TOKEN))
            NotificationPersistenceHelper.deviceToken = sharedPreferences.getString(MigrationKeySet.FCM_DEVICE_TOKEN, "")?: ""
    }

    /**
     * Blanks the keys rather than removing them; after this, checkIfOldDBExists sees an empty
     * server name and returns (false, false). apply() writes in the background.
     */
    fun clearOldDB() {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(MigrationKeySet.SERVER_NAME, "")
        editor.putString(MigrationKeySet.PORT_NUMBER, "")
        editor.putString(MigrationKeySet.AUTH_TOKEN, "")
        editor.putString(MigrationKeySet.DOMAIN, "")
        editor.apply()
    }


    /**
     * A missing key falls back to the current product's default server URL.
     */
    fun isSyncServerDataForCloudSuccess(): Boolean {
        sharedPreferences.getString(
            MigrationKeySet.SERVER_NAME,
            SupportedProducts.getCurrentProduct().defaultServerURL
        )?.let {
            //migrate old values over to the new storage
            ServerData.serverName = it
            checkAndStoreInsId(sharedPreferences)
            return true
        } ?: return false
    }

    fun isSyncServerDataForOPSuccess(): Pair<Boolean, String?> {
        // Only an empty token fails here; a null token passes this check and is returned as null
        // on success.
        val authToken: String? = sharedPreferences.getString(MigrationKeySet.AUTH_TOKEN, "")
        authToken?.let {
            if (it.isEmpty())
                return Pair(false, null)
        }

        val userName: String? = sharedPreferences.getString(MigrationKeySet.SERVER_NAME, "")
        val portNumber: String? = sharedPreferences.getString(MigrationKeySet.PORT_NUMBER, "")
        val domain: String? = sharedPreferences.getString(MigrationKeySet.DOMAIN, "")
        // The device token is optional; only the three values checked below must be non-empty.
        val deviceToken: String? = sharedPreferences.getString(MigrationKeySet.DEVICE_TOKEN, "")

        if (userName.isNullOrEmpty() || portNumber.isNullOrEmpty() || domain.isNullOrEmpty())
            return Pair(false, null)

        // The stored SERVER_NAME value is passed in as userName.
        DataVault.syncOldAppDataToNew(userName, portNumber, domain, deviceToken)
        return Pair(true, authToken)
    }

    object MigrationKeySet {
        const val IS_DEMO_SERVER = "com.calvodex.desktopcentral.demoServerSetup"
        const val SERVER_NAME = "com.calvodex.desktopcentral.username"
        const val PORT_NUMBER = "com.calvodex.desktopcentral.portnumber"
        const val AUTH_TOKEN = "com.calvodex.desktopcentral.auth_token"
        const val DOMAIN = "Domain"
        const val DEVICE_TOKEN = "device_token"
        const val IS_CLOUD_LOGIN = "com.calvodex.desktopcentral.is_cloud_login"
        const val FCM_DEVICE_TOKEN = "notification-library"
        const val INS_ID = "notification_device_token_registered_cloud_ins_id"
    }
}
