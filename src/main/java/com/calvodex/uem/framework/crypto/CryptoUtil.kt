/*
 * Stores and reads strings in the EncryptedSharedPreferences instance that
 * EncryptedPreferencesProvider caches, created from the helper's context and dbName. The extension
 * functions do the work. The @JvmName wrappers let Java call them as putEncryptedStringOf and
 * getEncryptedStringOf with the helper as an explicit parameter.
 */
package com.calvodex.uem.framework.crypto

import android.annotation.SuppressLint

import androidx.core.content.edit

import com.calvodex.uem.framework.storage.PersistenceHelper

object CryptoUtil {

    @SuppressLint("UseKtx")
    fun PersistenceHelper.putEncryptedString(key: String, value: String) {
        val encryptedPrefs = EncryptedPreferencesProvider.getInstance(context, dbName)
        // The core-ktx edit block applies the change without committing synchronously.
        encryptedPrefs.edit {
            putString(key, value)
        }
    }

    fun PersistenceHelper.getEncryptedString(key: String, default: String): String {
        val encryptedPrefs = EncryptedPreferencesProvider.getInstance(context, dbName)
        // The elvis returns default even when the stored lookup comes back null.
        return encryptedPrefs.getString(key, default) ?: default
    }

    @JvmName("putEncryptedStringOf")
    fun putEncryptedString(persistenceHelper: PersistenceHelper, key: String, value: String) =
        persistenceHelper.putEncryptedString(key, value)

    @JvmName("getEncryptedStringOf")
    fun getEncryptedString(persistenceHelper: PersistenceHelper, key: String, default: String): String =
        persistenceHelper.getEncryptedString(key, default)
}
