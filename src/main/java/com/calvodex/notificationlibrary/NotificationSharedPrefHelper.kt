/*
 * Provides the library's private SharedPreferences file, whose name comes from a string resource.
 * It writes string or boolean values under keys that are given as string resource ids and resolved
 * through the context.
 */
package com.calvodex.notificationlibrary

import android.content.Context
import android.content.SharedPreferences
import com.calvodex.notification_library.R

object NotificationSharedPrefHelper {

    private var sharedPref: SharedPreferences? = null

    fun getInstance(context: Context): SharedPreferences {
        return sharedPref ?: context.getSharedPreferences(
            context.getString(R.string.com_calvodex_notification_lib_shared_pref_name),
            Context.MODE_PRIVATE
        )
    }

    fun putString(context: Context, keyId: Int, value: String) {
        val editor: SharedPreferences.Editor? = getInstance(context).edit()
        editor?.putString(context.getString(keyId), value)
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following read sees the new value.
        editor?.apply()
    }

    fun putBoolean(context: Context, keyId: Int, value: Boolean) {
        val editor: SharedPreferences.Editor? = getInstance(context).edit()
        editor?.putBoolean(context.getString(keyId), value)
        editor?.apply()
    }
}
