package com.calvodex.uem.framework.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.Key
import java.security.KeyStore

import javax.crypto.KeyGenerator

/**
 * This object is responsible for managing cryptographic keys in the Android Keystore.
 * It is the single source of truth for getting keys, ensuring that they are generated
 * only when they don't already exist.
 */
object KeyStoreHandler {

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    /**
     * A centralized place for all key aliases used in the application.
     */
    object KeyAliases {
        const val ENCRYPTION_KEY = "com.calvodex.uem.framework.crypto.aes_key"
    }

    /**
     * The main public accessor for retrieving a security key.
     * Creates the key if it doesn't exist yet.
     * @return The requested security key.
     */
    fun getKey(keyAlias: String): Key {
        return getKeyFromKeyStore(keyAlias)
    }

    private fun getKeyFromKeyStore(keyAlias: String = KeyAliases.ENCRYPTION_KEY): Key {
        // load(null) is required before the Android Keystore can be queried.
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        // A key is generated only on first use, so existing encrypted data keeps its key.
        if (!keyStore.containsAlias(keyAlias)) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            )
            // The generated key is already stored under keyAlias, so later calls take the getKey
            // path.
            return keyGenerator.generateKey()
        }
        // No password is used because Android Keystore entries are protected by the system.
        return keyStore.getKey(keyAlias, null)
    }
}
