package com.calvodex.uem.framework.crypto

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences

/**
 * Provides a single, thread-safe instance of EncryptedSharedPreferences.
 *
 * This class lazily initializes and caches the SharedPreferences instance.
 * It relies on [MasterKeyProvider] to obtain the master key for encryption.
 */
@SuppressLint("StaticFieldLeak")
object EncryptedPreferencesProvider {

    /**
     * Cached after first creation; later calls reuse it whatever context or dbName they pass.
     */
    private var encryptedSharedPreferences: SharedPreferences? = null

    /**
     * Returns the singleton instance of EncryptedSharedPreferences.
     * If the instance is not yet initialized, it will be created in a thread-safe manner.
     *
     * @param context The context required for initialization.
     * @param dbName The name of the preference file to use.
     * @return The singleton [SharedPreferences] instance.
     */
    fun getInstance(context: Context, dbName: String): SharedPreferences {
        // Only the first successful call's dbName decides the preference file, so all callers must
        // agree on one name.
        return encryptedSharedPreferences ?: synchronized(this) {
            // Double-check idiom for thread safety
            encryptedSharedPreferences ?: createEncryptedSharedPreferences(context, dbName).also {
                encryptedSharedPreferences = it
            }
        }
    }

    private fun createEncryptedSharedPreferences(context: Context, dbName: String): SharedPreferences {
        // Keys are encrypted deterministically with SIV so lookups by key still work; values use
        // GCM.
        return EncryptedSharedPreferences.create(
            context,
            dbName,
            MasterKeyProvider.getInstance(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
