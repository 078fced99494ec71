package com.calvodex.desktopcentral.Common

import android.content.Context
import android.content.SharedPreferences
import com.calvodex.patchmanagerplus.R

object SharedPrefHelper {

    /**
     * Stays null because getInstance never assigns it, so each call asks the Context for the
     * preferences file by name.
     */
    private var sharedPref: SharedPreferences? = null


    /**
     * Returns instance of SharedPreference
     */
    fun getInstance(context: Context): SharedPreferences {
        // The file name comes from a string resource, so every caller that shares this resource
        // reads and writes the same file.
        return sharedPref ?: context.getSharedPreferences(
            context.getString(R.string.shared_preference_name),
            Context.MODE_PRIVATE
        )
    }


    /**
     * Used to put an integer value in SharedPreference
     */
    fun putInt(context: Context, key: Int, value: Int) {
        // All put methods write through apply(), which saves asynchronously; a read right after
        // still sees the new value.
        val edit = getInstance(context).edit()
        // The key is a string resource id, resolved to its text here, so the stored key is the
        // resource's text, not the number.
        edit?.putInt(context.getString(key), value)
        edit?.apply()
    }


    /**
     * Used to put an string value in SharedPreference
     */
    fun putString(context: Context, key: Int, value: String?) {
        val edit = getInstance(context).edit()
        edit?.putString(context.getString(key), value)
        edit?.apply()
    }


    /**
     * Used to put an boolean value in SharedPreference
     */
    fun putBoolean(context: Context, key: Int, value: Boolean) {
        val edit = getInstance(context).edit()
        edit?.putBoolean(context.getString(key), value)
        edit?.apply()
    }


    /**
     * Used to put an StringSet value in SharedPreference
     */
    fun putStringSet(context: Context, key: Int, value: MutableSet<String>) {
        val edit = getInstance(context).edit()
        edit?.putStringSet(context.getString(key), value)
        edit?.apply()
    }


    /**
     * Used to put an Long value in SharedPreference
     */
    fun putLong(context: Context, key: Int, value: Long) {
        val edit = getInstance(context).edit()
        edit?.putLong(context.getString(key), value)
        edit?.apply()
    }
}
