package com.calvodex.uem.framework.crypto

import android.annotation.SuppressLint
import android.content.Context

import androidx.security.crypto.MasterKey

/**
 * Provides a single instance of the master key for the app.
 *
 * This class lazily initializes and caches the MasterKey.
 * It serves as the single source of truth for the application's
 * master encryption key.
 */
@SuppressLint("StaticFieldLeak")
object MasterKeyProvider {

    /**
     * Cached so every EncryptedSharedPreferences instance shares one master key.
     */
    private var masterKey: MasterKey? = null

    fun getInstance(context: Context): MasterKey {
        // Synchronizing on the object keeps concurrent first calls from building two keys.
        return masterKey ?: synchronized(this) {
            // Double-check idiom for thread safety
            masterKey ?: createMasterKey(context).also {
                masterKey = it
            }
        }
    }

    private fun createMasterKey(context: Context): MasterKey {
        return MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }
}
