/*
 * Wraps one private SharedPreferences file, named by dbName, with typed getters and setters. Every
 * write goes through an editor committed with apply, so the change is visible in memory at once
 * and reaches disk in the background. clearDataRetainingImpFlags copies the kept entries out,
 * clears the file and writes those entries back in a single editor.
 */
package com.calvodex.uem.framework.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store: one private SharedPreferences file named dbName.
 */
class PersistenceHelper(val context: Context, val dbName: String) {

    /**
     * A getter, so each access asks the context for the file by dbName again.
     */
    private val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(dbName, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String {
        // The platform getter is typed nullable, so the elvis operator keeps the result non-null.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun clearKeyValue(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun clearLocalData() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Clears everything except the listed keys, which keep their values and types.
     */
    fun clearDataRetainingImpFlags(keysToPersist: ArrayList<String>) {
        // A snapshot taken before clearing. For example, with stored keys a, b and c and
        // keysToPersist [b], retained holds only b.
        val retained = sharedPreferences.all.filterKeys { it in keysToPersist }
        val editor = sharedPreferences.edit().clear()
        // Only these six value types are restored, and a set keeps only its String elements.
        retained.forEach { (key, value) ->
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
            }
        }
        // On commit, an editor's clear is applied before its puts, so the restored keys survive
        // the clear.
        editor.apply()
    }
}
